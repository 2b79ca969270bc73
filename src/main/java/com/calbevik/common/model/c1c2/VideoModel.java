/*
 * Response envelope whose data Gson parses as a list of VideoData lessons.
 */
package com.calbevik.common.model.c1c2;

import com.calbevik.common.net.ResultBase;

import java.util.List;

public class VideoModel extends ResultBase<List<VideoData>> {
}
