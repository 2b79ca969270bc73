/*
 * Shows one exam question with its answer details. The question arrives as a serialized
 * QuestionData under the intent key "data", and setData fills in the explanation, the correct
 * answer and the chosen answer, builds the option list and hands it to OptionAdapter.
 * setQuestionTitle sets the question title with an icon chosen by question type. Options come from
 * a JSON string stored with the question; when that string is absent, they are rebuilt from the
 * four option fields. An interstitial ad is shown once it loads, and a native ad is loaded into
 * atNativeAdView and released in onDestroy.
 */
package com.garrivo.jiachebaodian.activity;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.NativeListener;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.ad.util.NativeAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.ImageLoaderManager;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.adapter.OptionAdapter;
import com.garrivo.jiachebaodian.model.Option;
import com.garrivo.jiachebaodian.model.QuestionData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamQuestionInfoActivity extends BaseActivity {

    private ImageView imgQuestion;
    private RecyclerView rvList;
    private TextView tvExplanation, tvAnswer, tvTitle, tvChooseAnswer;
    private QuestionData questionData;
    /**
     * Built in setData and handed to OptionAdapter by initAdapter, so it must be filled before
     * initAdapter runs.
     */
    private List<Option> optionList;
    private OptionAdapter optionAdapter;
    /**
     * Kept as a field so onDestroy can release the native ad that setData loads.
     */
    private NativeAdUtil nativeAdUtil;
    private ATNativeAdView atNativeAdView;

    @Override
    protected int setLayout() {
        return R.layout.activity_exam_question_info;
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("详情");
        tvTitle = fvbi(R.id.tv_answer_title);
        imgQuestion = fvbi(R.id.img_question_image);
        rvList = fvbi(R.id.rv_list);
        tvExplanation = fvbi(R.id.tv_question_explanation);
        tvAnswer = fvbi(R.id.tv_question_answer);
        tvChooseAnswer = fvbi(R.id.tv_choose_answer);
        atNativeAdView = fvbi(R.id.native_ad_view);
    }

    @Override
    protected String getPlacementId() {
        return "热启动开屏1";
    }

    @Override
    protected String getScenarioId() {
        return "热启动开屏1";
    }

    @Override
    protected boolean isShowAd() {
        return CApplication.getInstance().isShowAd("热启动开屏1");
    }

    @Override
    protected void setData() {
        // Requests an interstitial and shows it as soon as it loads; load failure and closing are
        // ignored, so the page works without it.
        InterstitialAdUtil.getInstance().loadAd(this, "插屏", new IntersititialAdListener() {
            @Override
            public void adLoaded() {
                InterstitialAdUtil.getInstance().showAd();
            }

            @Override
            public void adLoadFail(AdError error) {

            }

            @Override
            public void adClose() {

            }
        });

        nativeAdUtil = new NativeAdUtil();
        int width = atNativeAdView.getWidth();
        int height = atNativeAdView.getHeight();
        // Loads a native ad for the key "原生", sized to the ad view's current width and height, and
        // shows it once loaded; a failed load leaves the view unfilled.
        nativeAdUtil.loadNativeAd(mContext, "原生", width, height, atNativeAdView, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                nativeAdUtil.showNativeAd("原生", new NativeListener() {
                    @Override
                    public void onCloseAd(ATNativeAdView adView, ATAdInfo entity) {

                    }
                });
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {

            }
        });

        // Reads the question passed under key "data", which is the key ExamScoreActivity uses when
        // a result cell is tapped.
        questionData = (QuestionData) getIntent().getSerializableExtra("data");
        if (questionData != null) {
            // Html.fromHtml renders markup in the explanation; the null check keeps null away from
            // it, leaving the layout's text in place.
            if (questionData.getExplanation() != null)
                tvExplanation.setText(Html.fromHtml(questionData.getExplanation()));
            tvAnswer.setText(questionData.getAnswer());

            tvChooseAnswer.setText(questionData.getAnswerResult());
            String question = questionData.getQuestion();

            optionList = new ArrayList<>();

            String option = questionData.getOptionString();

            // Picks the title icon by question type: types 1, 2 and 3 each have their own icon,
            // and any other type leaves the title untouched.
            switch (questionData.getQuestionType()) {
                case 1:
                    setQuestionTitle(question, R.mipmap.icon_single_choice_bg);
                    break;
                case 2:
                    setQuestionTitle(question, R.mipmap.icon_question_type_2_bg);
                    break;
                case 3:
                    setQuestionTitle(question, R.mipmap.icon_question_type_3_bg);
                    break;
            }

            // Without a stored option string, the options are rebuilt unselected. Types 1 and 3
            // map option1 to option4 onto A to D, type 2 gets fixed A "对" and B "错", and any other
            // type yields an empty list. The title is set again here with the same icon as above.
            if (option == null || option.isEmpty()) {
                switch (questionData.getQuestionType()) {
                    case 1:
                        setQuestionTitle(question, R.mipmap.icon_single_choice_bg);
                        // Concatenating with "" turns the question number into text, e.g. 12
                        // becomes "12", since Option stores it as a String.
                        optionList.add(getOption("A", questionData.getOption1(), questionData.getQuestionNum() + ""));
                        optionList.add(getOption("B", questionData.getOption2(), questionData.getQuestionNum() + ""));
                        optionList.add(getOption("C", questionData.getOption3(), questionData.getQuestionNum() + ""));
                        optionList.add(getOption("D", questionData.getOption4(), questionData.getQuestionNum() + ""));
                        break;
                    case 2:
                        setQuestionTitle(question, R.mipmap.icon_question_type_2_bg);
                        optionList.add(getOption("A", "对", questionData.getQuestionNum() + ""));
                        optionList.add(getOption("B", "错", questionData.getQuestionNum() + ""));
                        break;
                    case 3:
                        setQuestionTitle(question, R.mipmap.icon_question_type_3_bg);
                        optionList.add(getOption("A", questionData.getOption1(), questionData.getQuestionNum() + ""));
                        optionList.add(getOption("B", questionData.getOption2(), questionData.getQuestionNum() + ""));
                        optionList.add(getOption("C", questionData.getOption3(), questionData.getQuestionNum() + ""));
                        optionList.add(getOption("D", questionData.getOption4(), questionData.getQuestionNum() + ""));
                        break;
                }

            } else {
                // The stored string must be a JSON array of objects with option, optionMessage,
                // isSelect, isResult and questionNum. getString throws when any key is missing,
                // and the failure is rethrown unchecked, which ends setData.
                try {
                    JSONArray optionArray = new JSONArray(option);
                    for (int i = 0; i < optionArray.length(); i++) {
                        JSONObject jsonObject = optionArray.getJSONObject(i);
                        Option options = new Option();
                        options.setOption(jsonObject.getString("option"));
                        options.setOptionMessage(jsonObject.getString("optionMessage"));
                        options.setIsSelect(jsonObject.getString("isSelect"));
                        options.setIsResult(jsonObject.getString("isResult"));
                        options.setQuestionNum(jsonObject.getString("questionNum"));
                        optionList.add(options);
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

            }

        }

        // Loads the question image only when a non-empty picture reference exists; otherwise
        // imgQuestion keeps its layout state.
        if (questionData.getPic() != null && !questionData.getPic().isEmpty()) {
            ImageLoaderManager.loadImage(mContext, questionData.getPic(), imgQuestion);
        }
        // Runs after optionList is complete so the adapter receives every option.
        initAdapter();
    }

    /**
     * Builds one unanswered option; isResult and isSelect are set to empty strings rather than
     * null, so the option carries neither a selection nor a result marker.
     */
    private Option getOption(String answer, String message, String questionNum) {
        Option options = new Option();
        options.setOption(answer);
        options.setOptionMessage(message);
        options.setIsResult("");
        options.setIsSelect("");
        options.setQuestionNum(questionNum);
        return options;
    }

    @Override
    protected void setClick() {

    }

    /**
     * Attaches the options as a vertical list; each call replaces any earlier adapter.
     */
    private void initAdapter() {
        optionAdapter = new OptionAdapter(optionList);

        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(optionAdapter);
    }

    //设置图文混排标题
    private void setQuestionTitle(String text, int res) {
        // The three leading spaces give the icon room: the image span covers characters 0 and 1,
        // leaving one space before the text. For "Stop here?" the string becomes three spaces plus
        // that text, and the icon replaces the first two spaces.
        SpannableString ss = new SpannableString("   " + text);
        // 加载图片资源
        Drawable drawable = getResources().getDrawable(res);
        // ImageSpan draws the drawable within its bounds, so they are set to the image's intrinsic
        // size; with empty bounds nothing would show.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at index 0 join the span, while text
        // inserted at index 2 stays outside it.
        ss.setSpan(imageSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTitle.setText(ss);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the native ad after the base teardown; the null check covers a destroy that
        // happens before setData created the util.
        if (nativeAdUtil != null)
            nativeAdUtil.destroyAd();
    }
}
