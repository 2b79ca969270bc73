/*
 * Runs a practice session for one subject. Questions stored locally for the subject are loaded,
 * each is wrapped in an AnswerFragment paged by a ViewPager, and the same rows fill a seven-column
 * grid used to jump between pages. Each fragment reports an answer through SetAnswerListener,
 * which raises the shared right and error tallies shown on screen. Page changes update
 * choosePosition, which both the delayed auto-advance runnable and the answer-mode toggle read.
 * The toggle writes the isShowAnswer preference, and onDestroy resets it to false.
 */
package com.garrivo.jiachebaodian.activity;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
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
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.NativeListener;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.ad.util.NativeAdUtil;
import com.calbevik.common.adapter.FragmentAdapter;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.SPUtils;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.adapter.AnswerResultAdapter;
import com.garrivo.jiachebaodian.fragment.AnswerFragment;
import com.garrivo.jiachebaodian.model.QuestionData;
import com.garrivo.jiachebaodian.model.dialog.TipsDialog;
import com.garrivo.jiachebaodian.myinterface.SetAnswerListener;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class AnswerActivity extends BaseActivity {

    private TextView tvAnswerLeft;
    private TextView tvAnswerRight;
    private ViewPager vpContet;
    private List<Fragment> fragmentList;
    private RecyclerView rvList;
    private TextView tvQuestionLength;
    private TextView tvQuestionNum;
    private TextView tvRightSize;
    private TextView tvErrorSize;
    /**
     * Both tallies start from the results already stored in the rows and then grow by one for each
     * answer callback; nothing here lowers them.
     */
    private int rightSize = 0;
    private int errorSize = 0;
    /**
     * Index of the page on screen. It is set in initFragment and onPageSelected, and read by the
     * runnable and by initTitle to pick the fragment.
     */
    private int choosePosition = 0;
    /**
     * Stays 0 when the subject has no questions. The runnable's test choosePosition < -1 then
     * fails, so the runnable never moves the pager.
     */
    private int questionSize;
    /**
     * Starts at 1 and is raised before the interval test, so the first page change tests 2.
     */
    private int pageChangeCount = 1;
    private int subject;
    private boolean isStartNext;
    private ImageView imgNext;
    private Handler handler;
    private Runnable runnable;
    private ATNativeAdView atNativeAdView;

    @Override
    protected String getPlacementId() {
        // All three ad overrides read the same configuration key, so the placement, the scenario
        // and the on/off flag always describe one slot.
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
    protected void setView() {
        setBack();
        tvAnswerLeft = fvbi(R.id.tv_answer_left);
        tvAnswerRight = fvbi(R.id.tv_answer_right);
        vpContet = fvbi(R.id.vp_content);
        rvList = fvbi(R.id.rv_list);
        tvQuestionLength = fvbi(R.id.tv_question_length);
        tvQuestionNum = fvbi(R.id.tv_question_num);
        tvRightSize = fvbi(R.id.tv_right_size);
        tvErrorSize = fvbi(R.id.tv_error_size);
        imgNext = fvbi(R.id.img_next);
        atNativeAdView = fvbi(R.id.native_ad_view);
    }

    @Override
    protected void setData() {
        new TipsDialog(this).showNow(getSupportFragmentManager(),"TipsDialog");
        // Falls back to subject 1 when the intent has no "type" extra.
        subject = getIntent().getIntExtra("type",1);
        rvList.setVisibility(View.GONE);
        // Runs before fragmentList exists, so the null check skips the fragment. It still stores
        // the preference, sets the tab colours and requests an interstitial.
        initTitle(0);
        // The subject is bound as a string to the placeholder in the LitePal query.
        List<QuestionData> questiondataList =  LitePal.where("subject = ?",subject+"").find(QuestionData.class);
        // With no rows, no fragments or grid adapter are built and the pager stays empty.
        if(questiondataList.size()!=0){
            questionSize = questiondataList.size();
            initFragment(questiondataList);
            initAdapter(questiondataList);
        }

        handler = new Handler();
        // Moves one page forward unless the last page is showing. Example: with 5 questions and
        // choosePosition 4, 4 < 4 fails and nothing happens.
        runnable = new Runnable() {
            @Override
            public void run() {
                if(choosePosition<questionSize-1){
                    vpContet.setCurrentItem(choosePosition+1);
                }
            }
        };

        // The view's current size is passed to the native ad loader as the requested ad size.
        int width = atNativeAdView.getWidth();
        int height = atNativeAdView.getHeight();
        if(CApplication.getInstance().isShowAd("原生")){
            final NativeAdUtil nativeAdUtil = new NativeAdUtil();
            nativeAdUtil.loadNativeAd(mContext, "原生", width, height,atNativeAdView , new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    // The ad is shown only from the load callback. Load failures and closes are
                    // ignored.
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
    }

    @Override
    protected void setClick() {
        tvAnswerLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTitle(0);
            }
        });
        tvAnswerRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTitle(1);
            }
        });
        fvbi(R.id.ll_show_answer_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each time the grid opens it queries the database again and builds a new adapter,
                // so the grid reflects the rows as they are stored now.
                if(rvList.getVisibility()==View.GONE){
                    rvList.setVisibility(View.VISIBLE);
                    List<QuestionData> questiondataList =  LitePal.where("subject = ?",subject+"").find(QuestionData.class);
                    if(questiondataList.size()!=0){
                        initAdapter(questiondataList);
                    }
                }else{
                    rvList.setVisibility(View.GONE);
                }
            }
        });

        vpContet.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Drops any pending auto-advance, so a page chosen by hand is not followed by a
                // second jump two seconds later.
                handler.removeCallbacks(runnable);
                choosePosition = i;
                tvQuestionNum.setText((i+1)+"");
                pageChangeCount++;
                // When the amount is 0 the interstitial is turned off, and the != 0 check comes
                // first to avoid a modulo by zero. Example: with an amount of 3, pageChangeCount goes
                // 2,3,4,… and an ad is requested on every third page change.
                if(CApplication.getInstance().getCommonAmount("001bc8ea019d4f018dceaa2d203518a9") !=0 && pageChangeCount % CApplication.getInstance().getCommonAmount("001bc8ea019d4f018dceaa2d203518a9") ==0){
                    InterstitialAdUtil.getInstance().loadAd(AnswerActivity.this, "插屏", new IntersititialAdListener() {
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
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_answer;
    }

    /**
     * Must run before initTitle can reach a fragment, because it creates fragmentList and sets the
     * starting choosePosition.
     */
    private void initFragment(List<QuestionData> questionList){
        tvQuestionLength.setText("/"+questionList.size());
        fragmentList = new ArrayList<>();
        for(QuestionData questionData:questionList){
            // A null result means the question is unanswered and counts toward neither tally.
            // Other strings are ignored too.
            if(questionData.getResult()!=null){
                 if(questionData.getResult().equals("正确")){
                     rightSize++;
                 }else if(questionData.getResult().equals("错误")){
                     errorSize++;
                 }
            }
            AnswerFragment answerFragment = new AnswerFragment(questionData, new SetAnswerListener() {
                @Override
                public void setResult(int type) {
                    // Type 1 counts as right and any other value counts as an error.
                    if(type==1){
                        rightSize++;
                    }else{
                        errorSize++;
                    }
                    tvRightSize.setText(rightSize+"");
                    tvErrorSize.setText(errorSize+"");
                    // Auto-advance happens only while isStartNext is set, and then two seconds
                    // after the answer.
                    if(isStartNext){
                        handler.postDelayed(runnable,2000);
                    }
                }
            });
            fragmentList.add(answerFragment);
        }
        tvRightSize.setText(rightSize+"");
        tvErrorSize.setText(errorSize+"");
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(),fragmentList);
        vpContet.setAdapter(adapter);
        // Keeps up to ten pages on each side of the current one alive, so nearby fragments are not
        // destroyed while paging.
        vpContet.setOffscreenPageLimit(10);
        // Resumes at the index equal to the answered count, or at the last page when every
        // question has a result. Example: with 10 questions, 3 right and 2 wrong, the pager opens
        // index 5 and the label shows 6.
        if((rightSize+errorSize)==questionList.size()){
            choosePosition = questionList.size()-1;
            vpContet.setCurrentItem(questionList.size()-1);
        }else{
            choosePosition = rightSize+errorSize;
            vpContet.setCurrentItem(rightSize+errorSize);
        }
        tvQuestionNum.setText((choosePosition+1)+"");
    }

    /**
     * Type 0 stores false and darkens the left tab, and type 1 stores true and darkens the right
     * tab. Any other value changes neither, but is still passed on to the fragment.
     */
    private void initTitle(int type){
        switch (type){
            case 0:
                SPUtils.setParam("isShowAnswer",false);
                tvAnswerLeft.setTextColor(Color.parseColor("#000000"));
                tvAnswerRight.setTextColor(Color.parseColor("#9C9DB1"));
                break;
            case 1:
                SPUtils.setParam("isShowAnswer",true);
                tvAnswerLeft.setTextColor(Color.parseColor("#9C9DB1"));
                tvAnswerRight.setTextColor(Color.parseColor("#000000"));
                break;
        }
        // Only the fragment at choosePosition is told about the new mode.
        if(fragmentList!=null){
            AnswerFragment answerFragment =
                    (AnswerFragment)fragmentList.get(choosePosition);
            answerFragment.setShowAnswer(type);
        }

        // An interstitial is requested on every call, including the initial call from setData.
        InterstitialAdUtil.getInstance().loadAd(AnswerActivity.this, "插屏", new IntersititialAdListener() {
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

    /**
     * Builds a new adapter on each call. Tapping a cell jumps the pager to that index and hides
     * the grid, and the jump then goes through onPageSelected like any other page change.
     */
    private void initAdapter(List<QuestionData> questiondataList){
        AnswerResultAdapter adapter = new AnswerResultAdapter(questiondataList);
        GridLayoutManager manager = new GridLayoutManager(mContext,7);
        rvList.setLayoutManager(manager);

        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                vpContet.setCurrentItem(i);
                rvList.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is null if onDestroy runs before setData. Removing the runnable stops a
        // queued advance from firing after the activity is gone.
        if(handler!=null){
            handler.removeCallbacks(runnable);
        }
        // Resets the mode so the answers are not shown when another screen opens.
        SPUtils.setParam("isShowAnswer",false);
    }
}
