/*
 * Server reply whose data holds the list of ad slots.
 */
package com.calbevik.common.ad.model;

import com.calbevik.common.net.ResultBase;

import java.util.List;

public class AdModel extends ResultBase<List<AdData>> {
}
