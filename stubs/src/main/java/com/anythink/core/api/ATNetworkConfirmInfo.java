// Stand-in for the TopOn (AnyThink) ad SDK: download-confirm info type; never produced here.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
