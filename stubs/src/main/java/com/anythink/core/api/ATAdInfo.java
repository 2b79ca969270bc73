// Stand-in for the TopOn (AnyThink) ad SDK: ad info passed to callbacks; this stand-in never shows an ad.
package com.anythink.core.api;

public class ATAdInfo {
}
