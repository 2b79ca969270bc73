/*
 * Runs a ten-question timed quiz against a simulated opponent and hands the final tallies to
 * PkInfoActivity. setData draws ten distinct questions from LitePal and, after an optional
 * interstitial, initPk plays an opening clip. Only when that clip completes are the first
 * question, the 100 ms countdown and the one-second robot loop started. Both loops and every
 * answer path share questionPosition, time and robotTime: any answer, from the user or the robot,
 * adds or subtracts ten points, advances questionPosition and resets both counters. After the
 * tenth question, toInfo opens the result screen and destoryRunable stops the loops.
 */
package com.garrivo.jiachebaodian.activity;

import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.AdError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.ImageLoaderManager;
import com.calbevik.common.util.ToastUtil;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.adapter.OptionAdapter;
import com.garrivo.jiachebaodian.model.Option;
import com.garrivo.jiachebaodian.model.QuestionData;
import com.garrivo.jiachebaodian.model.dialog.PkDialog;
import com.garrivo.jiachebaodian.myinterface.SujectExamListener;
import com.garrivo.jiachebaodian.view.RingProgressBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.litepal.LitePal;

public class PkActivity extends BaseActivity {
    private TextView tvScore, tvRobotScore, tvTime, tvTitle;
    private RingProgressBar rpbTime;
    private ImageView imgQuestion;
    private RecyclerView rvList;
    private Button btnEnterAnswer;
    private View view;


    /**
     * Scores move in steps of ten. The user's score can go negative (ten wrong answers give -100),
     * while the robot's only rises.
     */
    private int userScore=0,robotScore=0;
    private Random random;
    private Handler handlerTime,handlerRobot;
    private Runnable runnableTime,runnableRobot;

    /**
     * Index into pkDataList, from 0 to 9. After the last question the robot loop pushes it to 10,
     * and that value is what stops both handler loops from rescheduling.
     */
    private int questionPosition=0;
    /**
     * Countdown in ticks of 100 ms, so 100 gives ten seconds per question.
     */
    private int time =100;
    /**
     * robotTime holds the robot's remaining seconds for the current question. answerTime is the
     * exclusive bound passed to nextInt, so each draw plus one falls between 1 and 8.
     */
    private int robotTime,answerTime=8;
    /**
     * Counts of the user's correct and wrong answers, passed on to the result screen.
     */
    private int right,error;

    private List<Option> optionList;
    private QuestionData questionData;
    private List<QuestionData> pkDataList;
    private AlphaAnimation fadeInAnimation;

    private int type=0;//0开始  1答题
    private MediaPlayer mediaPlayer;

    @Override
    protected int setLayout() {
        return R.layout.activity_pk;
    }


