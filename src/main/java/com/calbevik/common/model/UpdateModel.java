/*
 * Response envelope whose data Gson parses as one UpdateData carrying isForce and url.
 */
package com.calbevik.common.model;

import com.calbevik.common.net.ResultBase;

public class UpdateModel extends ResultBase<UpdateData> {
}
