package com.calbevik.common.model;

import com.calbevik.common.net.ResultBase;

/**
 * Envelope of answers whose data nothing reads.
 */
public class PublicData extends ResultBase<Object> {
}
