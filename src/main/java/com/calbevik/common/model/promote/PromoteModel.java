/*
 * Response envelope whose data Gson parses as one PromoteWebData promotion config.
 */
package com.calbevik.common.model.promote;

import com.calbevik.common.net.ResultBase;

public class PromoteModel extends ResultBase<PromoteWebData> {
}
