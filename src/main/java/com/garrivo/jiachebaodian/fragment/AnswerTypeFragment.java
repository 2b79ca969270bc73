/*
 * Shows one question from a QuestionData as a titled option list, grades the user's answer and
 * writes the outcome back into that QuestionData and to a SetAnswerListener. After initView binds
 * the views, both initData and setUserVisibleHint call initFragmentData. It fills the views only
 * once and either builds fresh A-D options or restores graded ones from the JSON saved on the
 * question. Single-choice and true/false questions are graded on the first tap, while multi-choice
 * ones toggle selections until the enter button grades them. The status field and the visibility
 * of the answer area are shared state: a visible answer area locks the options, and status decides
 * whether that area stays hidden when the isShowAnswer preference is off.
 */
package com.garrivo.jiachebaodian.fragment;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.util.ImageLoaderManager;
import com.calbevik.common.util.SPUtils;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.adapter.OptionAdapter;
import com.garrivo.jiachebaodian.model.Option;
import com.garrivo.jiachebaodian.model.QuestionData;
import com.garrivo.jiachebaodian.myinterface.SetAnswerListener;

import java.util.ArrayList;
import java.util.List;

public class AnswerTypeFragment extends BaseFragment {
    private LinearLayout llAnswer;
    private TextView tvTitle, tvExplanation, tvAnswer, tvChooseAnswer;
    private ImageView imgQuestion;
    private Button btnEnterAnswer;
    private RecyclerView rvList;
    private List<Option> optionList;
    private OptionAdapter optionAdapter;
    private QuestionData questionData;
    /**
     * Starts at 0 and becomes 1 once this instance grades the question or restores a saved
     * grading; nothing sets it back to 0.
     */
    private int status;
    /**
     * Told 1 when a grading marks the question "正确" and 2 when it marks it "错误"; it must be
     * non-null before any grading happens.
     */
    private SetAnswerListener listener;

    /**
     * With this constructor questionData stays null, so initFragmentData returns at once and the
     * views stay empty.
     */
    public AnswerTypeFragment() {

    }

    public AnswerTypeFragment(QuestionData questionData, SetAnswerListener listener) {
        this.questionData = questionData;
        this.listener = listener;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_answer;
    }

    @Override
    protected void initView() {
        llAnswer = fvbi(R.id.ll_answer);
        tvTitle = fvbi(R.id.tv_answer_title);
        imgQuestion = fvbi(R.id.img_question_image);
        rvList = fvbi(R.id.rv_list);
        tvExplanation = fvbi(R.id.tv_question_explanation);
        tvAnswer = fvbi(R.id.tv_question_answer);
        tvChooseAnswer = fvbi(R.id.tv_choose_answer);
        btnEnterAnswer = fvbi(R.id.btn_enter_answer);
    }

    @Override
    protected void initData() {
        initFragmentData();
    }

    @Override
    protected void initClick() {
        btnEnterAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = 1;
                btnEnterAnswer.setVisibility(View.GONE);
                String chooseAnswer = "";
                // Options are walked in list order A to D. A selected option is marked "正确" if the
                // answer string contains its letter and "错误" otherwise, and its letter is appended
                // to chooseAnswer. An unselected option whose letter is in the answer is switched
                // to selected, so the adapter shows the missed correct choice.
                for (Option option : optionList) {
                    if (!option.getIsSelect().isEmpty()) {
                        if (questionData.getAnswer().contains(option.getOption()))
                            option.setIsResult("正确");
                        else option.setIsResult("错误");
                        if (chooseAnswer.isEmpty())
                            chooseAnswer = option.getOption();
                        else
                            chooseAnswer += option.getOption();
                    } else if (questionData.getAnswer().contains(option.getOption())) {
                        option.setIsSelect("1");
                    }
                }
                tvChooseAnswer.setText(chooseAnswer);
                // The whole answer counts only on an exact string match, so the answer string must
                // list the letters in A-D order to match. Example: answer "ABD", user picked A and
                // C: A gets "正确", C gets "错误", B and D are set selected, chooseAnswer is "AC", and
                // the listener gets 2.
                if (chooseAnswer.equals(questionData.getAnswer())) {
                    listener.setResult(1);
                    questionData.setResult("正确");
                } else {
                    listener.setResult(2);
                    questionData.setResult("错误");
                }
                // The graded list is stored as JSON so that a later initFragmentData on a fresh
                // view restores these marks instead of rebuilding blank options.
                questionData.setOptionString(new Gson().toJson(optionList));
                questionData.setAnswerResult(chooseAnswer);
                llAnswer.setVisibility(View.VISIBLE);
                // Several rows can change in one grading, so the whole list is redrawn.
                optionAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A null llAnswer means the views are not bound yet; the setup then runs later through
        // initData.
        if (isVisibleToUser && llAnswer != null) {
            // The preference overrides everything; without it the area stays hidden until status
            // shows the question as answered.
            if ((boolean) SPUtils.getParam("isShowAnswer", false))
                llAnswer.setVisibility(View.VISIBLE);
            else if (status == 0)
                llAnswer.setVisibility(View.GONE);
            else llAnswer.setVisibility(View.VISIBLE);
            // Does nothing when the title was already filled, so repeated visibility changes do
            // not rebuild the options or lose selections.
            initFragmentData();
        }
    }

