package com.garrivo.jiachebaodian.model;

import com.calbevik.common.net.ResultBase;

import java.util.List;

/**
 * 题库
 */
public class QuestionModel extends ResultBase<List<QuestionData>> {
}
