/*
 * Shows one practice question and records the user's answer. initFragmentData builds the title,
 * options and image once per view, either fresh from option1 to option4 or from the graded options
 * saved in optionString. initAdapter handles taps: single-choice and true/false questions are
 * graded at once, while multiple choice waits for the confirm button. saveAnswer writes the
 * outcome into the QuestionData row and reports 1 or 2 to the listener. The answer area llAnswer
 * doubles as a lock, because once it is visible taps no longer change choices.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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

/**
 * Practice page of one stored question (the practice twin of AnswerTypeFragment). The answer is
 * saved back to the question's row, and an answered question is shown again with its graded
 * options.
 */
public class AnswerFragment extends BaseFragment {
    private LinearLayout llAnswer;
    private TextView tvTitle, tvExplanation, tvAnswer, tvChooseAnswer;
    private ImageView imgQuestion;
    private Button btnEnterAnswer;
    private RecyclerView rvList;
    /**
     * These are the options on screen; each answer writes this whole list back as JSON.
     */
    private List<Option> optionList;
    private OptionAdapter optionAdapter;
    private QuestionData questionData;
    /**
     * 0 while unanswered, 1 once answered (now or in an earlier visit).
     */
    private int status;
    /**
     * Receives 1 for right and 2 for wrong from saveAnswer.
     */
    private SetAnswerListener listener;

    public AnswerFragment() {

    }

    public AnswerFragment(QuestionData questionData, SetAnswerListener listener) {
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
                // Multiple choice: the chosen letters, joined A to D, must equal the answer.
                status = 1;
                btnEnterAnswer.setVisibility(View.GONE);
                String chooseAnswer = "";
                // Each chosen option gets 正确 or 错误 by whether its letter is in the answer. An
                // unchosen option that belongs to the answer is marked selected with no verdict,
                // so the full answer shows.
                for (Option option : optionList) {
                    if (!option.getIsSelect().isEmpty()) {
                        if (questionData.getAnswer().contains(option.getOption()))
                            option.setIsResult("正确");
                        else option.setIsResult("错误");
                        chooseAnswer += option.getOption();
                    } else if (questionData.getAnswer().contains(option.getOption())) {
                        option.setIsSelect("1");
                    }
                }
                tvChooseAnswer.setText(chooseAnswer);
                // Example: the answer is ABD and the user picks B then A. A and B get 正确 and D is
                // marked selected. chooseAnswer is AB, which differs from ABD, so the answer is
                // saved as wrong.
                saveAnswer(chooseAnswer.equals(questionData.getAnswer()), chooseAnswer);
                llAnswer.setVisibility(View.VISIBLE);
                optionAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // llAnswer is null until initView has run, because this hint can arrive before the view
        // exists.
        if (isVisibleToUser && llAnswer != null) {
            // The isShowAnswer setting wins; otherwise the area follows status.
            if ((boolean) SPUtils.getParam("isShowAnswer", false))
                llAnswer.setVisibility(View.VISIBLE);
            else if (status == 0)
                llAnswer.setVisibility(View.GONE);
            else llAnswer.setVisibility(View.VISIBLE);
            // This builds pages whose data was not built yet; a built page returns at once because
            // its title is already set.
            initFragmentData();
        }
    }

    private void initFragmentData() {
        // Runs once per view: the title is empty until it has been built.
        if (questionData != null && tvTitle.getText().toString().isEmpty()) {
            if (questionData.getExplanation() != null)
                tvExplanation.setText(Html.fromHtml(questionData.getExplanation()));
            tvAnswer.setText(questionData.getAnswer());
            tvChooseAnswer.setText(questionData.getAnswerResult());
            String optionString = questionData.getOptionString();
            // A non-empty optionString means saveAnswer has run for this question before.
            boolean answered = optionString != null && !optionString.isEmpty();
            if (answered) {
                // Restores the graded options, so the earlier choices and verdicts reappear and no
                // new options are built.
                optionList = new Gson().fromJson(optionString, new TypeToken<List<Option>>() {
                }.getType());
                status = 1;
                llAnswer.setVisibility(View.VISIBLE);
            } else {
                optionList = new ArrayList<>();
                if ((boolean) SPUtils.getParam("isShowAnswer", false))
                    llAnswer.setVisibility(View.VISIBLE);
            }
            // The confirm button appears only for an unanswered multiple-choice question; the
            // other types are graded by the tap itself.
            btnEnterAnswer.setVisibility(!answered && questionData.getQuestionType() == 3 ? View.VISIBLE : View.GONE);
            String questionTitle = questionData.getQuestion();
            String num = questionData.getQuestionNum() + "";
            switch (questionData.getQuestionType()) {
                case 1:
                    setQuestionTitle(questionTitle, R.mipmap.icon_single_choice_bg);
                    break;
                case 2:
                    setQuestionTitle(questionTitle, R.mipmap.icon_question_type_2_bg);
                    // True/false gets two fixed options, A 对 and B 错; a restored list already
                    // holds them.
                    if (!answered) {
                        optionList.add(getOption("A", "对", num));
                        optionList.add(getOption("B", "错", num));
                    }
                    break;
                case 3:
                    setQuestionTitle(questionTitle, R.mipmap.icon_question_type_3_bg);
                    break;
            }
            // Single and multiple choice take their four texts from option1 to option4 in A-D
            // order.
            if (!answered && (questionData.getQuestionType() == 1 || questionData.getQuestionType() == 3)) {
                optionList.add(getOption("A", questionData.getOption1(), num));
                optionList.add(getOption("B", questionData.getOption2(), num));
                optionList.add(getOption("C", questionData.getOption3(), num));
                optionList.add(getOption("D", questionData.getOption4(), num));
            }
            if (questionData.getPic() != null && !questionData.getPic().isEmpty()) {
                ImageLoaderManager.loadImage(mContext, questionData.getPic(), imgQuestion);
                imgQuestion.setVisibility(View.VISIBLE);
            } else {
                imgQuestion.setVisibility(View.GONE);
            }
            initAdapter();
        }
    }

