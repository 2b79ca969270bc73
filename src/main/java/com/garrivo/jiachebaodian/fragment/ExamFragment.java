/*
 * Shows one numbered exam question from a QuestionData, grades the user's answer and reports it to
 * a SetAnswerListener. It also records the outcome, the chosen letters and the option JSON on the
 * question. Views are bound in initView; initData and setUserVisibleHint both call
 * initFragmentData, which fills the views only while the title is still empty and always builds
 * fresh A-D options, reading no saved JSON back. Single-choice and true/false questions are graded
 * on the first tap, and multi-choice ones are toggled until the enter button grades them. Once the
 * answer area is visible the options stop reacting, and status keeps it visible across visibility
 * changes when the isShowAnswer preference is off.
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

public class ExamFragment extends BaseFragment {
    private LinearLayout llAnswer;
    private TextView tvTitle, tvExplanation, tvAnswer, tvChooseAnswer;
    private ImageView imgQuestion;
    private Button btnEnterAnswer;
    private RecyclerView rvList;
    private List<Option> optionList;
    private OptionAdapter optionAdapter;
    private QuestionData questionData;
    /**
     * 0 until this instance grades the question, then 1; it is not restored from the question's
     * saved data.
     */
    private int status;
    private SetAnswerListener listener;
    /**
     * Display number put before the question text; it is separate from
     * questionData.getQuestionNum(), which goes into each Option.
     */
    private int questionNum;

    public ExamFragment() {

    }

    public ExamFragment(QuestionData questionData, int questionNum, SetAnswerListener listener) {
        this.questionData = questionData;
        this.listener = listener;
        this.questionNum = questionNum;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_exam;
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
                // Setting status keeps the answer area shown on later visibility changes even with
                // the preference off.
                status = 1;
                btnEnterAnswer.setVisibility(View.GONE);
                String chooseAnswer = "";
                // For each option in A-D order, a selected letter is judged by whether the answer
                // string contains it and is appended to chooseAnswer. An unselected letter that
                // the answer contains is marked selected to reveal what was missed.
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

                // Only an exact match counts, so chooseAnswer, built in list order, must equal the
                // answer string. Example: answer "AC" with picks A and C gives "AC" and result 1;
                // picking only A gives "A" and result 2, even though A itself is marked "正确".
                if (chooseAnswer.equals(questionData.getAnswer())) {
                    listener.setResult(1);
                    questionData.setResult("正确");
                } else {
                    listener.setResult(2);
                    questionData.setResult("错误");
                }
                llAnswer.setVisibility(View.VISIBLE);
                // The JSON of the graded options is stored on the question; this class does not
                // read it back, so a new view rebuilds blank options.
                questionData.setOptionString(new Gson().toJson(optionList));
                questionData.setAnswerResult(chooseAnswer);
                optionAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // llAnswer is null before initView; the setup then comes from initData instead.
        if (isVisibleToUser && llAnswer != null) {
            if ((boolean) SPUtils.getParam("isShowAnswer", false))
                llAnswer.setVisibility(View.VISIBLE);
            else if (status == 0)
                llAnswer.setVisibility(View.GONE);
            else llAnswer.setVisibility(View.VISIBLE);
            // Returns without changes once the title is filled, so showing the page again keeps
            // the current selections.
            initFragmentData();
        }
    }

    private void initFragmentData() {
        // setQuestionTitle always leaves at least three spaces, so a filled title is never empty
        // and this block runs once per view; an unknown question type sets no title and lets it
        // run again.
        if (questionData != null && tvTitle.getText().toString().isEmpty()) {
            // The enter button is only for multi-choice (type 3).
            if (questionData.getQuestionType() == 3)
                btnEnterAnswer.setVisibility(View.VISIBLE);
            else btnEnterAnswer.setVisibility(View.GONE);
            if (questionData.getExplanation() != null)
                tvExplanation.setText(Html.fromHtml(questionData.getExplanation()));
            tvAnswer.setText(questionData.getAnswer());
            tvChooseAnswer.setText(questionData.getAnswerResult());
            // Example: questionNum 5 and question text "X" make "5.X", which setQuestionTitle then
            // prefixes with three spaces.
            String questionTitle = questionNum + "." + questionData.getQuestion();//获取题目
            optionList = new ArrayList<>();
            // Types 1 and 3 take option1 to option4 as A to D; type 2 uses the fixed A "对" and B
            // "错"; any other type leaves the list empty.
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

            // The loader is given the screen width less 30 pixels and 500 as size arguments. The
            // image view's visibility is not changed here, so with no picture it keeps its layout
            // default.
            if (questionData.getPic() != null && !questionData.getPic().isEmpty()) {
                int width = getResources().getDisplayMetrics().widthPixels - 30;
                ImageLoaderManager.loadImage(mContext, questionData.getPic(), imgQuestion, width, 500);
            }
            // A fresh adapter is built on every fill, from the list created above.
            initAdapter();

        }
    }

    private void initAdapter() {
        optionAdapter = new OptionAdapter(optionList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(optionAdapter);
        optionAdapter.setOnItemClickListener((adapter, view, position) -> {
            //多选题
            if (questionData.getQuestionType() == 3) {
                // Before grading, a tap toggles the option between "1" and ""; after grading it
                // only triggers the redraw below.
                if (llAnswer.getVisibility() != View.VISIBLE) {
                    if (optionList.get(position).getIsSelect().isEmpty())
                        optionList.get(position).setIsSelect("1");
                    else optionList.get(position).setIsSelect("");
                }
            }
            //单选或判断
            else if (llAnswer.getVisibility() != View.VISIBLE) {
                // The first tap grades the question by comparing the tapped letter with the whole
                // answer; for example, answer "A" and a tap on A give "正确" and listener result 1.
                // The now visible answer area blocks further grading.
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
                    questionData.setResult("错误");
                    listener.setResult(2);
                }
                questionData.setAnswerResult(optionList.get(position).getOption());
                questionData.setOptionString(new Gson().toJson(optionList));
            }
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Both state fields start as "", the value the click code treats as unselected and ungraded.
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
        // The span covers characters 0 and 1 of the three spaces, so the icon replaces two of them
        // and the third separates it from the text.
        SpannableString spannableString = new SpannableString("   " + tag);
        Drawable icon = getResources().getDrawable(iconId);
        // ImageSpan draws within the drawable's bounds, so they must be set to give the icon its
        // natural size.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());//设置宽高
        ImageSpan imageSpan = new ImageSpan(icon, DynamicDrawableSpan.ALIGN_BASELINE);//对齐方式
        spannableString.setSpan(imageSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置开始结束位置
        tvTitle.setText(spannableString);//设置带图标的题目
    }
}
