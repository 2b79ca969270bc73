/*
 * Drives the 我的 tab of the main screen under Robolectric and checks both what the screen shows and
 * the state of the backend replacement reached through Host.backend(). Most tests start from
 * signedIn() or tab(), which wait for the launch login to store a token in SPUtils and then click
 * into a tab. From there they press cards, confirm dialogs and the login dialog. Replies arrive
 * asynchronously, so results are polled with Host.runUntil against a time limit. Tests that change
 * backend state, such as the paid flag or served ads, set it back in a finally block.
 */
package com.garrivo.jiachebaodian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.CApplication;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.dialog.FreeDialog;
import com.calbevik.common.dialog.FreeDialog2;
import com.calbevik.common.dialog.FreeDialog3;
import com.calbevik.common.dialog.FreeDialog4;
import com.calbevik.common.util.SPUtils;
import com.garrivo.jiachebaodian.activity.FeedbackActivity;
import com.garrivo.jiachebaodian.activity.MainActivity;
import com.next.easynavigation.view.EasyNavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The 我的 tab: sign-in, log out, delete account, VIP state, membership screen, feedback, agreement page. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /** Main screen after the launch visitor login. */
    private static MainActivity signedIn() {
        MainActivity main = Host.mainScreen();
        // Fails the test if no token is stored within 5 s, so every caller starts from a signed-in
        // state.
        assertTrue(Host.runUntil(() -> !token().isEmpty(), 5000));
        return main;
    }

    /**
     * Switches tabs by clicking the index-th child inside the navigation bar's second child. In
     * these tests index 2 opens the 我的 tab, and 1 and 2 alternate in the ad test.
     */
    private static MainActivity tab(MainActivity main, int index) {
        ((ViewGroup) ((EasyNavigationBar) main.findViewById(R.id.navigationBar)).getChildAt(1)).getChildAt(index).performClick();
        // The condition never holds, so only the 300 ms limit ends the wait, which gives the
        // switched tab time to run its queued work.
        Host.runUntil(() -> false, 300);
        return main;
    }

    private static MainActivity tab(int index) {
        return tab(signedIn(), index);
    }

    private static String token() {
        // An empty string means signed out; every login and logout check in this class polls this
        // value.
        return SPUtils.getParam("token", "").toString();
    }

    private static String nickname(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_user_nickname)).getText().toString();
    }

    /**
     * Presses a card, then presses the enter button of the newest dialog. This relies on the card
     * opening its confirm dialog at once.
     */
    private static void confirm(MainActivity main, int card) {
        main.findViewById(card).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.jjuugt.jiiajinl.R.id.cm_text_enter).performClick();
    }

    /**
     * Opens the login dialog from the user header and ticks its privacy box before returning it,
     * so callers can press a login button directly.
     */
    private static Dialog loginDialog(MainActivity main) {
        main.findViewById(R.id.ll_to_login).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(com.calbevik.common.R.id.img_privacy).performClick();
        return d;
    }

    @Test
    public void visitorLoginThenLogOut() {
        MainActivity main = tab(2);
        // Keeps the launch token so the test can check that the backend ended exactly this
        // session.
        String first = token();
        confirm(main, R.id.ll_user_loginout);
        assertTrue(Host.runUntil(() -> token().isEmpty(), 5000));
        assertFalse(Host.backend().hasSession(first));
        assertEquals("未登录", nickname(main));
        // The default "x" makes this pass only if loginChannel was written as an empty string, not
        // merely left absent.
        assertEquals("", SPUtils.getParam("loginChannel", "x"));

        // Visitor login from the dialog must store a new token and the YK channel, and must be
        // known to the backend.
        loginDialog(main).findViewById(com.calbevik.common.R.id.tv_tourist_login).performClick();
        assertTrue(Host.runUntil(() -> !token().isEmpty(), 5000));
        assertEquals("YK", SPUtils.getParam("loginChannel", ""));
        assertTrue(Host.backend().hasSession(token()));
        assertEquals(SPUtils.getParam("nickname", ""), nickname(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_user_loginout).getVisibility());

        // A second session from the same test, ended the same way as the first.
        String second = token();
        confirm(main, R.id.ll_user_loginout);
        assertTrue(Host.runUntil(() -> token().isEmpty(), 5000));
        assertFalse(Host.backend().hasSession(second));
        // Because the default is true, the assertion proves that logging out wrote isVip as false.
        assertEquals(false, SPUtils.getParam("isVip", true));
    }

    @Test
    public void qqSignInStoresTheUserTheBackendReturns() {
        MainActivity main = tab(2);
        confirm(main, R.id.ll_user_loginout);
        assertTrue(Host.runUntil(() -> token().isEmpty(), 5000));

        loginDialog(main).findViewById(com.calbevik.common.R.id.ll_login_qq).performClick();
        assertTrue(Host.runUntil(() -> !token().isEmpty(), 5000));
        assertEquals("QQ", SPUtils.getParam("loginChannel", ""));
        // The backend replacement answers QQ sign-in with the JVM's user.name as the nickname, and
        // the app stores it unchanged.
        assertEquals(System.getProperty("user.name"), SPUtils.getParam("nickname", ""));
        long userId = (Long) SPUtils.getParam("userId", 0L);
        assertTrue(Host.backend().hasUser(String.valueOf(userId)));
        assertTrue(Host.backend().hasSession(token()));
        // The shown ID is the stored userId plus 100000; a userId of 7 is displayed as ID:100007.
        assertEquals("ID:" + (100000 + userId), ((TextView) main.findViewById(R.id.tv_user_id)).getText().toString());
        assertEquals(System.getProperty("user.name"), nickname(main));
    }

    @Test
    public void deleteAccountClearsTheStoredUser() {
        MainActivity main = tab(2);
        // Read before deletion, because deletion resets the stored userId.
        String userId = String.valueOf(SPUtils.getParam("userId", 0L));
        assertTrue(Host.backend().hasUser(userId));
        confirm(main, R.id.ll_user_delete_user);
        assertTrue(Host.runUntil(() -> token().isEmpty(), 5000));
        assertFalse(Host.backend().hasUser(userId));
        // With -1 as the default, this passes whether userId was reset to -1 or removed.
        assertEquals(-1L, SPUtils.getParam("userId", -1L));
        assertEquals("", SPUtils.getParam("nickname", ""));
        assertEquals("未登录", nickname(main));
    }

    @Test
    public void paidUserSeesVipStateOnMineTab() {
        MainActivity main = signedIn();
        String userId = String.valueOf(SPUtils.getParam("userId", 0L));
        BackendServer backend = Host.backend();
        // Marks the user paid before opening the tab, so the tab's membership query sees it. The
        // finally block sets it back for later tests.
        backend.setPaid(userId, true);
        try {
            tab(main, 2);
            TextView buy = main.findViewById(com.calbevik.common.R.id.tv_buy);
            // The renew label appears only after the paid state comes back from the backend, so
            // the test polls for it.
            assertTrue(Host.runUntil(() -> "立即续费".equals(buy.getText().toString()), 5000));
            assertEquals(View.VISIBLE, main.findViewById(com.calbevik.common.R.id.tv_vip_name).getVisibility());
            assertTrue(CApplication.getInstance().getIsVip());

            // logged out, the tab no longer shows the membership
            confirm(main, R.id.ll_user_loginout);
            assertTrue(Host.runUntil(() -> token().isEmpty(), 5000));
            // After logout the membership name is gone and the button reads 开通会员 again, even
            // though the backend user is still paid.
            assertEquals(View.GONE, main.findViewById(com.calbevik.common.R.id.tv_vip_name).getVisibility());
            assertEquals("开通会员", buy.getText().toString());
        } finally {
            backend.setPaid(userId, false);
        }
    }

    @Test
    public void watchedInterstitialsOfferFreeTimeAndARewardGrantsIt() {
        BackendServer backend = Host.backend();
        backend.setAdsServed(true);
        try {
            MainActivity main = signedIn();
            // Alternates tab 1, 2, 1, 2 (1 + i % 2) for at most six switches, stopping as soon as
            // a FreeDialog is the newest dialog.
            for (int i = 0; i < 6 && !(ShadowDialog.getLatestDialog() instanceof FreeDialog); i++) {
                tab(main, 1 + i % 2);
            }
            assertTrue(ShadowDialog.getLatestDialog() instanceof FreeDialog);
            // When the free-time offer shows, the watched-interstitial counter is back at 0 and
            // the user is not yet VIP.
            assertEquals(0, CApplication.getInstance().adTimes);
            assertFalse(CApplication.getInstance().getIsVip());

            ShadowDialog.getLatestDialog().findViewById(com.calbevik.common.R.id.btn_ok).performClick();
            assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof FreeDialog2, 5000));
            // The reward turns on the in-memory VIP flag, but the stored isVip stays false.
            assertTrue(CApplication.getInstance().getIsVip());
            assertEquals(false, SPUtils.getParam("isVip", true));

            // The next tiers play while the earlier free time runs.
            ShadowDialog.getLatestDialog().findViewById(com.calbevik.common.R.id.btn_open_reward).performClick();
            assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof FreeDialog3, 5000));
            // Each further reward raises getRewardTimes by one and opens the next dialog tier: 2
            // leads to FreeDialog3, and 3 leads to FreeDialog4.
            assertEquals(2, CApplication.getInstance().getRewardTimes());
            ShadowDialog.getLatestDialog().findViewById(com.calbevik.common.R.id.btn_open_reward).performClick();
            assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof FreeDialog4, 5000));
            assertEquals(3, CApplication.getInstance().getRewardTimes());
        } finally {
            backend.setAdsServed(false);
        }
    }

    @Test
    public void membershipBuyAnswersUnpaidAndVipStaysOff() {
        MainActivity main = tab(1);
        main.findViewById(R.id.ll_vip_icon).performClick();
        VipActivity vip = Host.follow(main, VipActivity.class, 5000);
        RecyclerView plans = vip.findViewById(com.jjuugt.jiiajinl.R.id.cm_vip_plans);
        // The membership screen lists four plans.
        assertEquals(4, plans.getAdapter().getItemCount());
        vip.findViewById(com.jjuugt.jiiajinl.R.id.cm_pay_ali).performClick();
        vip.findViewById(com.jjuugt.jiiajinl.R.id.cm_vip_buy).performClick();
        // The Alipay attempt ends unpaid, which is reported only by toast; the screen stays open
        // and VIP stays off.
        assertTrue(Host.runUntil(() -> "支付未完成，未开通会员".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(vip.isFinishing());
        assertFalse(CApplication.getInstance().getIsVip());
    }

    @Test
    public void feedbackWithContentIsStoredAndEmptyContentRefused() {
        MainActivity main = tab(2);
        main.findViewById(R.id.ll_user_feedback).performClick();
        FeedbackActivity fb = Host.follow(main, FeedbackActivity.class, 5000);
        // Counts the stored feedback first, so the new entry can be found at index before.
        int before = Host.backend().getFeedback().size();
        fb.findViewById(R.id.tv_submit_feedback).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // Lets 500 ms pass so that a late submission from the empty form would show up in the
        // count.
        Host.runUntil(() -> false, 500);
        assertEquals(before, Host.backend().getFeedback().size());

        ((EditText) fb.findViewById(R.id.edt_feedback_title)).setText("题库");
        ((EditText) fb.findViewById(R.id.edt_feedback_content)).setText("第三题答案有误");
        fb.findViewById(R.id.tv_submit_feedback).performClick();
        assertTrue(Host.runUntil(fb::isFinishing, 5000));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The content field, not the title, is stored under the "feedback" key.
        assertEquals("第三题答案有误", Host.backend().getFeedback().get(before).get("feedback"));
    }

    @Test
    public void webActivityLoadsTheGivenAddress() {
        MainActivity main = tab(2);
        main.findViewById(R.id.ll_user_agreement).performClick();
        WebActivity web = Host.follow(main, WebActivity.class, 5000);
        WebView view = web.findViewById(com.jjuugt.jiiajinl.R.id.cm_web_view);
        // The agreement card opens WebActivity, which loads a fixed address and shows 用户协议 as its
        // title.
        assertEquals("http://docs-two.example/prod-api/privacy/index/0180", Shadows.shadowOf(view).getLastLoadedUrl());
        assertEquals("用户协议", ((TextView) web.findViewById(com.calbevik.common.R.id.tv_title)).getText().toString());
    }
}
