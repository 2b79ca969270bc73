// Stand-in for the TopOn (AnyThink) ad SDK: splash dismiss info type; never produced here.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
