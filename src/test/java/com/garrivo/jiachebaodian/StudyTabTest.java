/*
 * Drives the 学习 tab, which is found as the ThirdFragment among the main screen's fragments, and
 * the answer screens it opens. page() waits for a pager page's view, and tap() waits for a list
 * row, because ViewPager and RecyclerView create these on demand. answer() taps either the stated
 * right option or the one after it. This lets a test make one right and one wrong answer and then
 * check the counters. back() finishes a screen and replays the main screen's pause and resume,
 * after which the subject page shows the saved progress.
 */
package com.garrivo.jiachebaodian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.calbevik.common.model.c1c2.VideoData;
import com.garrivo.jiachebaodian.activity.AnswerActivity;
import com.garrivo.jiachebaodian.activity.AnswerTypeActivity;
import com.garrivo.jiachebaodian.activity.MainActivity;
import com.garrivo.jiachebaodian.fragment.SubjectFragment;
import com.garrivo.jiachebaodian.fragment.SubjectFragment2;
import com.garrivo.jiachebaodian.fragment.SubjectFragment3;
import com.garrivo.jiachebaodian.fragment.ThirdFragment;
import com.garrivo.jiachebaodian.model.QuestionData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;

/** The 学习 tab: practice in order, practice by category, and the subject pages. */
@RunWith(RobolectricTestRunner.class)
public class StudyTabTest {

    @Test
    public void practiceInOrderSavesAnswersAndSubjectPageShowsProgress() {
        MainActivity main = Host.mainScreen();
        ViewPager pager = pager(main);
        Fragment subject1 = page(pager, 0);
        // Number of subject 1 questions, used in the "/total" and "n/total" labels.
        int total = Host.questions("1");

        subject1.getView().findViewById(R.id.tv_study_subject).performClick();
        AnswerActivity answer = Host.follow(main, AnswerActivity.class, 3000);
        // The tips dialog covers the answer screen at first and is closed through its enter
        // button.
        DialogFragment tips = (DialogFragment) answer.getSupportFragmentManager().findFragmentByTag("TipsDialog");
        tips.getDialog().findViewById(R.id.btn_enter).performClick();
        Host.runUntil(() -> !tips.isAdded(), 2000);
        assertEquals("/" + total, text(answer, R.id.tv_question_length));

        ViewPager questions = (ViewPager) answer.findViewById(R.id.vp_content);
        // Keeps the letter chosen on question 1, to compare with what the later visit shows.
        String chosen = answer(page(questions, 0), true);
        questions.setCurrentItem(1);
        answer(page(questions, 1), false);
        // One right and one wrong answer give one in each counter.
        assertEquals("1", text(answer, R.id.tv_right_size));
        assertEquals("1", text(answer, R.id.tv_error_size));

        // study mode shows the answer of an unanswered question; answer mode hides it again
        questions.setCurrentItem(2);
        View explained = page(questions, 2).getView().findViewById(R.id.ll_answer);
        answer.findViewById(R.id.tv_answer_right).performClick();
        assertEquals(View.VISIBLE, explained.getVisibility());
        answer.findViewById(R.id.tv_answer_left).performClick();
        assertEquals(View.GONE, explained.getVisibility());

        // the answer card lists every question and jumps to the tapped one
        View bar = answer.findViewById(R.id.ll_show_answer_list);
        ViewGroup root = (ViewGroup) bar.getParent();
        // The answer card list is the sibling just before the bar in the same parent.
        RecyclerView card = (RecyclerView) root.getChildAt(root.indexOfChild(bar) - 1);
        bar.performClick();
        assertEquals(total, card.getAdapter().getItemCount());
        // Tapping card row 4 moves the pager to index 4, which the screen numbers as question 5.
        tap(card, 4);
        assertEquals(4, questions.getCurrentItem());
        assertEquals("5", text(answer, R.id.tv_question_num));

        back(answer, main);
        // Two questions are answered, so the page reads "2/total".
        assertEquals("2/" + total, ((TextView) subject1.getView().findViewById(R.id.tv_size)).getText().toString());

        // a later visit opens at the first unanswered question, with the answered ones shown graded
        subject1.getView().findViewById(R.id.tv_study_subject).performClick();
        AnswerActivity again = Host.follow(main, AnswerActivity.class, 3000);
        // Questions 1 and 2 were answered, so the screen opens at question 3.
        assertEquals("3", text(again, R.id.tv_question_num));
        assertEquals("1", text(again, R.id.tv_right_size));
        ViewPager pages = (ViewPager) again.findViewById(R.id.vp_content);
        pages.setCurrentItem(0);
        Fragment first = page(pages, 0);
        assertEquals(View.VISIBLE, first.getView().findViewById(R.id.ll_answer).getVisibility());
        // The graded page shows the letter picked on the first visit.
        assertEquals(chosen, ((TextView) first.getView().findViewById(R.id.tv_choose_answer)).getText().toString());
    }

