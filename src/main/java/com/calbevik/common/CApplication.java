package com.calbevik.common;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.calbevik.common.ad.model.AdData;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.commonlist.CommonData;
import com.calbevik.common.model.promote.PromoteActionData;
import com.calbevik.common.model.promote.PromoteWebData;
import com.calbevik.common.myinterface.AdTimesListener;
import com.calbevik.common.myinterface.FreeListener;
import com.calbevik.common.myinterface.LoginListener;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;

import java.util.Calendar;
import java.util.List;

/**
 * Shared application state: channel, server ad/common/promote config, VIP state, ad counters and
 * the foreground flag for the hot splash.
 */
public class CApplication extends Application {
    /**
     * Set in onCreate, so getInstance() returns null only before Application.onCreate has run.
     */
    private static CApplication instance;

    /** Screen in front (set by BaseActivity.onResume). */
    public BaseActivity activity;
    /** Ads finished since the last free-time offer; the ad layer raises it through addAdTimes. */
    public int adTimes;
    /** adTimes at which BaseActivity offers the next free-time tier. */
    public int showAdTimes = 3;
    public String channel;
    /** One-time unlock earned (VipActivity's reward path). */
    public boolean isOne;
    /** Set before opening VipActivity, consumed by the opener's onResume. */
    public boolean isVipBack;

    private List<AdData> adDataList;
    private List<CommonData> commonDataList;
    private PromoteWebData promoteWebData;
    private List<PromoteActionData> promoteActionLists;
    private int rewardTimes;
    private AdTimesListener adTimesListener;
    private FreeListener freeListener;
    private LoginListener loginListener;
    private boolean foreground;
    private int startedActivities;
    private boolean wentBackground;

    public static CApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Default when the manifest has no UMENG_CHANNEL meta-data or the package lookup fails.
        channel = "official";
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                channel = info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // foreground turns true only when an activity starts after the app went to the background,
        // so a cold start shows no hot splash.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity a) {
                // startedActivities counts started but not yet stopped screens. A start from zero
                // counts as a return only after a stop has once brought the count to zero. Nothing
                // here resets wentBackground, so every later return sets foreground again.
                if (startedActivities++ == 0 && wentBackground) {
                    foreground = true;
                }
            }

            @Override
            public void onActivityStopped(Activity a) {
                // Zero means no screen of the app is visible any more.
                if (--startedActivities == 0) {
                    wentBackground = true;
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    public String getVersion() {
        return PackageUtils.getVersionName(this);
    }

    // ---- ad config (getAdvertOaid) ----

    public void setAdDataList(List<AdData> adDataList) {
        this.adDataList = adDataList;
    }

    /**
     * The first slot with that name wins. A null list or no match gives null. name must not be
     * null.
     */
    private AdData getAdData(String name) {
        if (adDataList != null) {
            for (AdData d : adDataList) {
                if (name.equals(d.getName())) {
                    return d;
                }
            }
        }
        return null;
    }

    /** The ad SDK is used when some slot is switched on. */
    public boolean isSDKOpen() {
        if (adDataList != null) {
            for (AdData d : adDataList) {
                if (d.getStatus() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Slot configured and on, SDK open, and the user not VIP. */
    public boolean isShowAd(String name) {
        // getIsVip reads the stored preferences on every call.
        return isSlotOn(name) && isSDKOpen() && !getIsVip();
    }

    /** Slot configured and on, whoever the user is. */
    public boolean isSlotOn(String name) {
        AdData d = getAdData(name);
        return d != null && d.getStatus() == 1;
    }

    public String getPlacementId(String name) {
        AdData d = getAdData(name);
        // An empty string for an unknown slot. A configured slot passes its own value, which may
        // itself be null.
        return d != null ? d.getPlacementId() : "";
    }

    public String getSceneId(String name) {
        AdData d = getAdData(name);
        return d != null ? d.getSceneId() : "";
    }

    // ---- common list ----

    public void setCommonDataList(List<CommonData> commonDataList) {
        this.commonDataList = commonDataList;
    }

    /** The amount of that id, 0 when absent. */
    public int getCommonAmount(String id) {
        if (commonDataList != null) {
            for (CommonData d : commonDataList) {
                // id must not be null. The first entry with that id wins.
                if (id.equals(d.getId())) {
                    return d.getAmount();
                }
            }
        }
        return 0;
    }

    // ---- promotion ----

    public void setPromoteWebData(PromoteWebData promoteWebData) {
        this.promoteWebData = promoteWebData;
    }

    public PromoteWebData getPromoteWebData() {
        return promoteWebData;
    }

    public void setPromoteActionLists(List<PromoteActionData> promoteActionLists) {
        this.promoteActionLists = promoteActionLists;
    }

    /** An action whose name starts with prefix is switched on. */
    public boolean isOpenPromoteAction(String prefix) {
        if (promoteActionLists != null) {
            for (PromoteActionData d : promoteActionLists) {
                // Several actions may share a prefix; any one of them switched on is enough.
                if (d.getActionName() != null && d.getActionName().startsWith(prefix) && d.getActionSwitch() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- VIP ----

    /** Paid VIP (SPUtils "isVip") or free time from reward ads still running ("localVipTime"). */
    public boolean getIsVip() {
        // The casts need the stored types to match the defaults. localVipTime is always written as
        // a long by grantLocalVipTime.
        return (boolean) SPUtils.getParam("isVip", false)
                || (long) SPUtils.getParam("localVipTime", 0L) > System.currentTimeMillis();
    }

    /** First free-time tier: 30 minutes. */
    public void setLocalVipTimeOne() {
        // 30 * 60 * 1000 = 1,800,000 ms. The L suffix keeps the product a long.
        grantLocalVipTime(System.currentTimeMillis() + 30 * 60 * 1000L);
    }

    /** Second tier: one hour. */
    public void setLocalVipTimeTwo() {
        // 60 * 60 * 1000 = 3,600,000 ms.
        grantLocalVipTime(System.currentTimeMillis() + 60 * 60 * 1000L);
    }

    /** Third tier: the rest of today. */
    public void setLocalVipTimeAllDay() {
        // Local time zone. Milliseconds are left as they are, so the end falls within the second
        // 23:59:59. Granted at 14:00, that is about ten hours.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        grantLocalVipTime(c.getTimeInMillis());
    }

    /** Extends (never shortens) the free time and counts the granted tier. */
    private void grantLocalVipTime(long until) {
        // Math.max keeps the later end. Example: with an all-day end of 23:59:59 stored, a
        // 30-minute grant at 14:00 leaves 23:59:59.
        SPUtils.setParam("localVipTime", Math.max(until, (long) SPUtils.getParam("localVipTime", 0L)));
        // Counted even when the stored end did not move.
        rewardTimes++;
    }

    /** Free-time tiers granted since the app started. */
    public int getRewardTimes() {
        return rewardTimes;
    }

    // ---- listeners ----

    public void setAdTimesListener(AdTimesListener adTimesListener) {
        this.adTimesListener = adTimesListener;
    }

    /** An ad was watched to its close: counted, and the screen in front is told the count. */
    public void addAdTimes() {
        // Only the listener set last is told. A null listener still lets the count grow.
        adTimes++;
        if (adTimesListener != null) {
            adTimesListener.adFinshTimes(adTimes);
        }
    }

    public void setFreeListener(FreeListener freeListener) {
        this.freeListener = freeListener;
    }

    public FreeListener getFreeListener() {
        return freeListener;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    // ---- hot splash ----

    public boolean isForeground() {
        return foreground;
    }

    /**
     * Nothing in this class clears foreground; it stays true until set false here.
     */
    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }
}
