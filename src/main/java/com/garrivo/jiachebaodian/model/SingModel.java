/*
 * Response wrapper whose ResultBase payload is a list of SingData items.
 */
package com.garrivo.jiachebaodian.model;

import com.calbevik.common.net.ResultBase;

import java.util.List;

public class SingModel extends ResultBase<List<SingData>> {
}