    private void initFragmentData() {
        // The empty-title test makes this run once per view: setQuestionTitle always sets at least
        // three spaces, so after a fill the title is never empty. For a fresh question of a type
        // other than 1, 2 or 3 no title is set, so the fill repeats on each later call.
        if (questionData != null && tvTitle.getText().toString().isEmpty()) {
            // Only multi-choice (type 3) needs the enter button; single-choice and true/false
            // grade on tap.
            if (questionData.getQuestionType() == 3)
                btnEnterAnswer.setVisibility(View.VISIBLE);
            else btnEnterAnswer.setVisibility(View.GONE);
            if (questionData.getExplanation() != null)
                tvExplanation.setText(Html.fromHtml(questionData.getExplanation()));
            tvAnswer.setText(questionData.getAnswer());
            tvChooseAnswer.setText(questionData.getAnswerResult());
            String questionTitle = questionData.getQuestion();//获取题目
            optionList = new ArrayList<>();
            // Options are built only when no saved JSON exists. When JSON was saved, the graded
            // options are read back from it and the question shows as answered.
            if (questionData.getOptionString() == null) {
                //如果设置了默认显示答案模式，则显示答案区域
                if (llAnswer != null && (boolean) SPUtils.getParam("isShowAnswer", false))
                    llAnswer.setVisibility(View.VISIBLE);
                // Types 1 and 3 map option1 to option4 onto letters A to D; type 2 gets the fixed
                // pair A "对" and B "错". Each option also carries the question's number as a
                // string.
                switch (questionData.getQuestionType()) {
                    case 1:
                        setQuestionTitle(questionTitle, R.mipmap.icon_single_choice_bg);//设置题目
                        optionList.add(getOption("A", questionData.getOption1(), questionData.getQuestionNum() + ""));
                        optionList.add(getOption("B", questionData.getOption2(), questionData.getQuestionNum() + ""));
                        optionList.add(getOption("C", questionData.getOption3(), questionData.getQuestionNum() + ""));
                        optionList.add(getOption("D", questionData.getOption4(), questionData.getQuestionNum() + ""));
                        break;
                    case 2:
                        setQuestionTitle(questionTitle, R.mipmap.icon_question_type_2_bg);
                        optionList.add(getOption("A", "对", questionData.getQuestionNum() + ""));
                        optionList.add(getOption("B", "错", questionData.getQuestionNum() + ""));
                        break;
                    case 3:
                        setQuestionTitle(questionTitle, R.mipmap.icon_question_type_3_bg);
                        optionList.add(getOption("A", questionData.getOption1(), questionData.getQuestionNum() + ""));
                        optionList.add(getOption("B", questionData.getOption2(), questionData.getQuestionNum() + ""));
                        optionList.add(getOption("C", questionData.getOption3(), questionData.getQuestionNum() + ""));
                        optionList.add(getOption("D", questionData.getOption4(), questionData.getQuestionNum() + ""));
                        break;
                }
            } else {
                // The restored list replaces the empty one built above. Setting status to 1 and
                // showing the answer area marks the question as answered, so option taps no longer
                // change it and the enter button stays hidden.
                optionList = new Gson().fromJson(questionData.getOptionString(), new TypeToken<List<Option>>() {
                }.getType());
                status = 1;
                llAnswer.setVisibility(View.VISIBLE);
                btnEnterAnswer.setVisibility(View.GONE);
                // Types 1 and 2 get their own icons; any other type falls back to the type-3 icon.
                setQuestionTitle(questionTitle, questionData.getQuestionType() == 1 ? R.mipmap.icon_single_choice_bg
                        : questionData.getQuestionType() == 2 ? R.mipmap.icon_question_type_2_bg : R.mipmap.icon_question_type_3_bg);
            }
            // The image view is hidden when there is no picture path, including an empty one.
            if (questionData.getPic() != null && !questionData.getPic().isEmpty()) {
                ImageLoaderManager.loadImage(mContext, questionData.getPic(), imgQuestion);
                imgQuestion.setVisibility(View.VISIBLE);
            } else {
                imgQuestion.setVisibility(View.GONE);
            }
            // A new adapter is built from the current optionList each time the views are filled.
            initAdapter();

        }
    }

