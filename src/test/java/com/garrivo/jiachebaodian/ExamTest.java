/*
 * Robolectric tests for the exam screens. Each test starts from Host.mainScreen or from a bank it
 * builds itself, moves between activities with Host.follow, and pumps the main looper with
 * Host.runUntil or idleFor so that timers and asynchronously filled lists advance. Mock exams are
 * answered by tapping option rows inside each page's fragment and are handed in after one clock
 * tick; the test then checks the ExamRecordsData row stored by LitePal. The real exam is answered
 * through the activity's own choice buttons and next button. The private helpers at the end find
 * views, tap options, seed records and count highlighted calendar cells.
 */
package com.garrivo.jiachebaodian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calbevik.common.adapter.FragmentAdapter;
import com.garrivo.jiachebaodian.activity.ExamActivity;
import com.garrivo.jiachebaodian.activity.ExamQuestionInfoActivity;
import com.garrivo.jiachebaodian.activity.ExamScoreActivity;
import com.garrivo.jiachebaodian.activity.HistroyActivity;
import com.garrivo.jiachebaodian.activity.MainActivity;
import com.garrivo.jiachebaodian.activity.RealExamActivity;
import com.garrivo.jiachebaodian.activity.RealExamAnswerActivity;
import com.garrivo.jiachebaodian.activity.StartExamActivity;
import com.garrivo.jiachebaodian.fragment.HomeFragment;
import com.garrivo.jiachebaodian.fragment.RealExamPicFragment;
import com.garrivo.jiachebaodian.model.ExamRecordsData;
import com.garrivo.jiachebaodian.model.QuestionData;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/** Mock exam, its records and score, the real-exam simulation and the exam-day calendar. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    @Test
    public void mockExamHandedInSavesRecordAndOpensScoreAndReview() {
        MainActivity main = Host.mainScreen();
        main.findViewById(R.id.start_exam_practice).performClick();
        StartExamActivity start = Host.follow(main, StartExamActivity.class, 5000);
        ExamActivity exam = startExam(start);
        ViewPager pages = exam.findViewById(R.id.vp_content);
        // With the full bank there are 100 pages; the small-bank test below gets ten pages from
        // ten stored questions.
        assertEquals(100, pages.getAdapter().getCount());

        // One right answer on page 0 and one wrong answer on page 1 give the numbers checked
        // below: score 1, two questions done, one incorrect.
        String chosen = answer(pages, 0, true);
        pages.setCurrentItem(1);
        answer(pages, 1, false);
        Dialog handIn = handIn(exam);
        // Only page 0 was answered correctly, so the score text reads 1.
        assertEquals("得分：1", text(handIn.findViewById(R.id.tv_total_score)));
        handIn.findViewById(R.id.btn_stop_exam).performClick();

        ExamScoreActivity score = Host.follow(exam, ExamScoreActivity.class, 5000);
        // Handing in stores one record of type 1, the subject the exam was started for, before the
        // score screen opens.
        List<ExamRecordsData> saved = LitePal.where("type = ?", "1").find(ExamRecordsData.class);
        assertEquals(1, saved.size());
        assertEquals("1", saved.get(0).getScore());
        assertEquals("2", saved.get(0).getQuestionsDoneNum());
        assertEquals("1", saved.get(0).getIncorectQuestionNum());
        assertEquals("1", text(score.findViewById(R.id.tv_exam_score)));
        // A score of 1 fails; the records test below shows that 90 passes and 89 fails.
        assertEquals("成绩不合格", text(score.findViewById(R.id.tv_exam_result)));

        RecyclerView grid = score.findViewById(R.id.rv_list);
        // The answer grid fills only after layout, so the looper runs until the grid has at least
        // one child.
        assertTrue(Host.runUntil(() -> grid.getChildCount() > 0, 3000));
        grid.getChildAt(0).performClick();
        ExamQuestionInfoActivity review = Host.follow(score, ExamQuestionInfoActivity.class, 5000);
        // Page 0 was answered correctly, so the review shows the tapped letter both as the choice
        // and as the answer.
        assertEquals(chosen, text(review.findViewById(R.id.tv_choose_answer)));
        assertEquals(chosen, text(review.findViewById(R.id.tv_question_answer)));
    }

    @Test
    public void recordsListEachSubjectAndOpenScoreWithPassRule() {
        MainActivity main = Host.mainScreen();
        // Scores of 90 and 89 sit on either side of the pass mark, so one record should pass and
        // the other fail.
        record(1, "90");
        record(4, "89");
        main.findViewById(R.id.ll_to_sign_8).performClick();
        HistroyActivity history = Host.follow(main, HistroyActivity.class, 5000);
        ViewPager tabs = history.findViewById(R.id.vp_content);
        // The tab adapter is set asynchronously, so the test waits for it before reading the
        // pages.
        assertTrue(Host.runUntil(() -> tabs.getAdapter() != null, 3000));
        assertEquals("科目四", ((TabLayout) history.findViewById(R.id.tl_title)).getTabAt(1).getText().toString());

        RecyclerView km1 = list(tabs, 0);
        assertEquals(1, km1.getChildCount());
        assertEquals("90", text(km1.getChildAt(0).findViewById(R.id.tv_exam_score)));
        // The stored time 125 is shown as 02:05, that is, 2 minutes and 5 seconds.
        assertEquals("02:05", text(km1.getChildAt(0).findViewById(R.id.tv_exam_time)));
        km1.getChildAt(0).performClick();
        assertEquals("成绩合格", text(Host.follow(history, ExamScoreActivity.class, 5000).findViewById(R.id.tv_exam_result)));

        ((TabLayout) history.findViewById(R.id.tl_title)).getTabAt(1).select();
        // Selecting tab 1 brings in the subject-four page, whose list must hold only the 89
        // record.
        RecyclerView km4 = list(tabs, 1);
        assertEquals(1, km4.getChildCount());
        assertEquals("89", text(km4.getChildAt(0).findViewById(R.id.tv_exam_score)));
        km4.getChildAt(0).performClick();
        assertEquals("成绩不合格", text(Host.follow(history, ExamScoreActivity.class, 5000).findViewById(R.id.tv_exam_result)));
    }

    @Test
    public void realExamWalksToLastQuestionJudgingEachChoiceAndHandsIn() {
        MainActivity main = Host.mainScreen();
        main.findViewById(R.id.iv_real_exam).performClick();
        RealExamActivity intro = Host.follow(main, RealExamActivity.class, 5000);
        intro.findViewById(R.id.btn_real_exam_confirm).performClick();
        RealExamAnswerActivity exam = Host.follow(intro, RealExamAnswerActivity.class, 5000);
        ViewPager pages = exam.findViewById(R.id.vp_content);
        // The real exam uses every subject-1 question in stored order, so page i must show
        // question i.
        List<QuestionData> questions = LitePal.where("subject = ?", "1").find(QuestionData.class);
        assertEquals(questions.size(), pages.getAdapter().getCount());

        int wrong = 0;
        for (int i = 0; i < questions.size(); i++) {
            QuestionData q = questions.get(i);
            // The current page equals i only if each tap on next advanced exactly one page.
            assertEquals(i, pages.getCurrentItem());
            assertEquals(q.getQuestionType(), ((RealExamPicFragment) ((FragmentAdapter) pages.getAdapter()).getItem(i)).getQuestionType());
            // The hint for page 0 is not checked. From page 1 on, type 2 must show 判断题 with choice
            // C hidden, and any other type must show 单选题 with C visible.
            if (i > 0) {
                assertEquals(q.getQuestionType() == 2 ? "操作提醒：判断题" : "操作提醒：单选题", text(exam.findViewById(R.id.real_exam_question_type)));
                assertEquals(q.getQuestionType() == 2 ? View.GONE : View.VISIBLE, exam.findViewById(R.id.real_exam_choice_c).getVisibility());
            }
            String letter = q.getAnswer();
            // Questions 7, 22, 37 and every fifteenth after them get a wrong letter: A becomes B,
            // and any other answer becomes A. wrong counts these questions.
            if (i % 15 == 7) {
                letter = "A".equals(letter) ? "B" : "A";
                wrong++;
            }
            exam.findViewById(choice(letter)).performClick();
            exam.findViewById(R.id.iv_next_question).performClick();
        }
        // After the last question a dialog containing iv_pass_left_btn is showing; in the
        // small-bank test, the fail dialog holds iv_left_btn instead.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_pass_left_btn));

        exam.findViewById(R.id.iv_deliver_exam).performClick();
        Dialog deliver = ShadowDialog.getLatestDialog();
        String counts = text(deliver.findViewById(R.id.tv_text));
        // Only the text before ，未答 is compared, so the unanswered part of the message is not
        // checked.
        assertEquals("你当前考试答对" + (questions.size() - wrong) + "题，答错" + wrong + "题", counts.substring(0, counts.indexOf("，未答")));
        deliver.findViewById(R.id.iv_deliver).performClick();
        // Confirming in the deliver dialog finishes the exam activity.
        assertTrue(exam.isFinishing());
    }

    @Test
    public void examsOfASmallOrEmptyBankStillRun() {
        Host.mainScreen();
        // a bank of ten subject-1 questions gives a mock exam of those ten
        List<QuestionData> ten = LitePal.where("subject = ?", "1").find(QuestionData.class).subList(0, 10);
        LitePal.deleteAll(QuestionData.class, "subject = ?", "1");
        for (QuestionData q : ten) {
            q.save();
        }
        ExamActivity mock = Robolectric.buildActivity(ExamActivity.class).setup().get();
        assertEquals(10, ((ViewPager) mock.findViewById(R.id.vp_content)).getAdapter().getCount());
        // handed in before the clock's first tick, it shows the full time left
        mock.findViewById(R.id.btn_subject_exam).performClick();
        // 45:00 is the full 45-minute limit, 2700 s.
        assertEquals("剩余：45:00", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_time_last)));

        // and a real exam of those ten: all right ends in the pass dialog, all wrong in the fail one
        RealExamAnswerActivity paper = null;
        // A fully right paper runs first, then a fully wrong one; paper keeps the wrong one for
        // the retake step.
        for (boolean right : new boolean[]{true, false}) {
            paper = Robolectric.buildActivity(RealExamAnswerActivity.class).setup().get();
            for (QuestionData q : ten) {
                String letter = q.getAnswer();
                // The swap is the same as above: A becomes B, and anything else becomes A, so each
                // tap on this paper is wrong.
                paper.findViewById(choice(right ? letter : "A".equals(letter) ? "B" : "A")).performClick();
                paper.findViewById(R.id.iv_next_question).performClick();
            }
            assertNotNull(ShadowDialog.getLatestDialog().findViewById(right ? R.id.iv_pass_left_btn : R.id.iv_left_btn));
        }
        // 重新考试 opens a fresh paper that takes answers
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_right_btn).performClick();
        // The retake starts from the wrong paper, whose fail dialog holds iv_right_btn.
        RealExamAnswerActivity retake = Host.follow(paper, RealExamAnswerActivity.class, 2000);
        retake.findViewById(R.id.real_exam_choice_a).performClick();
        retake.findViewById(R.id.iv_next_question).performClick();
        // After one answer and one next, the grid holds exactly one child.
        assertEquals(1, ((ViewGroup) retake.findViewById(R.id.real_exam_grid)).getChildCount());

        // with no question stored, the real exam's options and next do nothing
        LitePal.deleteAll(QuestionData.class);
        RealExamAnswerActivity real = Robolectric.buildActivity(RealExamAnswerActivity.class).setup().get();
        real.findViewById(R.id.real_exam_choice_a).performClick();
        real.findViewById(R.id.iv_next_question).performClick();
        assertEquals("", text(real.findViewById(R.id.answer_choice)));
    }

    @Test
    public void mockExamWithoutTheServerSettingsTurnsPagesUntilTimeIsUp() {
        // consent given, as the start does, but no settings fetched
        JXJLApplication.getInstance().initLitePal();
        for (int i = 0; i < 6; i++) {
            // Gson parses this lenient JSON, with unquoted keys and single quotes, into six type-2
            // questions whose answer is A.
            new Gson().fromJson("{subject:1,questionType:2,question:'q" + i + "',answer:'A'}", QuestionData.class).save();
        }
        ViewPager pages = Robolectric.buildActivity(ExamActivity.class).setup().get().findViewById(R.id.vp_content);
        // Paging one step at a time up to index 5 shows that pages turn without the server
        // settings.
        for (int i = 1; i < 6; i++) {
            pages.setCurrentItem(i);
        }
        assertEquals(5, pages.getCurrentItem());
        // when the 45 minutes are up, the exam is handed in
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2701));
        assertEquals("剩余：00:00", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_time_last)));
    }

    @Test
    public void calendarMarksTheDayOfAnExam() {
        MainActivity main = Host.mainScreen();
        ViewPager subjects = main.findViewById(R.id.vp_content);
        // Page 3 of the main pager is the page the test uses for subject four; its ll_to_exam
        // starts the mock exam.
        subjects.setCurrentItem(3);
        View km4 = ((FragmentAdapter) subjects.getAdapter()).getItem(3).getView();
        km4.findViewById(R.id.ll_to_exam).performClick();
        ExamActivity exam = startExam(Host.follow(main, StartExamActivity.class, 5000));
        // Handing in right away stores a record dated today, which the calendar below must mark.
        handIn(exam).findViewById(R.id.btn_stop_exam).performClick();
        Host.follow(exam, ExamScoreActivity.class, 5000);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // HomeFragment is hosted alone in a bare activity, and commitNow attaches it at once so
        // its views can be queried.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        RecyclerView days = host.findViewById(R.id.rv_list);
        // 28 is the fewest days in a month, so at least that many cells means the grid has filled.
        assertTrue(Host.runUntil(() -> days.getChildCount() >= 28, 3000));
        // Exactly one cell is highlighted, and it shows today's day of the month.
        assertEquals(1, marked(days, "" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));

        host.findViewById(R.id.tv_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView<?>) picker.findViewById(R.id.wv_year)).setSelection(1);
        Host.runUntil(() -> true, 100);
        picker.findViewById(R.id.btn_enter_date).performClick();
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        assertEquals(lastYear + "年   12月", text(host.findViewById(R.id.tv_date)));
        // December has 31 days, so the grid must reach at least 31 cells.
        assertTrue(Host.runUntil(() -> days.getChildCount() >= 31, 3000));
        // Passing null makes the check inside marked fail on any highlighted cell, so the count
        // must be zero.
        assertEquals(0, marked(days, null));
    }

    /** Counts the highlighted cells of the month grid; only the given day may be one of them. */
    private static int marked(RecyclerView days, String only) {
        int marked = 0;
        for (int i = 0; i < days.getChildCount(); i++) {
            TextView day = days.getChildAt(i).findViewById(R.id.tv_date);
            // A cell counts as highlighted when its text colour equals this value, and then its
            // text must equal only.
            if (day.getCurrentTextColor() == 0xFFFFFFFF) {
                assertEquals(only, text(day));
                marked++;
            }
        }
        return marked;
    }

    private static ExamActivity startExam(StartExamActivity start) {
        // Taps the start button and returns the exam screen that it opens, waiting up to 5 s.
        start.findViewById(R.id.btn_start_exam).performClick();
        return Host.follow(start, ExamActivity.class, 5000);
    }

    /** Lets the clock make its first tick, then taps 交卷 and returns the confirmation dialog. */
    private static Dialog handIn(ExamActivity exam) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        exam.findViewById(R.id.btn_subject_exam).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the right option (or a wrong one) of an exam page; returns the letter tapped. */
    private static String answer(ViewPager pages, int page, boolean right) {
        View view = ((FragmentAdapter) pages.getAdapter()).getItem(page).getView();
        RecyclerView options = view.findViewById(R.id.rv_list);
        // Waits until at least two option rows exist, so both a right and a wrong option can be
        // found.
        assertTrue(Host.runUntil(() -> options.getChildCount() > 1, 3000));
        // The page's answer text holds the correct letter; the loop taps the first option that
        // matches it when right is true, or the first that differs when it is false.
        String answer = text(view.findViewById(R.id.tv_question_answer));
        for (int i = 0; i < options.getChildCount(); i++) {
            String letter = text(options.getChildAt(i).findViewById(R.id.tv_option));
            if (answer.equals(letter) == right) {
                options.getChildAt(i).performClick();
                return letter;
            }
        }
        // Reached only when no option row meets the condition.
        throw new AssertionError("no option to tap");
    }

    private static RecyclerView list(ViewPager tabs, int page) {
        // Reads the RecyclerView of the given tab's fragment and waits up to 3 s until it shows at
        // least one row.
        RecyclerView rv = ((FragmentAdapter) tabs.getAdapter()).getItem(page).getView().findViewById(R.id.rv_list);
        assertTrue(Host.runUntil(() -> rv.getChildCount() > 0, 3000));
        return rv;
    }

    private static void record(int type, String score) {
        ExamRecordsData data = new ExamRecordsData();
        data.setType(type);
        data.setScore(score);
        data.setQuestionsDoneNum("50");
        data.setIncorectQuestionNum("5");
        // The time 125 is shown in the list as 02:05; the answer result [] is an empty JSON list.
        data.setTime("125");
        data.setDate("2026-03-01");
        data.setAnswerResut("[]");
        // save() returns true only when LitePal has stored the row.
        assertTrue(data.save());
    }

    private static int choice(String letter) {
        switch (letter) {
            case "A": return R.id.real_exam_choice_a;
            case "B": return R.id.real_exam_choice_b;
            case "C": return R.id.real_exam_choice_c;
            // Any letter other than A, B or C maps to choice D.
            default: return R.id.real_exam_choice_d;
        }
    }

    private static String text(View view) {
        // Casts without checking, so a view that is not a TextView throws ClassCastException.
        return ((TextView) view).getText().toString();
    }
}