    @Override
    protected void setView() {
        ImageView imgBack = fvbi(R.id.img_back);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Callbacks are removed before finishing so that no tick runs against a finished
                // activity.
                destoryRunable();
                finish();
            }
        });

        setTitle("驾考PK");

        tvScore = fvbi(R.id.tv_user_score);
        tvRobotScore = fvbi(R.id.tv_robot_score);
        tvTime = fvbi(R.id.tv_time);
        rpbTime = fvbi(R.id.rpb_time);
        tvTitle = fvbi(R.id.tv_answer_title);
        imgQuestion = fvbi(R.id.img_question_image);
        rvList = fvbi(R.id.rv_list);
        btnEnterAnswer = fvbi(R.id.btn_enter_answer);
        view = fvbi(R.id.view);

    }


    @Override
    protected void setData() {
        random =new Random();
        // The subject comes from the intent extra "type", with 1 as the default.
        List<QuestionData> list=  LitePal.where("subject = ?",""+ getIntent().getIntExtra("type",1)).find(QuestionData.class);
        pkDataList=new ArrayList<>();
        // The match only starts when more than ten questions exist for the subject; with ten or
        // fewer nothing is drawn and neither loop is started.
        if(list.size()>10){
            Set<Integer> uniqueNumbers = new HashSet<>();
            // The set keeps indices distinct, so a repeated nextInt result adds nothing and the
            // loop draws again until ten unique indices exist.
            while (uniqueNumbers.size() < 10) {
                int randomNumber = random.nextInt(list.size());
                uniqueNumbers.add(randomNumber);
            }

            // Questions are used in the set's iteration order, not the order in which they were
            // drawn.
            for (Integer number : uniqueNumbers) {
                QuestionData data=list.get(number);
                pkDataList.add(data);
            }
            // When the ad is shown, the match starts only from adClose. If the ad fails to load,
            // adLoadFail does nothing and InterstitialAdUtil then calls adClose, which starts it.
            if(CApplication.getInstance().isShowAd("插屏")){
                InterstitialAdUtil.getInstance().loadAd(PkActivity.this, "插屏", new IntersititialAdListener() {
                    @Override
                    public void adClose() {
                        initPk();
                    }

                    @Override
                    public void adLoaded() {
                        InterstitialAdUtil.getInstance().showAd();
                    }

                    @Override
                    public void adLoadFail(AdError adError) {

                    }
                });
            }else {
                initPk();
            }


        }

    }


    private void initPk(){

        // The completion listener in playMusic sees type 0 here and starts the quiz, so the first
        // question appears only after this clip ends.
        playMusic("https://cdn.example/2024/11/5840f27a1bd2468cadc1d926b2eeb648.MP3");

        // Both dialog callbacks are empty, so the dialog has no effect on when the quiz starts.
        PkDialog pkDialog=new PkDialog(mContext, new SujectExamListener() {
            @Override
            public void cancleListener() {

            }

            @Override
            public void enterListener() {

            }
        });
        pkDialog.show();
        // This only prepares the blinking animation. The warning view stays hidden until the last
        // five seconds of a question.
        initView();
    }

    @Override
    protected void setClick() {
        // Confirm button for type 3 questions, the only type for which setQuestionData makes it
        // visible.
        btnEnterAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnEnterAnswer.setVisibility(View.GONE);

                // Selected letters are appended in list order, A to D. Choosing A and C yields
                // "AC", which must equal the stored answer exactly to score.
                String anser="";
                for(Option option:optionList){
                    if(!option.getIsSelect().isEmpty()){
                        // A selected option is marked by whether its letter occurs anywhere in the
                        // answer string. An unselected option that belongs to the answer is
                        // switched to selected.
                        if(questionData.getAnswer().contains(option.getOption())){
                            option.setIsResult("正确");
                        }else {
                            option.setIsResult("错误");
                        }
                        if(anser.isEmpty()){
                            anser=option.getOption();
                        }else {
                            anser=anser+option.getOption();
                        }
                    }else {
                        if(questionData.getAnswer().contains(option.getOption())){
                            option.setIsSelect("1");
                        }
                    }
                }

                if(anser.equals(questionData.getAnswer())){
                    questionData.setResult("正确");
                    right++;
                    userScore=userScore+10;
                }else {
                    error++;
                    questionData.setResult("错误");
                    userScore=userScore-10;
                }
                tvScore.setText("得分："+userScore);


                // Positions 0 to 8 advance to the next question. At 9 the match ends here without
                // incrementing questionPosition.
                if(questionPosition<9){
                    questionPosition++;
                    setQuestionData();
                }else {
                    toInfo();
                    destoryRunable();
                }

                // Resetting both counters gives the next question a full ten seconds and a new
                // robot delay.
                time =100;
                robotTime = random.nextInt(answerTime) + 1;
            }
        });
    }

    /**
     * Each call creates a new player and stores it in the shared field, so a later clip replaces
     * the reference to an earlier one.
     */
    private void playMusic(String url){

        try {

             mediaPlayer=  new MediaPlayer();
            // 设置音频流类型
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // This parameter shadows the field; the completion listener below works on the
                    // field instead.
                    mediaPlayer.start();
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    if(mediaPlayer!=null){
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    // Only a completion while type is still 0 starts the quiz. The warning clip's
                    // later completion sees type 1 and only releases the player.
                    if(type==0){
                        type=1;
                        setQuestionData();
                        initTime();
                        initRobot();
                    }
                }
            });

            // 设置错误监听器
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false lets the completion listener fire, so a failed opening clip
                    // still starts the quiz.
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView(){
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(500);  // 设置动画持续时间为0.5秒
        // Repeats indefinitely in REVERSE mode, fading the view in and out every half second until
        // cancelled.
        fadeInAnimation.setRepeatCount(Animation.INFINITE);
        fadeInAnimation.setRepeatMode(Animation.REVERSE);
        view.setAnimation(fadeInAnimation);
    }

    private void initTime(){
        handlerTime = new Handler();

        // 定义延迟后要执行的任务
        runnableTime = new Runnable() {
            @Override
            public void run() {

                // Displayed value is time/10+1, so 99 shows 10, 50 shows 6 and 1 shows 1. At 0 the
                // counter resets to 100 and shows 11 without updating the ring. The countdown
                // itself never moves to the next question.
                time--;
                if(time==0){
                    time =100;
                    tvTime.setText((time /10+1)+"");
                }else {
                    tvTime.setText((time /10+1)+"");
                    rpbTime.setProgress(time);
                }

               // From 50 down, the last five seconds, the warning clip plays and the view blinks.
               // The visibility check limits this to once per question.
               if(time<=50){
                   if(view.getVisibility()==View.GONE){
                       playMusic("https://cdn.example/2024/11/d9f68d74f102471da450492c97dc6180.mp3");
                       view.setVisibility(View.VISIBLE);
                       fadeInAnimation.start();
                   }
               }else {
                   // Once time is above 50 again, for example after an answer reset it to 100, the
                   // warning is hidden and the current player is released.
                   if(view.getVisibility()==View.VISIBLE){
                       if(mediaPlayer!=null){
                           mediaPlayer.release();
                       }
                       view.setVisibility(View.GONE);
                       fadeInAnimation.cancel();
                   }
               }


                // Rescheduling stops once questionPosition reaches 10.
                if (questionPosition<10) {
                    // 如果需要定时重复执行，再次调用postDelayed
                    handlerTime.postDelayed(this, 100); // 再次延迟100毫秒
                }
            }
        };

        // 延迟100毫秒执行runnable
        handlerTime.postDelayed(runnableTime, 100);
    }

    private void initRobot(){
        robotTime = random.nextInt(answerTime) + 1;

        handlerRobot = new Handler();

        // 定义延迟后要执行的任务
        runnableRobot = new Runnable() {
            @Override
            public void run() {
                Log.e("time",""+robotTime);
                // The robot answers on the tick after robotTime reaches 0. A draw of 3 decrements
                // at 1, 2 and 3 seconds and answers at 4 seconds. Every robot answer counts as
                // correct.
                if(robotTime==0){
                    robotTime = random.nextInt(answerTime) + 1;

                    time =100;
                    robotScore=robotScore+10;
                    tvRobotScore.setText("得分："+robotScore);
                    if(questionPosition<9){
                        questionPosition++;
                        setQuestionData();
                    }else if(questionPosition ==9){
                        questionPosition++;
                        toInfo();
                        destoryRunable();
                    }
                }else {
                    robotTime--;
                }


                if (questionPosition<10) {
                    // 如果需要定时重复执行，再次调用postDelayed
                    handlerRobot.postDelayed(this, 1000); // 再次延迟1000毫秒
                }
            }
        };

        // 延迟1000毫秒执行runnable
        handlerRobot.postDelayed(runnableRobot, 1000);

    }

    private void setQuestionData(){
        // This local variable shadows the field. The field and optionList are replaced only in
        // initAdapter.
        QuestionData questionData=  pkDataList.get(questionPosition);
        String questionStr=questionData.getQuestion();
        List<Option> optionList=new ArrayList<>();
        // Types 1 and 2 are scored by a single tap. Type 3 collects taps and shows the confirm
        // button. Any other type yields an empty option list and keeps the previous title and
        // button state.
        switch (questionData.getQuestionType()){
            case 1:
                btnEnterAnswer.setVisibility(View.GONE);
                setQuestionTitle(questionStr, R.mipmap.icon_single_choice_bg);
                optionList.add(getOption("A",questionData.getOption1(),questionData.getQuestionNum()+""));
                optionList.add(getOption("B",questionData.getOption2(),questionData.getQuestionNum()+""));
                optionList.add(getOption("C",questionData.getOption3(),questionData.getQuestionNum()+""));
                optionList.add(getOption("D",questionData.getOption4(),questionData.getQuestionNum()+""));
                break;
            case 2:
                btnEnterAnswer.setVisibility(View.GONE);
                setQuestionTitle(questionStr, R.mipmap.icon_question_type_2_bg);
                optionList.add(getOption("A","对",questionData.getQuestionNum()+""));
                optionList.add(getOption("B","错",questionData.getQuestionNum()+""));
                break;
            case 3:
                btnEnterAnswer.setVisibility(View.VISIBLE);
                setQuestionTitle(questionStr, R.mipmap.icon_question_type_3_bg);
                optionList.add(getOption("A",questionData.getOption1(),questionData.getQuestionNum()+""));
                optionList.add(getOption("B",questionData.getOption2(),questionData.getQuestionNum()+""));
                optionList.add(getOption("C",questionData.getOption3(),questionData.getQuestionNum()+""));
                optionList.add(getOption("D",questionData.getOption4(),questionData.getQuestionNum()+""));
                break;
        }

        // Resource id 0 clears any image left over from the previous question.
        if(questionData.getPic()==null||questionData.getPic().isEmpty()){
            imgQuestion.setImageResource(0);
        }else {
            ImageLoaderManager.loadImage(mContext, questionData.getPic(), imgQuestion);
        }

        initAdapter(questionData,optionList);

    }
    private void initAdapter(QuestionData questionData,List<Option> optionList){
        // A missing question or option list ends the activity with a toast.
        if(questionData==null||optionList==null){
            ToastUtil.showShortToast("未获取到题库，请重新启应用获取");
            finish();
            return;
        }
        // The confirm button in setClick reads these fields.
        this. optionList =optionList;
        this.questionData =questionData;
        OptionAdapter adapter=new OptionAdapter(optionList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // For type 3, a tap only toggles the selection; scoring waits for the confirm
                // button.
                if(questionData.getQuestionType()==3){
                    if(optionList.get(position).getIsSelect().isEmpty()){
                        optionList.get(position).setIsSelect("1");
                    }else {
                        optionList.get(position).setIsSelect("");
                    }

                }else {
                    optionList.get(position).setIsSelect("1");
                    // For the other types, the tapped letter must equal the whole answer string,
                    // such as "B".
                    if(optionList.get(position).getOption().equals(questionData.getAnswer())){
                        optionList.get(position).setIsResult("正确");
                        userScore=userScore+10;
                        right++;
                    }else {
                        optionList.get(position).setIsResult("错误");
                        userScore=userScore-10;
                        error++;
                    }
                    tvScore.setText("得分："+userScore);

                    if(questionPosition<9){
                        questionPosition++;
                        setQuestionData();
                    }else {
                        toInfo();
                        destoryRunable();
                    }

                    time =100;
                    robotTime = random.nextInt(answerTime) + 1;
                }

                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * PkInfoActivity reads these four keys. No robot error count is sent, because that screen
     * always shows zero for it.
     */
    private void toInfo(){
        Bundle bundle=new Bundle();
        bundle.putInt("userScore",userScore);
        bundle.putInt("robotScore",robotScore);
        bundle.putInt("right",right);
        bundle.putInt("error",error);
        toClass(PkInfoActivity.class,bundle);
        finish();
    }

    /**
     * An empty isSelect means unselected and an empty isResult means unmarked; the click and
     * confirm paths test these with isEmpty.
     */
    private Option getOption(String optionStr,String message,String questionNum){
        Option option=new Option();
        option.setOption(optionStr);
        option.setOptionMessage(message);
        option.setIsResult("");
        option.setIsSelect("");
        option.setQuestionNum(questionNum);
        return option;
    }

    private void setQuestionTitle(String title,int resid){
        // The three leading spaces make room for the type badge, which the ImageSpan draws over
        // characters 0 and 1. At position 0 with title "Q", the text is "   1、Q".
        String str="   "+(questionPosition+1)+"、"+title;
        SpannableString spannableString = new SpannableString(str);
        Drawable drawable = getResources().getDrawable(resid);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        spannableString.setSpan(imageSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTitle.setText(spannableString);
    }

    /**
     * All three ad hooks read the same key from CApplication.
     */
    @Override
    protected String getPlacementId() {
        return CApplication.getInstance().getPlacementId("热启动开屏1");
    }

    @Override
    protected String getScenarioId() {
        return CApplication.getInstance().getSceneId("热启动开屏1");
    }

    @Override
    protected boolean isShowAd() {
        return CApplication.getInstance().isShowAd("热启动开屏1");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // This also covers leaving through the system back key, where the back icon's cleanup does
        // not run.
        destoryRunable();
        if(mediaPlayer!=null){
            mediaPlayer.release();

        }
    }

    /**
     * The handlers stay null until the opening clip completes, so these checks matter when the
     * screen closes earlier.
     */
    private void destoryRunable(){
        if(handlerTime!=null){
            handlerTime.removeCallbacks(runnableTime);
        }
        if(handlerRobot!=null){
            handlerRobot.removeCallbacks(runnableRobot);
        }
    }
}