    @Test
    public void categoryPracticeLoadsFromBackendAndCounts() {
        MainActivity main = Host.mainScreen();
        ThirdFragment third = third(main);
        third.getView().findViewById(R.id.ll_qhlx).performClick();
        AnswerTypeActivity type = Host.follow(main, AnswerTypeActivity.class, 3000);
        ViewPager questions = (ViewPager) type.findViewById(R.id.vp_content);
        // The category questions come from the backend, so the adapter can take up to 10 s to
        // appear.
        assertTrue(Host.runUntil(() -> questions.getAdapter() != null, 10000));
        assertEquals("/" + questions.getAdapter().getCount(), text(type, R.id.tv_question_length));

        answer(page(questions, 0), true);
        questions.setCurrentItem(1);
        answer(page(questions, 1), false);
        assertEquals("1", text(type, R.id.tv_right_size));
        assertEquals("1", text(type, R.id.tv_error_size));
    }

    @Test
    public void subjectPagesSwitchAndKemuToggleChoosesPracticeSubject() {
        MainActivity main = Host.mainScreen();
        ThirdFragment third = third(main);
        ViewPager pager = pager(main);
        // Four subject pages, with the fourth titled 科四.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("科四", pager.getAdapter().getPageTitle(3));

        pager.setCurrentItem(1);
        Fragment subject2 = page(pager, 1);
        assertTrue(subject2 instanceof SubjectFragment2);
        RecyclerView videos = subject2.getView().findViewById(R.id.fl_content).findViewById(R.id.rv_list);
        // Waits for the video list and its first row, which appear only after the videos are
        // loaded.
        assertTrue(Host.runUntil(() -> videos.getAdapter() != null && videos.findViewHolderForAdapterPosition(0) != null, 10000));
        tap(videos, 0);
        Intent video = assertStarted(main, "VideoActivity");
        // The started VideoActivity gets the tapped video as its "data" extra, and subject 2.
        assertEquals(((TextView) videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_video_name)).getText().toString(),
                ((VideoData) video.getSerializableExtra("data")).getTitle());
        assertEquals(2, video.getIntExtra("subject", 0));

        RecyclerView tiles = subject2.getView().findViewById(R.id.rv_list);
        assertEquals(4, tiles.getAdapter().getItemCount());
        tap(tiles, 1);
        // Tile 1 of the first grid opens ImageActivity with type 1, and row 0 of the second grid
        // opens it with type 3.
        assertEquals(1, assertStarted(main, "ImageActivity").getIntExtra("type", 0));
        tap(subject2.getView().findViewById(R.id.rv_list_2), 0);
        assertEquals(3, assertStarted(main, "ImageActivity").getIntExtra("type", 0));

        pager.setCurrentItem(2);
        Fragment subject3 = page(pager, 2);
        assertTrue(subject3 instanceof SubjectFragment3);
        final Intent[] light = new Intent[1];
        // Clicks again on every poll until a click starts an activity. The started intent is kept
        // in light[0] for the checks below.
        assertTrue(Host.runUntil(() -> {
            subject3.getView().findViewById(R.id.img_to_video).performClick();
            return (light[0] = Shadows.shadowOf(main).getNextStartedActivity()) != null;
        }, 10000));
        assertTrue(((VideoData) light[0].getSerializableExtra("data")).getTitle().contains("灯光模拟"));
        assertEquals(3, light[0].getIntExtra("subject", 0));
        assertEquals(1, light[0].getIntExtra("type", 0));

