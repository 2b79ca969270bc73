/*
 * Plays the PK match against the robot and the challenge levels, both opened from the main screen.
 * Audio runs through Robolectric's ShadowMediaPlayer, and the robot's timing runs on the main
 * looper. The PK tests register the clips' data sources with a duration before PkActivity creates
 * its players. One PK test lets the clips play out; the other forces the opening clip to fail. The
 * challenge tests open ChallengeActivity, check its six levels, clear level 1 by clicking the
 * answers each page states, and read the lock icons. One challenge test points the backend URL at
 * an unreachable port to get the default levels.
 */
package com.garrivo.jiachebaodian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.adapter.FragmentAdapter;
import com.calbevik.common.util.SPUtils;
import com.garrivo.jiachebaodian.activity.ChallengeActivity;
import com.garrivo.jiachebaodian.activity.MainActivity;
import com.garrivo.jiachebaodian.activity.Pic1Activity;
import com.garrivo.jiachebaodian.activity.PkActivity;
import com.garrivo.jiachebaodian.activity.PkInfoActivity;
import com.garrivo.jiachebaodian.adapter.ChallengeAdapter;
import com.garrivo.jiachebaodian.model.dialog.PkDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 驾考PK against the robot and 驾考闯关 levels, from their entries on the 学习 tab. */
@RunWith(RobolectricTestRunner.class)
public class PkChallengeTest {

