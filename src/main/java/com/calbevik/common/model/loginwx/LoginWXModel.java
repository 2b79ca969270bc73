/*
 * Response envelope whose data Gson parses as one LoginWXData login result.
 */
package com.calbevik.common.model.loginwx;

import com.calbevik.common.net.ResultBase;

public class LoginWXModel extends ResultBase<LoginWXData> {
}