        pager.setCurrentItem(3);
        Fragment subject4 = page(pager, 3);
        assertTrue(subject4 instanceof SubjectFragment);
        // Nothing in subject 4 has been answered yet, so its page reads "0/count".
        assertEquals("0/" + Host.questions("4"), ((TextView) subject4.getView().findViewById(R.id.tv_size)).getText().toString());

        third.getView().findViewById(R.id.tv_kemu4).performClick();
        // Picking 科四 moves the selection background from 科一 to 科四.
        assertEquals(View.VISIBLE, third.getView().findViewById(R.id.ke4_select_bg).getVisibility());
        assertEquals(View.INVISIBLE, third.getView().findViewById(R.id.ke1_select_bg).getVisibility());
        third.getView().findViewById(R.id.iv_start_practice).performClick();
        AnswerActivity answer = Host.follow(main, AnswerActivity.class, 3000);
        assertEquals("/" + Host.questions("4"), text(answer, R.id.tv_question_length));

        // a multiple-choice option tapped twice is drawn unselected again
        DialogFragment tips = (DialogFragment) answer.getSupportFragmentManager().findFragmentByTag("TipsDialog");
        tips.getDialog().findViewById(R.id.btn_enter).performClick();
        // Finds the first type-3 question in the stored subject 4 bank. This relies on such a
        // question existing and on the pager using the same order as this query.
        List<QuestionData> bank = LitePal.where("subject = ?", "4").find(QuestionData.class);
        int multiple = 0;
        while (bank.get(multiple).getQuestionType() != 3) multiple++;
        ViewPager questions = (ViewPager) answer.findViewById(R.id.vp_content);
        questions.setCurrentItem(multiple);
        RecyclerView options = page(questions, multiple).getView().findViewById(R.id.rv_list);
        tap(options, 0);
        // Lets the first tap's redraw run before the second tap.
        Host.runUntil(() -> false, 100);
        tap(options, 0);
        Host.runUntil(() -> false, 100);
        View row = options.findViewHolderForAdapterPosition(0).itemView;
        // A row whose background is null is drawn unselected.
        assertEquals(null, row.findViewById(R.id.ll).getBackground());
    }

    private static ThirdFragment third(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof ThirdFragment) return (ThirdFragment) f;
        // Fails the test when no ThirdFragment has been added.
        throw new AssertionError("no 学习 tab");
    }

    private static ViewPager pager(MainActivity main) {
        return third(main).getView().findViewById(R.id.vp_content);
    }

    private static Fragment page(ViewPager pager, int i) {
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        // Waits up to 2 s for the page's view; the assertion that follows fails the test if it is
        // still missing.
        Host.runUntil(() -> f.getView() != null, 2000);
        assertNotNull(f.getView());
        return f;
    }

    /** Taps the option the page gives as its answer, or the one after it (single choice or true/false). */
    private static String answer(Fragment f, boolean right) {
        // The answer letter's distance from 'A' gives the option index, so an answer of C selects
        // index 2.
        int i = ((TextView) f.getView().findViewById(R.id.tv_question_answer)).getText().charAt(0) - 'A';
        RecyclerView options = f.getView().findViewById(R.id.rv_list);
        // A wrong pick wraps around: with 4 options and answer D (index 3), option 0 is tapped.
        if (!right) i = (i + 1) % options.getAdapter().getItemCount();
        tap(options, i);
        // Returns the letter actually tapped, such as "A".
        return String.valueOf((char) ('A' + i));
    }

    private static Intent assertStarted(Activity from, String activity) {
        // Reads the next intent the screen started; the assertion expects it to target the named
        // activity in the app's activity package.
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals("com.garrivo.jiachebaodian.activity." + activity, started.getComponent().getClassName());
        return started;
    }

    private static void tap(RecyclerView list, int i) {
        // Waits up to 3 s for the row to be laid out before clicking it.
        assertTrue(Host.runUntil(() -> list.findViewHolderForAdapterPosition(i) != null, 3000));
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    /** Leaves a screen by its back button; the main screen is paused and resumed as the system would. */
    private static void back(Activity from, Activity main) {
        from.findViewById(R.id.img_back).performClick();
        assertTrue(from.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        // performResume is not part of the public Activity API, so it is reached through
        // ReflectionHelpers with its boolean and String parameters.
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        // Lets the resumed main screen run its refresh work before the caller reads it.
        Host.runUntil(() -> false, 200);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
