/*
 * Robolectric tests that open lesson screens from MainActivity and check what they load from the
 * local backend: the picture lesson, the video lesson with its related list, the sign and gesture
 * lists, and the memory-aid screen. The helpers wait on asynchronously filled lists through
 * Host.runUntil and return the list's BaseQuickAdapter, so tests can read its data items directly.
 * The last test puts a reward-video ad entry into the application before opening a lesson, then
 * checks the 10 s preview countdown, the controls being handed over, and the VIP entry.
 */
package com.garrivo.jiachebaodian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calbevik.common.CApplication;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.ad.model.AdData;
import com.calbevik.common.model.c1c2.VideoData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrivo.jiachebaodian.activity.GestureActivity;
import com.garrivo.jiachebaodian.activity.ImageActivity;
import com.garrivo.jiachebaodian.activity.MainActivity;
import com.garrivo.jiachebaodian.activity.SignActivity;
import com.garrivo.jiachebaodian.activity.StudyActivity;
import com.garrivo.jiachebaodian.activity.VideoActivity;
import com.garrivo.jiachebaodian.model.SingData;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.next.easynavigation.view.EasyNavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/** The 练车 tab's picture lessons, video lessons from the subject pages, and the sign, gesture and memory-aid screens. */
@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

    private static BaseQuickAdapter<?, ?> list(View root, int count) {
        // Looks up rv_list under root, so callers pass the container or the window that holds the
        // list.
        RecyclerView rv = root.findViewById(R.id.rv_list);
        // Waits up to 5 s for an adapter holding exactly count items; any other size fails here
        // rather than being returned.
        assertTrue(Host.runUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count, 5000));
        return (BaseQuickAdapter<?, ?>) rv.getAdapter();
    }

    private static String title(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Taps the first lesson of the 科二 page's C1 video grid (学习 tab) and opens it. */
    private static VideoActivity firstSubject2Lesson(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.vp_content);
        // Brings page 1 in first; instantiateItem then returns the fragment already made for that
        // position.
        pager.setCurrentItem(1);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        // The page's view is created only after the looper runs, hence the wait.
        assertTrue(Host.runUntil(() -> page.getView() != null, 2000));
        // The search is narrowed to the rv_list inside fl_content.
        RecyclerView grid = page.getView().findViewById(R.id.fl_content).findViewById(R.id.rv_list);
        // A view holder for position 0 exists only after the grid has laid out its first row.
        assertTrue(Host.runUntil(() -> grid.findViewHolderForAdapterPosition(0) != null, 5000));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        return Host.follow(main, VideoActivity.class, 5000);
    }

    @Test
    public void pictureLessonOpensWithItsPictures() {
        MainActivity main = Host.mainScreen();
        ((ViewGroup) ((EasyNavigationBar) main.findViewById(R.id.navigationBar)).getChildAt(1)).getChildAt(1).performClick();
        main.findViewById(R.id.ll_examruler_icon).performClick();
        ImageActivity lesson = Host.follow(main, ImageActivity.class, 5000);

        // The title strip holds two entries, and the content list one picture, whose first data
        // item is its address.
        assertEquals(2, ((RecyclerView) lesson.findViewById(R.id.rv_list_title)).getAdapter().getItemCount());
        assertEquals("https://static.example/aaajiak/22/keksgc.png", list(lesson.findViewById(R.id.fl_content), 1).getData().get(0));
    }

    @Test
    public void videoLessonFromSubjectGridPlaysItsAddressAndListsRelated() {
        VideoActivity video = firstSubject2Lesson(Host.mainScreen());

        // The lesson arrives as a Serializable extra under the key data.
        VideoData lesson = (VideoData) video.getIntent().getSerializableExtra("data");
        assertEquals("C1倒车入库", lesson.getTitle());
        Player player = ((StyledPlayerView) video.findViewById(R.id.video_view)).getPlayer();
        // localConfiguration holds the URI the player was given, which must be the lesson's video
        // address.
        assertEquals("http://api.example/files/video/s2_dcrk_c1.mp4", player.getCurrentMediaItem().localConfiguration.uri.toString());
        // playWhenReady being true means playback starts as soon as the media is ready.
        assertTrue(player.getPlayWhenReady());
        List<?> related = list(video.findViewById(R.id.fl_content), 5).getData();
        // None of the five related lessons may share the opened lesson's id.
        for (Object other : related) {
            assertTrue(((VideoData) other).getId() != lesson.getId());
        }

        // recreated as on rotation, the lesson still lists the related ones
        assertEquals(5, list(Host.recreated(video).findViewById(R.id.fl_content), 5).getData().size());

        // Tapping ll_2 switches the content to a list of two pictures; 300 ms of looper time lets
        // the switch happen before the list is read.
        video.findViewById(R.id.ll_2).performClick();
        Host.runUntil(() -> false, 300);
        assertEquals("http://api.example/files/video/s2_dcrk_1.png", list(video.findViewById(R.id.fl_content), 2).getData().get(0));
    }

    @Test
    public void signListLoadsFromBackend() {
        MainActivity main = Host.mainScreen();
        main.findViewById(R.id.iv_card_icon_2).performClick();
        SignActivity signs = Host.follow(main, SignActivity.class, 5000);

        assertEquals("禁令标志", title(signs));
        // The list is looked up from the decor view, which covers the whole window; ten signs are
        // expected.
        assertEquals("停车让行", ((SingData) list(signs.getWindow().getDecorView(), 10).getData().get(0)).getPictureName());
    }

    @Test
    public void gestureListLoadsFromBackend() {
        MainActivity main = Host.mainScreen();
        main.findViewById(R.id.iv_card_icon_4).performClick();
        GestureActivity gestures = Host.follow(main, GestureActivity.class, 5000);

        assertEquals("交警手势", title(gestures));
        // Read the same way as the signs; eight gestures are expected.
        assertEquals("停止信号", ((SingData) list(gestures.getWindow().getDecorView(), 8).getData().get(0)).getPictureName());
    }

    @Test
    public void memoryAidScreenOpens() {
        MainActivity main = Host.mainScreen();
        main.findViewById(R.id.iv_card_icon_6).performClick();
        StudyActivity study = Host.follow(main, StudyActivity.class, 5000);

        assertEquals("字母速记", title(study));
        // The letter section is shown and the picture section is hidden.
        assertEquals(View.VISIBLE, study.findViewById(R.id.letter).getVisibility());
        assertEquals(View.GONE, study.findViewById(R.id.pic).getVisibility());
    }

    /** Non-VIP with the reward-video slot on: 10 s preview without controls, a watched reward video gives them, and the VIP entry. */
    @Test
    public void previewForNonVipCountsDownUntilARewardAndOffersVip() {
        MainActivity main = Host.mainScreen();
        // The TypeToken keeps the List<AdData> element type, so Gson builds AdData items; the
        // entry named 激励视频 with status 1 is what turns the reward slot on.
        List<AdData> ads = new Gson().fromJson("[{\"name\":\"激励视频\",\"status\":1}]", new TypeToken<List<AdData>>() { }.getType());
        // Set before the lesson is opened.
        CApplication.getInstance().setAdDataList(ads);
        VideoActivity video = firstSubject2Lesson(main);
        StyledPlayerView view = video.findViewById(R.id.video_view);
        TextView left = video.findViewById(R.id.tv_watch_video_time);

        // The preview starts with the player controls turned off.
        assertFalse(view.getUseController());
        assertEquals(View.VISIBLE, video.findViewById(R.id.ll_times).getVisibility());
        // 1.2 s of looper time lets the countdown label show its starting 10 s.
        Host.runUntil(() -> false, 1200);
        assertEquals("可试看10s，", left.getText().toString());
        // Seeking to 10.5 s moves playback past the 10 s preview, so the label must reach 0 s and
        // the controls must come back.
        view.getPlayer().seekTo(10500);
        assertTrue(Host.runUntil(() -> "可试看0s，".equals(left.getText().toString()), 3000));
        assertTrue(Host.runUntil(view::getUseController, 3000));

        video.findViewById(R.id.ll_times).performClick();
        // getNextStartedActivity returns the intent without creating VipActivity; its isShow extra
        // must be true.
        Intent vip = Shadows.shadowOf(video).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        assertTrue(vip.getBooleanExtra("isShow", false));
    }
}