    /**
     * Any non-zero isShow forces the answer area visible; 0 hides it only while the question is
     * unanswered. It reads llAnswer, so initView must have bound the views first.
     */
    public void setShowAnswer(int isShow) {
        if (isShow == 0) {
            if (status == 0)
                llAnswer.setVisibility(View.GONE);
            else llAnswer.setVisibility(View.VISIBLE);
        } else {
            llAnswer.setVisibility(View.VISIBLE);
        }
    }

    private void initAdapter() {
        optionAdapter = new OptionAdapter(optionList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(optionAdapter);
        optionAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (questionData.getQuestionType() == 3) {
                // A visible answer area means the question was graded, so selections are only
                // toggled between "1" and "" before that.
                if (llAnswer.getVisibility() != View.VISIBLE) {
                    if (optionList.get(position).getIsSelect().isEmpty())
                        optionList.get(position).setIsSelect("1");
                    else optionList.get(position).setIsSelect("");
                }
            } else if (llAnswer.getVisibility() != View.VISIBLE) {
                // Graded on the first tap by exact comparison of the tapped letter with the
                // answer; for example, answer "B" and a tap on B give "正确" and listener result 1.
                // Showing the answer area here is what blocks later taps.
                status = 1;
                llAnswer.setVisibility(View.VISIBLE);
                optionList.get(position).setIsSelect("1");//设置选中状态
                tvChooseAnswer.setText(optionList.get(position).getOption());//我的答案
                if (optionList.get(position).getOption().equals(questionData.getAnswer())) {
                    optionList.get(position).setIsResult("正确");
                    questionData.setResult("正确");
                    listener.setResult(1);
                } else {
                    optionList.get(position).setIsResult("错误");
                    listener.setResult(2);
                    questionData.setResult("错误");
                }
                questionData.setAnswerResult(optionList.get(position).getOption());
                // Saved the same way as the multi-choice grading, so a rebuilt view restores this
                // result.
                questionData.setOptionString(new Gson().toJson(optionList));
            }
            // Runs for every tap, including ones ignored after grading.
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * New options start unselected and ungraded, both held as "", which the click code tests with
     * isEmpty().
     */
    private Option getOption(String option, String optionMessage, String questionNum) {
        Option myOption = new Option();
        myOption.setOption(option);
        myOption.setOptionMessage(optionMessage);
        myOption.setIsResult("");
        myOption.setIsSelect("");
        myOption.setQuestionNum(questionNum);
        return myOption;
    }

    /**
     * 设置题型标记
     *
     * @param tag 题目文字，前面加空格用于放置题型图标
     */
    private void setQuestionTitle(String tag, int iconId) {
        // The three leading spaces make room for the icon: the span replaces characters 0 and 1,
        // and the third space keeps a gap before the text. Example: tag "Q" gives "   Q" with the
        // icon over the first two spaces.
        SpannableString spannableString = new SpannableString("   " + tag);
        Drawable icon = getResources().getDrawable(iconId);
        // ImageSpan draws the drawable within its bounds, so without setBounds the icon would have
        // no size.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());//设置宽高
        ImageSpan imageSpan = new ImageSpan(icon, DynamicDrawableSpan.ALIGN_BASELINE);//对齐方式
        spannableString.setSpan(imageSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置开始结束位置
        tvTitle.setText(spannableString);//设置带图标的题目
    }
}