    @Test
    public void pkMatchPlaysTenQuestionsAndShowsResult() {
        // the two clips at the code's addresses, as the device's player would load them
        for (String clip : new String[]{"5840f27a1bd2468cadc1d926b2eeb648.MP3", "d9f68d74f102471da450492c97dc6180.mp3"}) {
            // MediaInfo(2000, 0) gives each clip a 2-second duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://cdn.example/2024/11/" + clip), new ShadowMediaPlayer.MediaInfo(2000, 0));
        }
        MainActivity main = Host.mainScreen();
        main.findViewById(R.id.ll_to_sign_5).performClick();
        PkActivity pk = Host.follow(main, PkActivity.class, 5000);
        // Right after the activity starts, the countdown dialog is the newest dialog.
        PkDialog countdown = (PkDialog) ShadowDialog.getLatestDialog();

        // the user waits on question 1, so the robot takes it
        TextView robot = pk.findViewById(R.id.tv_robot_score);
        // Allows up to 20 s for the countdown to pass and for the robot to take question 1, worth
        // 10 points.
        assertTrue(Host.runUntil(() -> robot.getText().toString().equals("得分：10"), 20000));
        // The countdown has stopped at 1 and its dialog is closed.
        assertEquals("1", ((TextView) countdown.findViewById(R.id.tv_time)).getText().toString());
        assertFalse(countdown.isShowing());
        TextView title = pk.findViewById(R.id.tv_answer_title);
        RecyclerView options = pk.findViewById(R.id.rv_list);
        for (int q = 2; q <= 10; q++) {
            // Each title starts with three spaces, then the question number and 、, for example "
            // 2、".
            assertTrue(title.getText().toString().startsWith("   " + q + "、"));
            frame();
            // Taps the first option whether it is right or wrong. The enter button is visible only
            // for some question types, so it is pressed only then.
            options.getChildAt(0).performClick();
            View enter = pk.findViewById(R.id.btn_enter_answer);
            if (enter.getVisibility() == View.VISIBLE) {
                enter.performClick();
            }
        }
        // After question 10 the PK screen finishes itself and starts the result screen.
        assertTrue(pk.isFinishing());

        PkInfoActivity info = Host.follow(pk, PkInfoActivity.class, 2000);
        assertEquals("10分", text(info, R.id.tv_robot_score));
        // The robot's only answer was question 1, which it got right.
        assertEquals("答对1题错0题", text(info, R.id.tv_robot_right_size));
        Matcher user = Pattern.compile("答对(\\d)题错(\\d)题").matcher(text(info, R.id.tv_user_right_size));
        assertTrue(user.matches());
        int right = Integer.parseInt(user.group(1)), error = Integer.parseInt(user.group(2));
        // The user answered questions 2 to 10, which is 9 in all.
        assertEquals(9, right + error);
        // Each right answer adds 10 and each wrong one takes 10 away, so 6 right and 3 wrong must
        // show 30分.
        assertEquals(10 * (right - error) + "分", text(info, R.id.tv_user_score));
        // not VIP: 再来一局 leads to the membership screen
        info.findViewById(R.id.btn_keep_on).performClick();
        assertEquals(VipActivity.class.getName(), Shadows.shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pkMatchStartsWhenTheOpeningClipFails() {
        DataSource opening = DataSource.toDataSource("https://cdn.example/2024/11/5840f27a1bd2468cadc1d926b2eeb648.MP3");
        // a long clip, so that only its error can end it while the screen starts
        ShadowMediaPlayer.addMediaInfo(opening, new ShadowMediaPlayer.MediaInfo(600000, 0));
        // Collects each shadow player as it is created, so the test can find the one playing the
        // opening clip.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainActivity main = Host.mainScreen();
        main.findViewById(R.id.ll_to_sign_5).performClick();
        PkActivity pk = Host.follow(main, PkActivity.class, 5000);
        TextView title = pk.findViewById(R.id.tv_answer_title);
        // The title stays empty while the opening clip has not ended.
        assertEquals("", title.getText().toString());
        for (ShadowMediaPlayer player : players) {
            if (opening.equals(player.getDataSource())) {
                // Fires the error listener only on players whose data source is the opening clip.
                player.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
        // The error alone moves the screen on to question 1.
        assertTrue(title.getText().toString().startsWith("   1、"));
    }

    @Test
    public void challengeShowsBackendLevelsAndPassedLevelUnlocksNext() {
        MainActivity main = Host.mainScreen();
        // Waits for the launch login, so ChallengeActivity can fetch its levels with a token.
        assertTrue(Host.runUntil(() -> !"".equals(SPUtils.getParam("token", "")), 5000));
        ChallengeActivity challenge = openChallenge(main);
        RecyclerView levels = challenge.findViewById(R.id.rv);
        // At the start only level 1 is open, and level 2 shows its lock.
        assertLocks(levels, 1);
        levels.getChildAt(0).performClick();

        Pic1Activity play = Host.follow(challenge, Pic1Activity.class, 5000);
        ViewPager pages = play.findViewById(R.id.vp_content);
        // The pager's adapter is set only once the level's questions arrive.
        assertTrue(Host.runUntil(() -> pages.getAdapter() != null, 5000));
        assertEquals(10, pages.getAdapter().getCount());
        for (int i = 0; i < 10; i++) {
            pages.setCurrentItem(i, false);
            frame();
            // Takes the page's view from the fragment that the adapter holds for position i.
            View page = ((FragmentAdapter) pages.getAdapter()).getItem(i).getView();
            RecyclerView options = page.findViewById(R.id.rv_list);
            // Clicks each letter of the stated answer, with A as option 0; an answer of "AC"
            // clicks options 0 and 2.
            for (char c : ((TextView) page.findViewById(R.id.tv_question_answer)).getText().toString().toCharArray()) {
                options.getChildAt(c - 'A').performClick();
            }
            View enter = page.findViewById(R.id.btn_enter_answer);
            if (enter.getVisibility() == View.VISIBLE) {
                enter.performClick();
            }
        }
        // The last answer opens an AlertDialog that reports whether the level was passed.
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("闯关成功", ((TextView) result.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frame();
        assertTrue(play.isFinishing());

        // Opening the challenge again shows levels 1 and 2 unlocked and level 3 locked.
        assertLocks(openChallenge(main).findViewById(R.id.rv), 2);
    }

    @Test
    public void challengeShowsTheDefaultLevelsWhenTheListCannotBeFetched() {
        // A stored token means no login wait is needed. The backend URL points at port 1 on the
        // local host, so the level request fails.
        SPUtils.setParam("token", "stored");
        System.setProperty("backend.url", "http://127.0.0.1:1");
        try {
            RecyclerView levels = Robolectric.buildActivity(ChallengeActivity.class).setup().get().findViewById(R.id.rv);
            // When the fetch fails, the adapter still fills with six levels, and only the first is
            // open.
            assertTrue(Host.runUntil(() -> levels.getAdapter().getItemCount() == 6, 5000));
            frame();
            assertLocks(levels, 1);
        } finally {
            Host.backend();
        }
    }

    private static ChallengeActivity openChallenge(MainActivity main) {
        main.findViewById(R.id.iv_jkcg).performClick();
        ChallengeActivity challenge = Host.follow(main, ChallengeActivity.class, 5000);
        ChallengeAdapter adapter = (ChallengeAdapter) ((RecyclerView) challenge.findViewById(R.id.rv)).getAdapter();
        // six levels, each with the level and num the backend gives
        assertTrue(Host.runUntil(() -> adapter.getData().size() == 6, 5000));
        for (int i = 0; i < 6; i++) {
            assertEquals(i + 1, adapter.getData().get(i).getLevel());
            assertEquals(10, adapter.getData().get(i).getNum());
        }
        frame();
        return challenge;
    }

    /** Levels up to open are unlocked, the next one is locked. */
    private static void assertLocks(RecyclerView levels, int open) {
        // Checks open + 1 rows. For open = 2, rows 0 and 1 hide the lock and row 2 shows it.
        for (int i = 0; i <= open; i++) {
            assertEquals("level " + (i + 1), i < open ? View.GONE : View.VISIBLE, levels.getChildAt(i).findViewById(R.id.lock).getVisibility());
        }
    }

    /** One layout pass, far shorter than any of the robot's one-second ticks. */
    private static void frame() {
        // Runs only the main looper's work that is due within the next 20 ms.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
