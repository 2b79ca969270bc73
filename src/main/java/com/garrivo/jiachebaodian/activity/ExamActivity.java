/*
 * Runs a timed mock exam for one subject. setData draws a random paper from the local question
 * bank, then builds one ExamFragment per question in the ViewPager and a grid of answer cards that
 * jumps to a question. A Handler runnable counts the remaining seconds down and hands the paper in
 * automatically at zero. Each fragment reports right or wrong answers back to shared counters. The
 * hand-in button pauses the clock and opens a confirmation dialog. On confirm it saves an
 * ExamRecordsData, adds at most one calendar entry per date and opens the score screen.
 * Interstitial ads load on open and every few page changes, and a native ad loads into the page.
 */
package com.garrivo.jiachebaodian.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.NativeListener;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.ad.util.NativeAdUtil;
import com.calbevik.common.adapter.FragmentAdapter;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.DateUtil;
import com.calbevik.common.util.SPUtils;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.adapter.AnswerResultAdapter;
import com.garrivo.jiachebaodian.fragment.ExamFragment;
import com.garrivo.jiachebaodian.model.CalendarData;
import com.garrivo.jiachebaodian.model.ExamRecordsData;
import com.garrivo.jiachebaodian.model.QuestionData;
import com.garrivo.jiachebaodian.model.dialog.SubjectExamDialog;
import com.garrivo.jiachebaodian.myinterface.SetAnswerListener;
import com.garrivo.jiachebaodian.myinterface.SujectExamListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.litepal.LitePal;

/**
 * 模拟考试
 */
