/*
 * Runs one test that starts the app the way the launcher would and prints what appears. It can be
 * started as a JUnit test or through main, which exits with 0 on success and 1 on failure. start()
 * resolves the launcher activity from the package manager, builds it, and accepts any dialog still
 * showing through its submit button. It then follows to MainActivity and waits for question rows
 * in the LitePal database before printing. texts() collects the visible text of a view tree, depth
 * first.
 */
package com.garrivo.jiachebaodian;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.garrivo.jiachebaodian.activity.MainActivity;
import com.garrivo.jiachebaodian.model.QuestionData;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a device would: the backend replacement on this machine, the manifest's launcher activity under
 * Robolectric, the main looper run until the main screen is up; then prints what the screen shows.
 * Run with: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        // Prints the stack trace of each failure, because the process exit code carries only
        // success or failure.
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("backend on port " + Host.backend().getPort());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first activity that answers a MAIN/LAUNCHER intent limited to this app's
        // package.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // The launch intent gets the resolved component, so the launcher activity starts with the
        // same intent the system would send.
        Activity welcome = Robolectric.buildActivity(launcher, launch.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
        System.out.println("launched " + launcher.getSimpleName());
        // The condition never holds, so this simply lets 300 ms of main-looper work run before the
        // screen is read.
        Host.runUntil(() -> false, 300);
        System.out.println("welcome screen: " + texts(welcome.getWindow().getDecorView(), new StringBuilder()));
        // Goes through every dialog shown so far, but acts only on those still showing.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                // first launch: the privacy dialog; accept it as a user would
                String shown = texts(d.getWindow().getDecorView(), new StringBuilder()).toString();
                // Prints no more than the first 60 characters of the dialog's text.
                System.out.println("dialog: " + shown.substring(0, Math.min(60, shown.length())) + "...");
                d.findViewById(com.calbevik.common.R.id.btn_submit).performClick();
            }
        }
        MainActivity main = Host.follow(welcome, MainActivity.class, 30000);
        // Waits up to 30 s for the question table to hold a row; the where clause "1 = 1" selects
        // every row.
        Host.runUntil(() -> LitePal.where("1 = 1").find(QuestionData.class).size() > 0, 30000);
        Host.runUntil(() -> false, 2000);
        System.out.println("main screen ([selected]): " + texts(main.getWindow().getDecorView(), new StringBuilder()));
        System.out.println("questions in the database: " + LitePal.where("1 = 1").find(QuestionData.class).size());
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each non-empty text is followed by " | ", and a selected view's text is wrapped in
            // brackets, such as "[学习] | ".
            out.append(view.isSelected() ? "[" : "").append(((TextView) view).getText()).append(view.isSelected() ? "]" : "").append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
