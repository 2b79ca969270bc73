/*
 * Process-wide singleton list of activities that callers register with addActivity. finishActivity
 * removes and finishes one activity, while appExit finishes them all and empties the list.
 */
package com.calbevik.common.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the live activities.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Finishes every activity; the process is left running. */
    public void appExit() {
        // Iterates over a copy, so finish callbacks that call finishActivity cannot break the loop
        // with a concurrent modification.
        for (Activity a : new ArrayList<>(activities)) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
        activities.clear();
    }
}
