/*
 * Robolectric tests that start the launcher and main activities against the local backend from
 * Host. setUp points the app at that backend before each test. The tests cover the consent dialog
 * and its stored flag, the main screen's tabs and the sign-in preferences, and that a stored
 * question bank is not fetched again. They also check that a question set marked as undownloaded
 * is fetched again, and that an unreachable server still leads to the main screen with a failure
 * toast.
 */
package com.garrivo.jiachebaodian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbevik.common.util.SPUtils;
import com.garrivo.jiachebaodian.activity.MainActivity;
import com.garrivo.jiachebaodian.activity.WelcomeActivity;
import com.garrivo.jiachebaodian.model.QuestionData;
import com.next.easynavigation.view.EasyNavigationBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** First-launch consent and the startup chain, from the launcher activity to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        // Each call resets backend.url to the local server, which undoes a test that pointed it
        // elsewhere.
        Host.backend();
    }

    @Test
    public void privacyConsentIsAskedOnceOnly() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull(privacy);
        assertTrue(privacy.isShowing());
        // Tapping submit closes the dialog and stores isFirst as true; the second launch below
        // reads that flag.
        privacy.findViewById(com.calbevik.common.R.id.btn_submit).performClick();
        assertFalse(privacy.isShowing());
        assertEquals(true, SPUtils.getParam("isFirst", false));

        // Clears the recorded dialogs, so a null latest dialog afterwards proves that the second
        // launch showed none.
        ShadowDialog.reset();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void startReachesMainScreenWithTabsAndQuestionBank() {
        MainActivity main = Host.mainScreen();

        // Child 1 of the navigation bar is used as the row of tab views, and child 1 of each tab
        // is its label.
        ViewGroup tabs = (ViewGroup) ((EasyNavigationBar) main.findViewById(R.id.navigationBar)).getChildAt(1);
        assertEquals(3, tabs.getChildCount());
        assertEquals("学习", ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(1)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());
        tabs.getChildAt(2).performClick();
        assertTrue(tabs.getChildAt(2).isSelected());
        // The token is stored asynchronously, so the looper is pumped for up to 5 s until a
        // non-empty token appears.
        assertTrue(Host.runUntil(() -> SPUtils.getParam("token", "") != null && !"".equals(SPUtils.getParam("token", "")), 5000));
        assertEquals("YK", SPUtils.getParam("loginChannel", ""));
        assertEquals(true, SPUtils.getParam("uploadPriceFirst", false));
        // At least one activation request must have reached the backend during startup.
        assertFalse(Host.backend().getActivations().isEmpty());
    }

    @Test
    public void questionBankIsDownloadedOnceOnly() {
        Host.mainScreen();
        int subject1 = Host.questions("1");
        int subject4 = Host.questions("4");
        // Storing an answer on one question makes a re-download detectable, because fresh rows
        // would not carry this result.
        QuestionData answered = LitePal.where("subject = ?", "1").find(QuestionData.class).get(0);
        answered.setResult("正确");
        answered.save();

        Robolectric.buildActivity(MainActivity.class).setup();
        // The condition never holds, so this only runs the looper for 2 s, giving any download
        // time to happen.
        Host.runUntil(() -> false, 2000);
        assertEquals(subject1, Host.questions("1"));
        assertEquals(subject4, Host.questions("4"));
        assertEquals("正确", LitePal.where("subject = ?", "1").find(QuestionData.class).get(0).getResult());
    }

    @Test
    public void aQuestionSetLeftUndownloadedIsFetchedOnTheNextStart() {
        Host.mainScreen();
        int all = Host.questions("1") + Host.questions("4");
        // the second set failed last time: the bank is cleared, so both sets come again
        SPUtils.setParam("isDownlaodData1", false);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The combined count has to come back to the earlier total within 5 s.
        assertTrue(Host.runUntil(() -> Host.questions("1") + Host.questions("4") == all, 5000));

        // only the first set is missing: its loading dialog closes once it is in (signed out, so that
        // no reply of the mine tab closes it first)
        SPUtils.setParam("isDownlaodData4", false);
        SPUtils.setParam("token", "");
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The latest dialog is the first one recorded after the reset; the wait ends once it is no
        // longer showing.
        assertTrue(Host.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
    }

    @Test
    public void startupReachesMainScreenWhenTheServerCannotBeReached() {
        SPUtils.setParam("isFirst", true);
        // Points the app at port 1 on loopback, where no server is expected, so every request
        // fails.
        System.setProperty("backend.url", "http://127.0.0.1:1");
        try {
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // Waits up to 20 s for the welcome screen to start MainActivity despite the failed
            // requests.
            Host.follow(welcome, MainActivity.class, 20000);
            assertTrue(ShadowToast.showedToast("失败"));
        } finally {
            // Restores backend.url even when an assertion above fails, so later tests reach the
            // local server.
            Host.backend();
        }
    }
}
