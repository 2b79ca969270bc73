/*
 * Runs a practice session over questions fetched from a remote endpoint for the question_type
 * extra. The response is converted into QuestionData rows, which feed both the AnswerTypeFragment
 * pages in a ViewPager and a seven-column jump grid. Until the response arrives, fragmentList and
 * questionDataList are null and the null checks skip them. Answers reported through
 * SetAnswerListener update the right and error tallies. Page selection updates choosePosition for
 * the auto-advance runnable and the answer toggle, and onDestroy resets the isShowAnswer
 * preference that the toggle writes.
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

import com.anythink.core.api.AdError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.adapter.FragmentAdapter;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.adapter.AnswerResultAdapter;
import com.garrivo.jiachebaodian.fragment.AnswerTypeFragment;
import com.garrivo.jiachebaodian.model.QuestionData;
import com.garrivo.jiachebaodian.model.QuestionModel;
import com.garrivo.jiachebaodian.myinterface.SetAnswerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AnswerTypeActivity extends BaseActivity {

    private TextView tvAnswerLeft;
    private TextView tvAnswerRight;
    private ViewPager vpContet;
    private List<Fragment> fragmentList;
    /**
     * Holds the converted response so the grid can be rebuilt without another request. It stays
     * null until a successful response arrives.
     */
    private List<QuestionData> questionDataList;
    private RecyclerView rvList;
    private TextView tvQuestionLength;
    private TextView tvQuestionNum;
    private TextView tvRightSize;
    private TextView tvErrorSize;
    private int rightSize = 0;
    private int errorSize = 0;
    private int choosePosition = 0;
    /**
     * Stays 0 until questions arrive, so the runnable cannot move the pager before then.
     */
    private int questionSize;
    /**
     * Raised before the interval test, so the first page change tests 2.
     */
    private int pageChangeCount = 1;
    private int subject;
    private boolean isStartNext;
    private ImageView imgNext;
    private Handler handler;
    private Runnable runnable;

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
    }

    @Override
    protected void setData() {
        subject = getIntent().getIntExtra("type",1);
        rvList.setVisibility(View.GONE);
        // The fragment list is still null here, so this only stores the preference, colours the
        // tabs and requests an interstitial.
        initTitle(0);
       String type =  getIntent().getStringExtra("question_type");
       // The request is asynchronous. setData goes on to create the handler and runnable before
       // any fragments exist.
       getQuestion(type);

        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Advances one page unless the last page is showing. Example: with 8 questions and
                // choosePosition 6, 6 < 7 holds and index 7 is selected.
                if(choosePosition<questionSize-1){
                    vpContet.setCurrentItem(choosePosition+1);
                }
            }
        };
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
                if(rvList.getVisibility()==View.GONE){
                    rvList.setVisibility(View.VISIBLE);
                    // Uses the cached list. Before a response, or after a failed request, the grid
                    // opens empty.
                    if(questionDataList!=null && questionDataList.size()!=0){
                        initAdapter(questionDataList);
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
                // Cancels a pending auto-advance, so a manual page change is not followed by
                // another jump.
                handler.removeCallbacks(runnable);
                choosePosition = i;
                tvQuestionNum.setText((i+1)+"");
                pageChangeCount++;
                // A zero amount turns the interstitial off and also avoids a modulo by zero.
                // Example: with an amount of 4, an ad is requested when pageChangeCount reaches 4, 8, 12
                // and so on.
                if(CApplication.getInstance().getCommonAmount("001bc8ea019d4f018dceaa2d203518a9") !=0 && pageChangeCount % CApplication.getInstance().getCommonAmount("001bc8ea019d4f018dceaa2d203518a9") ==0){
                    InterstitialAdUtil.getInstance().loadAd(activity, "插屏", new IntersititialAdListener() {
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
        return R.layout.activity_answer_type;
    }

    /**
     * Shows a progress dialog and asks for page 1 with a page size of 5000. Both callbacks close
     * the dialog first.
     */
    private void getQuestion(String type){
        showDialog("提示","获取基础数据中，请稍后...");
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", "1");
        params.put("pageSize", "5000");
        params.put("type", type);
        HttpBuiler.getBuilder("https://questions.example/yg-api/app/driving/getQuestions",params).build().execute(new GenericsCallback<QuestionModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
               dissmiss();
               // On failure a toast is shown and the lists stay null, so the screen has no pages.
               ToastUtil.showShortToast("获取题库失败");
            }

            @Override
            public void onResponse(QuestionModel questionModel, int i) {
                dissmiss();
                // A null or empty conversion leaves the screen without pages or grid, and
                // questionSize stays 0.
                questionDataList = new ConvertUtil<>(mContext).convert(questionModel);
                if(questionDataList!=null && questionDataList.size()>0){
                    questionSize = questionDataList.size();
                    initFragment(questionDataList);
                    initAdapter(questionDataList);
                }
            }
        });
    }

    /**
     * Counts stored results, builds one fragment per row and sets the starting page. It must run
     * before initTitle can reach a fragment.
     */
    private void initFragment(List<QuestionData> questionList){
        tvQuestionLength.setText("/"+questionList.size());
        fragmentList = new ArrayList<>();
        for(QuestionData questionData:questionList){
            // Rows without a result are unanswered and count toward neither tally. Unmatched
            // strings are skipped as well.
            if(questionData.getResult()!=null){
                 if(questionData.getResult().equals("正确")){
                     rightSize++;
                 }else if(questionData.getResult().equals("错误")){
                     errorSize++;
                 }
            }
            AnswerTypeFragment answerFragment = new AnswerTypeFragment(questionData, new SetAnswerListener() {
                @Override
                public void setResult(int type) {
                    // Type 1 counts as right and any other value counts as an error. Both labels
                    // are refreshed right after.
                    if(type==1) rightSize++;
                    else errorSize++;
                    tvRightSize.setText(rightSize+"");
                    tvErrorSize.setText(errorSize+"");
                    // The two-second auto-advance is queued only while isStartNext is set.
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
        // Keeps up to ten pages on each side of the current one alive.
        vpContet.setOffscreenPageLimit(10);
        // Opens the first page past the answered count, or the last page when all rows have
        // results. Example: with 20 rows, all answered, it opens index 19 and the label shows 20.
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
     * Type 0 stores false with the left tab dark, and type 1 stores true with the right tab dark.
     * The fragment at choosePosition is then told the type.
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
        if(fragmentList!=null){
            // The cast holds because initFragment fills the list only with AnswerTypeFragment.
            AnswerTypeFragment answerFragment = (AnswerTypeFragment)fragmentList.get(choosePosition);
            answerFragment.setShowAnswer(type);
        }

        // Requests an interstitial on every call, including the first call from setData.
        InterstitialAdUtil.getInstance().loadAd(activity, "插屏", new IntersititialAdListener() {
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
     * Creates a fresh adapter on each call. Tapping a cell selects that page, which runs
     * onPageSelected, and then hides the grid.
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
    protected String getPlacementId() {
        // All three ad overrides share one configuration key, so placement, scenario and the
        // on/off flag match.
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
        // The handler is null if setData never ran. Removing the runnable stops a queued page
        // change from firing after destruction.
        if(handler!=null){
            handler.removeCallbacks(runnable);
        }
        // Leaves the stored mode at answers hidden for the next screen.
        SPUtils.setParam("isShowAnswer",false);
    }
}
