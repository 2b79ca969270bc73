/*
 * Runs a timed mock exam: it loads the chosen subject's stored questions and puts one
 * RealExamPicFragment per question into a ViewPager, with four option buttons below the pager.
 * Each option click records an answer letter, writes the shared code field and tells the current
 * page which option was picked. The next-question button then reads code, adds a tick or cross
 * icon to the 10x10 grid, updates the counts and moves the pager forward. A Handler counts down 45
 * minutes once a second and presses the hand-in button at zero. Dialogs report ten wrong answers,
 * a pass, or the hand-in summary.
 */
package com.garrivo.jiachebaodian.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calbevik.common.adapter.FragmentAdapter;
import com.calbevik.common.base.BaseActivity;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.adapter.AnswerResultAdapter;
import com.garrivo.jiachebaodian.fragment.RealExamPicFragment;
import com.garrivo.jiachebaodian.model.QuestionData;
import com.garrivo.jiachebaodian.model.dialog.RealExamDeliverDialog;
import com.garrivo.jiachebaodian.model.dialog.RealExamDialog;
import com.garrivo.jiachebaodian.model.dialog.RealExamPassDialog;
import com.garrivo.jiachebaodian.myinterface.SetAnswerListener;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class RealExamAnswerActivity extends BaseActivity implements RealExamPicFragment.FragmentSendMsg {

    private TextView tvChoiceA,tvChoiceB,tvChoiceC,tvChoiceD,tvChoiceAnswer,tvTimeLast,tvQuestionType;
    private ImageView ivBack,iv_nextQuestion,iv_test_right,iv_test_error;
    ImageView ivDeliverExam;
    private ViewPager vpContet;
    private GridLayout gridLayout;
    private List<Fragment> fragmentList;
    private RealExamPicFragment realExamPicFragment;
    /**
     * rightSize and errorSize count results already stored with the questions plus those the
     * fragments report back; choosePosition is the page the next button moves on from; gridIndex
     * is how many answers this session has confirmed, and so also the slot for the next grid icon.
     */
    private int rightSize=0,errorSize=0,choosePosition=0,gridIndex=0;
    private Bundle bundle;
    /**
     * Counted only from next-question taps in this session; they drive the ten-wrong dialog, the
     * pass check and the hand-in summary.
     */
    int errorCount=0,rightCount=0;
    RealExamDialog realExamDialog;
    RealExamPassDialog realExamPassDialog;
    RealExamDeliverDialog realExamDeliverDialog;

    private Handler handler;
    private Runnable runnable;
    /**
     * Seconds left: 45*60 = 2700, which setTvTime first shows as 45:00 and then lowers by one on
     * each tick.
     */
    private int time=45*60;//定义初始时间
    private String timeStr="";
    /**
     * Set only when the bank is not empty; the paper length used elsewhere is min(questionSize,
     * 100).
     */
    private int questionSize;//题目数量

    @Override
    protected void setView() {
        // FLAG_FULLSCREEN hides the status bar, and the sticky immersive mode below lets a swipe
        // show the bars only for a moment before they hide again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //沉浸式全屏，隐藏导航栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Nothing in this class reads from this bundle.
        bundle=new Bundle();
        tvChoiceAnswer=fvbi(R.id.answer_choice);

        vpContet=fvbi(R.id.vp_content);
        ivBack=fvbi(R.id.back_from_real_exam);
        gridLayout=fvbi(R.id.real_exam_grid);//考试题目格子
        tvChoiceA=fvbi(R.id.real_exam_choice_a);
        tvChoiceB=fvbi(R.id.real_exam_choice_b);
        tvChoiceC=fvbi(R.id.real_exam_choice_c);
        tvChoiceD=fvbi(R.id.real_exam_choice_d);
        tvQuestionType=fvbi(R.id.real_exam_question_type);//题目类型 判断题、选择题
        iv_nextQuestion=fvbi(R.id.iv_next_question); //下一题
        ivDeliverExam=fvbi(R.id.iv_deliver_exam);

        //初始化GridLayout 100个格子 10x10  对勾对叉
        gridLayout.setRowCount(10);
        gridLayout.setColumnCount(10);
        iv_test_right=new ImageView(mContext);
        iv_test_error=new ImageView(mContext);
        iv_test_right.setBackgroundResource(R.mipmap.real_exam_grid_right_icon);
        iv_test_error.setBackgroundResource(R.mipmap.real_exam_grid_error_icon);

        tvTimeLast=fvbi(R.id.tv_time_last);

        //初始化对话框
        realExamDialog=new RealExamDialog(mContext);//答错十题
        realExamPassDialog=new RealExamPassDialog(mContext);//通过
        realExamDeliverDialog=new RealExamDeliverDialog(mContext);//交卷

        // With an owner set, each dialog can reach this activity through getOwnerActivity.
        realExamDialog.setOwnerActivity(this);
        realExamPassDialog.setOwnerActivity(this);
        realExamDeliverDialog.setOwnerActivity(this);
    }


    @Override
    protected void setData() {
        // A missing "type" extra gives subject 1; the number is turned into a string for the
        // LitePal where clause, so subject 4 queries subject = "4".
        subject=getIntent().getIntExtra("type",1);
        List<QuestionData> realExamList =  LitePal.where("subject = ?", subject+"").find(QuestionData.class);
        // With no stored questions the fragment list stays null, so the options do nothing, and
        // questionSize stays 0, but the timer still starts.
        if (realExamList.size()!=0){
            questionSize=realExamList.size();
            initFragment(realExamList);
            initAdapter(realExamList);
        }
        //计时器开始设置
        handler =new Handler();
        // Reposts itself every second until the time is up; onDestroy removes it so the handler
        // stops ticking after the activity is gone.
        runnable=new Runnable() {
            @Override
            public void run() {
                setTvTime();
                // setTvTime lowers time after each display, so the tick that shows 00:00 leaves
                // time at -1 and this check stops the reposting.
                if (time>=0) handler.postDelayed(this,1000);
            }
        };
        // The first tick runs one second after setData, so the clock keeps its layout text until
        // then.
        handler.postDelayed(runnable,1000);
    }

    @Override
    protected void setClick() {
        ivDeliverExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is rebuilt on every tap from the live counts; with 100 questions, 60
                // right and 5 wrong it reports 35 unanswered.
                TextView textView=realExamDeliverDialog.findViewById(R.id.tv_text);
                // The paper is 100 questions, or all of a smaller bank.
                textView.setText("你当前考试答对"+rightCount+"题，答错"+errorCount+"题，未答"+(Math.min(questionSize,100)-rightCount-errorCount)+"题。\n" +
                        "1.点击 [确认交卷] ，将提交考试成绩，结束考试！\n" +
                        "1.点击 [继续考试] ，将关闭本窗口，继续考试。");
                realExamDeliverDialog.show();
            }
        });



        //下一题
        iv_nextQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果答案没有选择 无法跳转
                if(tvChoiceAnswer.getText().equals("")){
                    return;
                }
                //答错十题 跳出警告框
                if (code==1){
                    ImageView imageView=new ImageView(mContext);
                    imageView.setBackgroundResource(R.mipmap.real_exam_grid_right_icon);
                    // gridIndex equals the number of icons already added, so inserting there
                    // appends the new icon at the end of the grid.
                    gridLayout.addView(imageView,gridIndex);
                    gridIndex++;
                    rightCount++;
                }else {
                    ImageView imageView=new ImageView(mContext);
                    imageView.setBackgroundResource(R.mipmap.real_exam_grid_error_icon);
                    gridLayout.addView(imageView,gridIndex);
                    gridIndex++;
                    errorCount++;
                    // Because this tests equality, the warning appears once, at the tenth wrong
                    // answer, and not for later ones.
                    if (errorCount==10){
                        realExamDialog.show();
                    }
                }
                // Shown once the whole paper is answered with fewer than ten wrong.
                if (gridIndex==Math.min(questionSize,100)&&errorCount<10){
                    realExamPassDialog.show();
                }
                // ViewPager clamps the item to the last page, so on the final question the pager
                // stays where it is while choosePosition still grows by one.
                vpContet.setCurrentItem(choosePosition+1);
                choosePosition=choosePosition+1;

                // 根据翻到的当前题目的题目类型来决定选项
                if (((RealExamPicFragment)fragmentList.get(vpContet.getCurrentItem())).getQuestionType()==2){
                    tvQuestionType.setText("操作提醒：判断题");
                    tvChoiceC.setVisibility(View.GONE);
                    tvChoiceD.setVisibility(View.GONE);
                }else if (((RealExamPicFragment)fragmentList.get(vpContet.getCurrentItem())).getQuestionType()==1){
                    tvQuestionType.setText("操作提醒：单选题");
                    tvChoiceC.setVisibility(View.VISIBLE);
                    tvChoiceD.setVisibility(View.VISIBLE);
                }else if (((RealExamPicFragment)fragmentList.get(vpContet.getCurrentItem())).getQuestionType()==3){
                    tvQuestionType.setText("操作提醒：多选题");
                    tvChoiceC.setVisibility(View.VISIBLE);
                    tvChoiceD.setVisibility(View.VISIBLE);
                }
                // Clearing the letter makes the guard at the top block the next tap until an
                // option is picked on the new page.
                tvChoiceAnswer.setText("");
            }
        });
        tvChoiceA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty bank there are no pages, so the click is ignored.
                if (fragmentList==null) return;
                tvChoiceAnswer.setText("A");
                // code takes the option index, 0 for A through 3 for D, and keeps it unless
                // sendMsg writes a new value.
                code=0;
                ((RealExamPicFragment)fragmentList.get(vpContet.getCurrentItem())).chooseOption(0);
            }
        });
        tvChoiceB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragmentList==null) return;
                tvChoiceAnswer.setText("B");
                code=1;
                ((RealExamPicFragment)fragmentList.get(vpContet.getCurrentItem())).chooseOption(1);
            }
        });
        tvChoiceC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragmentList==null) return;
                tvChoiceAnswer.setText("C");
                code=2;
                ((RealExamPicFragment)fragmentList.get(vpContet.getCurrentItem())).chooseOption(2);
            }
        });
        tvChoiceD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragmentList==null) return;
                tvChoiceAnswer.setText("D");
                code=3;
                ((RealExamPicFragment)fragmentList.get(vpContet.getCurrentItem())).chooseOption(3);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds one page per question and counts on the way each question whose stored result is one
     * of the two result texts. It then opens the pager at the first page after those answered
     * ones. Each page's listener adds to the same counts when it reports a result, 1 as right and
     * anything else as wrong, and each page also gets the value code has at build time.
     */
    private void initFragment(List<QuestionData> questionList){

        fragmentList=new ArrayList<>();
        for (QuestionData item : questionList){
            if (item.getResult()!=null){
                if (item.getResult().equals("正确")){
                    rightSize++;
                }else if (item.getResult().equals("错误")){
                    errorSize++;
                }
            }
            realExamPicFragment=new RealExamPicFragment(item, new SetAnswerListener() {
                @Override
                public void setResult(int code) {
                    if (code==1){
                        rightSize++;
                    }else {
                        errorSize++;
                    }
                }
            },this.code);
            fragmentList.add(realExamPicFragment);
        }

        FragmentAdapter adapter=new FragmentAdapter(getSupportFragmentManager(),fragmentList);
        vpContet.setAdapter(adapter);
        // Keeps up to ten pages on each side of the current one alive, so nearby pages keep their
        // state while the user moves between them.
        vpContet.setOffscreenPageLimit(10);
        //根据正确错误结果选择选中下一项
        if (rightSize+errorSize==questionList.size()){
            choosePosition=questionList.size()-1;
            vpContet.setCurrentItem(questionList.size()-1);
        }else {
            choosePosition=rightSize+errorSize;
            vpContet.setCurrentItem(rightSize+errorSize);
        }
    }
    /**
     * Builds a result-list adapter whose item click moves the pager to that question's page.
     */
    private void initAdapter(List<QuestionData> questionList){
        AnswerResultAdapter answerResultAdapter=new AnswerResultAdapter(questionList);
        answerResultAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                vpContet.setCurrentItem(position);
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_realexam_answer;

    }

    @Override
    protected String getPlacementId() {
        return null;
    }

    @Override
    protected String getScenarioId() {
        return null;
    }

    @Override
    protected boolean isShowAd() {
        return false;
    }

    /**
     * subject comes from the "type" extra; code is the answer flag that the next-question button
     * reads.
     */
    private int subject;
    private int code;
    /**
     * Called by a page through FragmentSendMsg; the value it passes replaces any option index an
     * option click stored.
     */
    @Override
    public void sendMsg(int code) {
        this.code=code;//值为1为正确
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // handler is still null if the activity is destroyed before setData runs; removing the
        // runnable stops the countdown from touching views after destroy.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        // The failure and pass dialogs are dismissed here so they do not stay up after the
        // activity window is gone.
        realExamDialog.dismiss();
        realExamPassDialog.dismiss();
    }

    /**
     * Formats time as mm:ss with two-digit padding and then lowers it by one; for example 65
     * seconds gives min 1 and second 5, shown as 01:05.
     */
    private void setTvTime(){
        int min=time/60;
        int second=time%60;
        // At 0 it shows "00:00", stops the countdown and opens the hand-in dialog.
        if (min==0&&second==0){
            tvTimeLast.setText("00:00");
            time--;
            ivDeliverExam.performClick();
            return;
        }
        if (min<10){
            timeStr=timeStr+"0"+min+":";
        }else {
            timeStr=timeStr+min+":";
        }
        if (second<10){
            timeStr=timeStr+"0"+second;
        }else {
            timeStr=timeStr+second;
        }

        tvTimeLast.setText(timeStr);//显示到控件上
        // timeStr is built by appending, so it must be cleared before the next tick, or each new
        // time would be added after the old one.
        timeStr="";
        time--;
    }
}
