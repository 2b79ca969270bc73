/*
 * Response envelope whose data Gson parses as a list of CommonData settings.
 */
package com.calbevik.common.model.commonlist;

import com.calbevik.common.net.ResultBase;

import java.util.List;

public class CommonModel extends ResultBase<List<CommonData>> {
}
