// Stand-in for the TopOn (AnyThink) ad SDK: ad info passed to callbacks; the stand-in's ads carry none.
package com.anythink.core.api;

public class ATAdInfo {
}