    /**
     * 0 follows the answered state; any other value always shows the answer area.
     */
    public void setShowAnswer(int isShow) {
        // Before the view exists there is nothing to change.
        if (llAnswer == null) return;
        if (isShow == 0 && status == 0)
            llAnswer.setVisibility(View.GONE);
        else llAnswer.setVisibility(View.VISIBLE);
    }

    private void initAdapter() {
        // Each build makes a new adapter, which wraps the same optionList that the click code
        // edits.
        optionAdapter = new OptionAdapter(optionList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(optionAdapter);
        optionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Option option = optionList.get(position);
                // Once the answer area is visible, whether from an answer or from the isShowAnswer
                // setting, taps change nothing.
                if (questionData.getQuestionType() == 3) {
                    // Multiple choice toggles until the answer is confirmed.
                    if (llAnswer.getVisibility() != View.VISIBLE)
                        option.setIsSelect(option.getIsSelect().isEmpty() ? "1" : "");
                } else if (llAnswer.getVisibility() != View.VISIBLE) {
                    // Single choice and true/false are graded on the first tap: tapping B when the
                    // answer is B stores 正确 and reports 1, while tapping A stores 错误 and reports
                    // 2.
                    status = 1;
                    llAnswer.setVisibility(View.VISIBLE);
                    option.setIsSelect("1");
                    tvChooseAnswer.setText(option.getOption());
                    boolean right = option.getOption().equals(questionData.getAnswer());
                    option.setIsResult(right ? "正确" : "错误");
                    saveAnswer(right, option.getOption());
                }
                // The list is redrawn on every tap, whether or not anything changed.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Stores the outcome, the chosen letters and the graded options in the question's row, then
     * reports the outcome (1 right, 2 wrong).
     */
    private void saveAnswer(boolean right, String chooseAnswer) {
        // The options are serialized after grading, so the saved JSON holds the verdicts that
        // initFragmentData restores.
        questionData.setResult(right ? "正确" : "错误");
        questionData.setAnswerResult(chooseAnswer);
        questionData.setOptionString(new Gson().toJson(optionList));
        // LitePal save writes the row, and the listener is called only after it.
        questionData.save();
        listener.setResult(right ? 1 : 2);
    }

    private Option getOption(String option, String optionMessage, String questionNum) {
        Option myOption = new Option();
        myOption.setOption(option);
        myOption.setOptionMessage(optionMessage);
        myOption.setIsResult("");
        // Empty strings, not null, mark an unselected and ungraded option, since the click code
        // calls isEmpty on them.
        myOption.setIsSelect("");
        myOption.setQuestionNum(questionNum);
        return myOption;
    }

    /**
     * Puts the question-type icon over the three leading spaces of the title.
     */
    private void setQuestionTitle(String tag, int iconId) {
        // The span covers characters 0 and 1, so the icon replaces two spaces and the third space
        // leaves a gap before the text.
        SpannableString spannableString = new SpannableString("   " + tag);
        Drawable icon = getResources().getDrawable(iconId);
        // Bounds must be set or the ImageSpan draws a zero-size icon; here the icon takes the
        // drawable's own size.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        spannableString.setSpan(new ImageSpan(icon, DynamicDrawableSpan.ALIGN_BASELINE), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTitle.setText(spannableString);
    }
}
