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
import com.next.easynavigation.view.EasyNavigationBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** First-launch consent and the startup chain, from the launcher activity to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        Host.backend();
    }

    @Test
    public void privacyConsentIsAskedOnceOnly() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull(privacy);
        assertTrue(privacy.isShowing());
        privacy.findViewById(com.calbevik.common.R.id.btn_submit).performClick();
        assertFalse(privacy.isShowing());
        assertEquals(true, SPUtils.getParam("isFirst", false));

        ShadowDialog.reset();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void startReachesMainScreenWithTabsAndQuestionBank() {
        MainActivity main = Host.mainScreen();

        ViewGroup tabs = (ViewGroup) ((EasyNavigationBar) main.findViewById(R.id.navigationBar)).getChildAt(1);
        assertEquals(3, tabs.getChildCount());
        assertEquals("学习", ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(1)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());
        tabs.getChildAt(2).performClick();
        assertTrue(tabs.getChildAt(2).isSelected());
        assertTrue(Host.runUntil(() -> SPUtils.getParam("token", "") != null && !"".equals(SPUtils.getParam("token", "")), 5000));
        assertEquals("YK", SPUtils.getParam("loginChannel", ""));
    }
}