public class ExamActivity extends BaseActivity {
    private TextView tvTime;
    private ViewPager vpContet;
    private List<Fragment> fragmentList;
    /**
     * Remaining exam time in seconds, decremented once per tick by setTvTime.
     */
    private int time;
    private Handler handler;
    private Runnable runnable;
    /**
     * setTvTime appends the time to this prefix and resets it to the bare prefix after each tick.
     */
    private String timeStr = "剩余时间 ";
    private int subject;
    /**
     * While true, ticks still fire every second but skip setTvTime, which freezes the countdown.
     */
    private boolean isPauseTime;
    private List<QuestionData> examQuestionList;
    private RecyclerView rvList;
    private TextView tvQuestionLength, tvQuestionNum;
    private int questionSize;
    private ATNativeAdView atNativeAdView;
    private List<String> answerList;
    private TextView tvRightSize, tvErrorSize;
    /**
     * These count answers reported by the fragments. They feed the live counters and the saved
     * score.
     */
    private int rightSize = 0, errorSize = 0;
    private int choosePosition = 0;
    private AnswerResultAdapter adapter;
    private Button btnDone;
    private int pageChangeCount = 1;
    /**
     * Last countdown text shown. It is saved with the record on hand-in.
     */
    private String timeData;
    /**
     * Shows an interstitial as soon as it loads, starts the countdown and builds the paper.
     */
    @Override
    protected void setData() {
        //插屏广告
        InterstitialAdUtil.getInstance()
                .loadAd(ExamActivity.this, "插屏", new IntersititialAdListener() {

            @Override
            public void adLoaded() {
                InterstitialAdUtil.getInstance().showAd();
            }

            @Override
            public void adClose() {

            }

            @Override
            public void adLoadFail(AdError adError) {

            }
        });

        handler = new Handler();
        // The runnable reposts itself every 1000 ms whether or not it is paused. Only
        // removeCallbacks in enterListener or onDestroy stops it.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (!isPauseTime)
                    setTvTime();
                handler.postDelayed(runnable, 1000);
            }
        };
        // The subject comes from the "type" extra and defaults to 1.
        subject = getIntent().getIntExtra("type", 1);
        if (subject == 1) {
            // Subject 1 allows 2700 s (45 minutes). Any other subject allows 2400 s (40 minutes).
            time = 2700;
        } else {
            time = 2400;
        }
        // Until the first tick, a hand-in shows the full time.
        timeData = timeStr + time / 60 + ":00";
        answerList = new ArrayList<>();
        handler.postDelayed(runnable, 1000);
        // The answer grid starts hidden until it is toggled.
        rvList.setVisibility(View.GONE);

        List<QuestionData> qList = LitePal.where("subject = ?", "" + subject).find(QuestionData.class);
        // When the bank for this subject is empty, no fragments or adapter are built,
        // examQuestionList stays null and questionSize stays 0.
        if (qList.size() != 0) {
            if (subject == 1) {
                questionSize = 100;
            } else {
                questionSize = 50;
            }
            // Caps the paper at the bank size. For example, a subject-1 bank of 80 gives an
            // 80-question paper.
            questionSize = Math.min(questionSize, qList.size());
            examQuestionList = new ArrayList<>();
            Random random = new Random();
            Set<Integer> newRamdomAll = new HashSet<>();
            // The HashSet keeps indices distinct, so the loop runs until questionSize different
            // questions are picked; a smaller bank gives a paper of all its questions. Questions
            // then appear in the set's iteration order, not the draw order.
            while (newRamdomAll.size() < questionSize) {
                newRamdomAll.add(random.nextInt(qList.size()));
            }
            for (int index : newRamdomAll) {
                answerList.add("");
                QuestionData questionData = qList.get(index);
                // Clears the stored result, answer and option fields so an earlier attempt does
                // not carry over. initFragment then counts none of them as right or wrong.
                questionData.setResult("");
                questionData.setAnswerResult("");
                questionData.setOptionString("");
                examQuestionList.add(questionData);
            }
            initFragment(examQuestionList);
            initAdapter(examQuestionList);
        }
        // Passes the ad view's current width and height as the requested ad size.
        int width = atNativeAdView.getWidth();
        int height = atNativeAdView.getHeight();
        //原生广告汇总
        if (CApplication.getInstance().isShowAd("原生"))
            loadNativeAd(width,height);
    }

    /**
     * Loads a native ad into atNativeAdView and shows it once loaded. Load failures and closes are
     * ignored.
     */
    private void loadNativeAd(int width, int height) {
        NativeAdUtil nativeAdUtil = new NativeAdUtil();
        nativeAdUtil.loadNativeAd(mContext, "原生", width, height, atNativeAdView, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                nativeAdUtil.showNativeAd("原生", new NativeListener() {
                    @Override
                    public void onCloseAd(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {

                    }
                });
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {

            }
        });
    }
    @Override
    protected void setClick() {
        vpContet.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //将当前位置置精确获取
                choosePosition = position;
                // The page index is 0-based, so 1 is added for display.
                tvQuestionNum.setText("" + (position + 1));
                pageChangeCount++;
                // pageChangeCount starts at 1 and grows on each page change, so with an amount of 5 the
                // ad loads on the 4th and 9th change. An amount of 0 (settings not loaded) loads
                // none.
                if (CApplication.getInstance().getCommonAmount("001bc8ea019d4f018dceaa2d203518a9") != 0 && pageChangeCount % CApplication.getInstance().getCommonAmount("001bc8ea019d4f018dceaa2d203518a9") == 0) {
                    //插屏广告
                    InterstitialAdUtil.getInstance()
                            .loadAd(ExamActivity.this, "插屏", new IntersititialAdListener() {

                        @Override
                        public void adLoaded() {
                            InterstitialAdUtil.getInstance().showAd();
                        }

                        @Override
                        public void adClose() {

                        }

                        @Override
                        public void adLoadFail(AdError adError) {

                        }
                    });
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Toggles the answer grid between shown and hidden.
        fvbi(R.id.ll_show_answer_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rvList.getVisibility() == View.GONE) {
                    rvList.setVisibility(View.VISIBLE);
                } else {
                    rvList.setVisibility(View.GONE);
                }
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int usedTime;
                ExamRecordsData data = new ExamRecordsData();
                data.setType(ExamActivity.this.subject);
                // The done count is right plus wrong answers, so unanswered questions are not
                // counted.
                data.setQuestionsDoneNum("" + (rightSize + errorSize));
                data.setIncorectQuestionNum("" + (errorSize));
                data.setTotalQuestionNum("" + questionSize);
                if (subject == 1){
                    // Subject 1 scores one point per right answer and other subjects two, so a
                    // full paper of 100 or 50 questions tops out at 100. Used time is the full
                    // time minus what remains, for example 2700 - 2100 = 600 s.
                    data.setScore("" + rightSize);
                    usedTime = 2700-time;
                }else {
                    data.setScore("" + rightSize * 2);
                    usedTime = 2400-time;
                }
                data.setTime("" + usedTime);
                data.setDate(DateUtil.getCurrentDate("yyyy-MM-dd"));
                data.setAnswerResut(new Gson().toJson(examQuestionList));
                // The last remaining-time text shown; the full time before the first tick.
                data.setTimeExt(timeData);
                // The clock stays frozen while the dialog is open. Cancelling restarts it.
                isPauseTime = true;
                new SubjectExamDialog(mContext, data, new SujectExamListener() {
                    @Override
                    public void cancleListener() {
                        isPauseTime = false;
                    }

                    @Override
                    public void enterListener() {
                        // Confirming stops the ticks for good.
                        handler.removeCallbacks(runnable);

                        // Only a record that saves goes on. If the save fails, nothing more
                        // happens and the timer stays stopped.
                        if (data.save()) {
                            CalendarData cData = new CalendarData();
                            cData.setDate(DateUtil.getCurrentDate("yyyy年M月"));
                            cData.setDay(""+ Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                            cData.setExamination(1);
                            // The "isExam" preference holds the last date a calendar entry was
                            // saved, so a second exam on the same date saves no new entry.
                            if (!SPUtils.getParam("isExam","").toString().equals(DateUtil.getCurrentDate("yyyy-MM-dd"))){
                                SPUtils.setParam("isExam",DateUtil.getCurrentDate("yyyy-MM-dd"));
                                cData.save();
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", data);
                            toClass(ExamScoreActivity.class, bundle);
                            // Finishing removes this screen so back from the score screen does not
                            // return to the finished exam.
                            ExamActivity.this.finish();
                        }

                    }
                }).show();
            }
        });
    }

    private void setTvTime() {
        // Formats the time as mm:ss, so 2700 gives "45:00" and 65 gives "01:05". At 0 it shows
        // "00:00" and the exam is handed in.
        int _m = time / 60;
        int _s = time % 60;
        if (_m == 0 && _s == 0) {
            timeData = timeStr + "00:00";
            tvTime.setText(timeData);
            // performClick opens the hand-in dialog and pauses ticks. time is not decremented, so
            // cancelling makes the next tick hit zero again and reopen the dialog.
            btnDone.performClick();
        } else {
            if (_m < 10) {
                timeStr = timeStr + "0" + _m + ":";
            } else {
                timeStr = timeStr + _m + ":";
            }
            if (_s < 10) {
                timeStr = timeStr + "0" + _s;
            } else {
                timeStr = timeStr + _s;
            }
            tvTime.setText(timeStr);
            timeData = timeStr;
            timeStr = "剩余时间 ";
            time--;
        }
    }

    @Override
    protected void setView() {
        setBack();
        tvTime = fvbi(R.id.tv_exam_time);
        vpContet = fvbi(R.id.vp_content);
        rvList = fvbi(R.id.rv_list);
        tvQuestionLength = fvbi(R.id.tv_question_length);
        tvQuestionNum = fvbi(R.id.tv_question_num);
        atNativeAdView = fvbi(R.id.native_ad_view);
        tvRightSize = fvbi(R.id.tv_right_size);
        tvErrorSize = fvbi(R.id.tv_error_size);
        btnDone = fvbi(R.id.btn_subject_exam);
    }

    private void initFragment(List<QuestionData> questionList) {
        // Shows the total question count next to the current number.
        tvQuestionLength.setText("/" + questionList.size());
        fragmentList = new ArrayList<>();
        // i is the 1-based question number passed to each fragment.
        int i = 1;
        for (QuestionData data : questionList) {
            if (data.getResult() != null) {
                if (data.getResult().equals("正确")) {
                    rightSize++;
                } else if (data.getResult().equals("错误")) {
                    errorSize++;
                }
            }
            fragmentList.add(new ExamFragment(data, i, new SetAnswerListener() {
                @Override
                public void setResult(int result) {
                    // A result of 1 counts as right, and any other value counts as wrong.
                    if (result == 1) {
                        rightSize++;
                    } else {
                        errorSize++;
                    }

                    tvRightSize.setText("" + rightSize);
                    tvErrorSize.setText("" + errorSize);
                    // adapter is set by initAdapter right after this method runs, before any
                    // answer can arrive. The refresh redraws the grid with the new results.
                    adapter.notifyDataSetChanged();
                }
            }));
            i++;
        }
        FragmentAdapter pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        vpContet.setAdapter(pagerAdapter);
        // Keeps up to ten pages on each side of the current one alive, so their fragments keep
        // their state while the user pages nearby.
        vpContet.setOffscreenPageLimit(10);
    }

    private void initAdapter(List<QuestionData> questionList) {
        adapter = new AnswerResultAdapter(questionList);
        // The answer grid shows seven question cards per row.
        rvList.setLayoutManager(new GridLayoutManager(mContext, 7));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?,?> adapter, View view, int position) {
                // Tapping a card jumps the pager to that question and hides the grid.
                vpContet.setCurrentItem(position);
                rvList.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected boolean isShowAd() {
        return CApplication.getInstance().isShowAd("热启动开屏1");
    }

    @Override
    protected String getPlacementId() {
        return CApplication.getInstance().getPlacementId("热启动开屏1");
    }

    @Override
    protected String getScenarioId() {
        return CApplication.getInstance().getSceneId("热启动开屏1");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // handler is null if setData never ran. Removing the runnable stops ticks after the screen
        // is gone.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_exam;
    }
}
