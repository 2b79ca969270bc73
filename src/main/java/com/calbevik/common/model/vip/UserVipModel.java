/*
 * Response envelope whose data Gson parses as one UserVipData carrying the VIP end time.
 */
package com.calbevik.common.model.vip;

import com.calbevik.common.net.ResultBase;

public class UserVipModel extends ResultBase<UserVipData> {
}
