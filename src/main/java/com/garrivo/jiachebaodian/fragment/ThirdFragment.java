/*
 * Builds a driving-test home screen: initView binds the widgets, initData keeps a stored day
 * countdown, fills a four-page subject pager and starts looping animations, and initClick sends
 * each entry to its activity. initData uses the views bound by initView, so initView has to run
 * first. Most entries set JXJLApplication.isBack and pass a Bundle "type" to the next screen; the
 * answer-type entries also pass a "question_type". The subject chosen with the 科一/科四 toggle is
 * held in selectedSubject and read by the practice and exam buttons. The countdown shares the
 * "days" and "daojishi" preference keys between initData and dateInterval.
 */
package com.garrivo.jiachebaodian.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.anythink.core.api.AdError;
import com.google.android.material.tabs.TabLayout;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.adapter.FragmentAdapter;
import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.myinterface.FreeListener;
import com.calbevik.common.util.DateUtil;
import com.calbevik.common.util.SPUtils;
import com.garrivo.jiachebaodian.JXJLApplication;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.activity.AnswerActivity;
import com.garrivo.jiachebaodian.activity.AnswerTypeActivity;
import com.garrivo.jiachebaodian.activity.ChallengeActivity;
import com.garrivo.jiachebaodian.activity.GestureActivity;
import com.garrivo.jiachebaodian.activity.RealExamActivity;
import com.garrivo.jiachebaodian.activity.SignActivity;
import com.garrivo.jiachebaodian.activity.StartExamActivity;
import com.garrivo.jiachebaodian.activity.StudyActivity;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ThirdFragment extends BaseFragment {
    private ViewPager vpContent;
    private TabLayout tlTitle;
    private int selectedSubject;//选中的科目：1或4

    private ImageView imgUpserman, ke1Selected, ke4Selected;
    private TextView ke1Title, ke4Title;
    private ImageView startPractice, startExam;
    private ImageView cardIcon1, cardIcon2, cardIcon3, cardIcon4, cardIcon5, cardIcon6;
    private LinearLayout ll_qhlx, ll_kqlx, ll_mssx, ll_tfbd;
    private ImageView iv_jxwb, iv_bkyb, iv_ycyb, iv_ytmj,iv_realExam;
    //序章部分
    private ImageView imgCoin;
    private TextView tvDay,tvFreeDate;
    private ImageView iv_jkcg;

    @Override
    protected void initView() {
        vpContent = fvbi(R.id.vp_content);
        imgUpserman = fvbi(R.id.img_super_man);
        ke1Selected = fvbi(R.id.ke1_select_bg);
        ke4Selected = fvbi(R.id.ke4_select_bg);
        ke1Title = fvbi(R.id.tv_kemu1);
        ke4Title = fvbi(R.id.tv_kemu4);
        startPractice = fvbi(R.id.iv_start_practice);
        startExam = fvbi(R.id.start_exam_practice);
        //入口部分
        cardIcon1 = fvbi(R.id.iv_card_icon_1);
        cardIcon2 = fvbi(R.id.iv_card_icon_2);
        cardIcon3 = fvbi(R.id.iv_card_icon_3);
        cardIcon4 = fvbi(R.id.iv_card_icon_4);
        cardIcon5 = fvbi(R.id.iv_card_icon_5);
        cardIcon6 = fvbi(R.id.iv_card_icon_6);
        ll_qhlx = fvbi(R.id.ll_qhlx);
        ll_kqlx = fvbi(R.id.ll_kqlx);
        ll_mssx = fvbi(R.id.ll_mssx);
        ll_tfbd = fvbi(R.id.ll_tfbd);
        //模拟陪考部分
        iv_jxwb = fvbi(R.id.iv_jxwb);
        iv_bkyb = fvbi(R.id.iv_bkyb);
        iv_ycyb = fvbi(R.id.iv_ycyb);
        iv_ytmj = fvbi(R.id.iv_ytmj);
        iv_realExam=fvbi(R.id.iv_real_exam);
        iv_jkcg = fvbi(R.id.iv_jkcg);
        // Subject one stays in effect until ke4Title is tapped.
        selectedSubject = 1;
    }

    @Override
    protected void initData() {
        // Each reward callback from the application singleton reruns setTvFreeDate, the same call
        // onResume makes.
        CApplication.getInstance().setFreeListener(new FreeListener() {
            @Override
            public void rewardListener() {
                setTvFreeDate();
            }
        });
        // "daojishi" holds the last day the countdown was applied, so this block runs at most once
        // per calendar day.
        if(!SPUtils.getParam("daojishi","").equals(DateUtil.getCurrentDate("yyyy-MM-dd"))){
            // "??" is the default for a missing "days" value. The contains("?") test keeps that
            // default away from parseInt, and negative stored values are left alone.
            if(!SPUtils.getParam("days","??").toString().contains("?")&&Integer.parseInt(SPUtils.getParam("days","??").toString())>=0){
                // Subtracts the whole days since the last update. For example, "days" = "10" last
                // updated three days ago gives 10 - 3 = 7. With no saved date, dateInterval
                // returns 0 and the count stays as it is.
                int remainingDays = Integer.parseInt(SPUtils.getParam("days","??").toString())-dateInterval();
                // The count is clamped at 0 so it never goes negative.
                if(remainingDays < 0){
                    SPUtils.setParam("days","0");
                }else {
                    SPUtils.setParam("days", remainingDays + "");
                }
                // Recording today makes a second call on the same day skip the subtraction, so
                // days are not deducted twice.
                SPUtils.setParam("daojishi",DateUtil.getCurrentDate("yyyy-MM-dd"));
            }

        }
        // Page order here is tab order: the two SubjectFragment pages are told their subject
        // number (1 and 4), and the middle pages use their own classes.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new SubjectFragment(1));
        fragments.add(new SubjectFragment2());
        fragments.add(new SubjectFragment3());
        fragments.add(new SubjectFragment(4));

        List<String> tabs = new ArrayList<>();
        tabs.add("科一");
        tabs.add("科二");
        tabs.add("科三");
        tabs.add("科四");
        // The child fragment manager is used because these pages live inside this fragment.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments, tabs);
        vpContent.setAdapter(adapter);

        // setOnPageChangeListener keeps a single listener, so this replaces any listener set
        // earlier.
        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Every page change requests an interstitial for the "插屏" slot and shows it as
                // soon as it loads. A failed load or a close does nothing.
                InterstitialAdUtil.getInstance().loadAd(getActivity(), "插屏", new IntersititialAdListener() {
                    @Override
                    public void adLoaded() {
                        InterstitialAdUtil.getInstance().showAd();
                    }

                    @Override
                    public void adLoadFail(AdError adError) {

                    }

                    @Override
                    public void adClose() {

                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        //序章动画
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after initData. The no-argument Handler posts to the looper of the
                // thread that created it.
                startCoinAnimation(imgCoin, ObjectAnimator.RESTART, 1000, -100f);
            }
        }, 500);
        coinFlipAnimation(imgCoin, 1000);
        // The figure bobs up 50 px and back every 500 ms, because REVERSE mirrors each cycle.
        startCoinAnimation(imgUpserman, ObjectAnimator.REVERSE, 500, -50f);
    }
    /**
     * Returns the whole days from the saved "daojishi" date to today's date from Calendar.
     */
    private int dateInterval(){
        String dateFormer = SPUtils.getParam("daojishi","").toString();
        // No date saved yet: no day has passed.
        if (dateFormer.isEmpty()) return 0;

        // The fixed substring positions expect the "yyyy-MM-dd" text written in initData, e.g.
        // "2020-03-05" gives 2020, 03, 05.
        String y = dateFormer.substring(0,4);
        String m = dateFormer.substring(5,7);
        String d = dateFormer.substring(8,10);

        LocalDate date1 = LocalDate.of(Integer.parseInt(y), Integer.parseInt(m), Integer.parseInt(d)); // 年月日

        Calendar cal=Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added to get LocalDate's 1–12 month.
        LocalDate date2 = LocalDate.of(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)+1, cal.get(Calendar.DAY_OF_MONTH)); // 年月日
        // 计算日期差
        return (int) ChronoUnit.DAYS.between(date1, date2);
    }

    @Override
    protected void initClick() {
       // The challenge, real-exam and gesture entries open their screens without setting isBack or
       // passing a Bundle.
       iv_jkcg.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               toClass(ChallengeActivity.class);
           }
       });
        // 模拟考试
        iv_realExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClass(RealExamActivity.class);
            }
        });
        //精讲全部
        ll_qhlx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAnswerType("type_1");
            }

        });
        //精讲全部
        ll_kqlx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAnswerType("type_1");
            }

        });
        //精讲全部
        ll_mssx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAnswerType("type_1");
            }

        });
        //精讲全部
        ll_tfbd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAnswerType("type_1");
            }

        });
        // 精选微播
        iv_jxwb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAnswerType("type_1");
            }

        });
        //易混易哦
        iv_ytmj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAnswerType("type_2");
            }

        });
        //压车应变
        iv_ycyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAnswerType("type_10");
            }

        });
        //不开应变
        iv_bkyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAnswerType("type_3");
            }

        });

        /*****************************************入口部分********************************************/
        //随机练习
        cardIcon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cards 1–3 all open SignActivity and differ only in "type" (1, 0, 3), which picks
                // the practice mode there.
                JXJLApplication.getInstance().isBack=true;
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                toClass(SignActivity.class, bundle);
            }

        });
        //顺序练习
        cardIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JXJLApplication.getInstance().isBack=true;
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                toClass(SignActivity.class, bundle);
            }

        });
        //章节练习
        cardIcon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JXJLApplication.getInstance().isBack=true;
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                toClass(SignActivity.class, bundle);
            }

        });
        //技巧口诀
        cardIcon4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClass(GestureActivity.class);
            }

        });
        //理论·动画学习
        cardIcon5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cards 5 and 6 share StudyActivity and are told apart by "type" -1 versus 1.
                JXJLApplication.getInstance().isBack=true;
                Bundle bundle = new Bundle();
                bundle.putInt("type", -1);
                toClass(StudyActivity.class, bundle);
            }

        });
        //仿真动画
        cardIcon6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JXJLApplication.getInstance().isBack=true;
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                toClass(StudyActivity.class, bundle);
            }

        });
        //切换科一科四
        ke4Title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two highlights are swapped so exactly one is visible, matching the value in
                // selectedSubject.
                ke1Selected.setVisibility(View.INVISIBLE);
                ke4Selected.setVisibility(View.VISIBLE);
                // selectedSubject only ever holds 1 or 4. It is read when practice or an exam is started, so
                // the current highlight decides which subject those screens load.
                selectedSubject = 4;
            }

        });
        ke1Title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ke1Selected.setVisibility(View.VISIBLE);
                ke4Selected.setVisibility(View.INVISIBLE);
                selectedSubject = 1;

            }

        });
        startPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack=true;
                Bundle bundle = new Bundle();
                // Unlike the card entries, "type" here is the toggled subject (1 or 4), not a
                // fixed mode.
                bundle.putInt("type", selectedSubject);
                toClass(AnswerActivity.class,bundle);
            }

        });
        startExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack=true;
                Bundle bundle = new Bundle();
                bundle.putInt("type", selectedSubject);
                toClass(StartExamActivity.class,bundle);
            }

        });

    }

    /**
     * "type" is always 1 here; only question_type changes between the entries that call this.
     */
    private void toAnswerType(String question_type){
        Bundle bundle = new Bundle();
        JXJLApplication.getInstance().isBack=true;
        bundle.putInt("type", 1);
        bundle.putString("question_type", question_type);
        toClass(AnswerTypeActivity.class, bundle);
    }

    /**
     * Moves the view between 0 and height on the Y axis, forever. repeatMode is passed straight to
     * ObjectAnimator: RESTART starts from 0 each cycle, REVERSE makes the view bob back and forth.
     */
    private void startCoinAnimation(View target, int repeatMode, int duration, float height) {
        // 创建属性动画，使图片在Y轴上移动
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", 0f, height);
        animator.setDuration(duration); // 设置动画持续时间
        animator.setRepeatCount(ObjectAnimator.INFINITE); // 无限循环
        animator.setRepeatMode(repeatMode); // 设置重复模式
        animator.start(); // 启动动画
    }

    /**
     * Spins the view one full turn around Y per cycle, forever. rotationX goes from 0 to 0, so it
     * stays flat. The accelerate-decelerate curve applies to each turn, so every spin eases in and
     * out.
     */
    public void coinFlipAnimation(View target, long duration) {
        // 绕Y轴旋转一周，X轴保持不变
        ObjectAnimator flipAnimator = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat("rotationY", 0, 360),
                PropertyValuesHolder.ofFloat("rotationX", 0, 0));
        flipAnimator.setDuration(duration);
        flipAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // 设置重复次数和模式
        flipAnimator.setRepeatCount(ObjectAnimator.INFINITE); // 无限循环
        flipAnimator.setRepeatMode(ObjectAnimator.RESTART); // 从头重复
        // 开始动画
        flipAnimator.start();
    }
    //免答题时间
    private void setTvFreeDate(){
        // The default is 0L (a long) so the cast matches the stored type when nothing is saved.
        long freedate = (long) SPUtils.getParam("localVipTime",0l);
        long nowTime = System.currentTimeMillis();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The free-time value is re-read every time the fragment comes back to the foreground.
        setTvFreeDate();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_third;
    }
}
