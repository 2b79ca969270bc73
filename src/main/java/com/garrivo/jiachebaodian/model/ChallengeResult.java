/*
 * Response wrapper whose ResultBase payload is a list of ChallengeData items.
 */
package com.garrivo.jiachebaodian.model;

import com.calbevik.common.net.ResultBase;

import java.util.List;

public class ChallengeResult extends ResultBase<List<ChallengeData>> {
}
