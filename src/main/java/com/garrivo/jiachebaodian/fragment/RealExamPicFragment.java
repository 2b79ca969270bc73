/*
 * Shows one exam question and turns A-D button presses into a verdict. The activity calls
 * chooseOption with an index. That updates the selection in optionList, rebuilds the chosen
 * letters and compares them with the answer, then calls the listener and the hosting activity's
 * sendMsg. getOptionList builds the option list lazily and shares it between chooseOption and the
 * adapter, so either of them may run first.
 */
package com.garrivo.jiachebaodian.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.util.ImageLoaderManager;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.adapter.RealExamOptionAdapter;
import com.garrivo.jiachebaodian.model.Option;
import com.garrivo.jiachebaodian.model.QuestionData;
import com.garrivo.jiachebaodian.myinterface.SetAnswerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the simulated real exam. Options are chosen with the activity's A-D buttons
 * (chooseOption); the page shows no verdict, it reports it: sendMsg(1 right / 0 wrong) to the
 * activity and setResult(1 right / 2 wrong) to the listener. Nothing is saved.
 */
public class RealExamPicFragment extends BaseFragment {
    private TextView tvTitle;
    private ImageView imgQuestion;
    private RecyclerView rvList;
    private List<Option> optionList;
    private RealExamOptionAdapter optionAdapter;
    private QuestionData questionData;
    private SetAnswerListener listener;
    /**
     * The last verdict sent: 1 right, anything else wrong.
     */
    private int code;

    /**
     * The hosting activity must implement this callback, because chooseOption casts getActivity()
     * to it.
     */
    public interface FragmentSendMsg {
        void sendMsg(int code);
    }

    public RealExamPicFragment() {

    }

    /**
     * code seeds the last verdict, and chooseOption overwrites it.
     */
    public RealExamPicFragment(QuestionData questionData, SetAnswerListener listener, int code) {
        this.questionData = questionData;
        this.listener = listener;
        this.code = code;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_real_exam_pic;
    }

    @Override
    protected void initView() {
        tvTitle = fvbi(R.id.tv_answer_title);
        imgQuestion = fvbi(R.id.img_question_image);
        rvList = fvbi(R.id.rv_list);
    }

    @Override
    protected void initClick() {

    }

    @Override
    protected void initData() {
        // A copy made through the no-argument constructor has no question and builds nothing.
        if (questionData == null) return;
        tvTitle.setText(questionData.getQuestion());
        if (questionData.getPic() != null && !questionData.getPic().isEmpty()) {
            ImageLoaderManager.loadImage(mContext, questionData.getPic(), imgQuestion);
            imgQuestion.setVisibility(View.VISIBLE);
        }
        // The adapter uses the same list that chooseOption edits, so a choice made before the view
        // existed is shown.
        optionAdapter = new RealExamOptionAdapter(getOptionList());
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(optionAdapter);
    }

    /**
     * 1 single choice, 2 true/false, 3 multiple choice.
     */
    public int getQuestionType() {
        return questionData.getQuestionType();
    }

    /**
     * Chooses option index (0-3 = A-D): multiple choice toggles it, the other types replace the
     * choice. The choice made so far is judged against the question's answer.
     */
    public void chooseOption(int index) {
        List<Option> list = getOptionList();
        // Indexes past the list are ignored: on a true/false question, pressing C (index 2) does
        // nothing.
        if (index >= list.size()) return;
        Option chosen = list.get(index);
        if (questionData.getQuestionType() == 3) {
            // Multiple choice toggles the option, while every other type clears all choices first,
            // leaving exactly one.
            chosen.setIsSelect(chosen.getIsSelect().isEmpty() ? "1" : "");
        } else {
            for (Option option : list) option.setIsSelect("");
            chosen.setIsSelect("1");
        }
        String chooseAnswer = "";
        for (Option option : list) {
            if (!option.getIsSelect().isEmpty()) chooseAnswer += option.getOption();
        }
        // Letters are collected in A-D list order. If the answer is BC, pressing C then B gives BC
        // and is right, while pressing only B gives B and is wrong.
        boolean right = chooseAnswer.equals(questionData.getAnswer());
        code = right ? 1 : 0;
        // Each press reports again, so one question may send several verdicts; the last one stays
        // in code.
        listener.setResult(right ? 1 : 2);
        ((FragmentSendMsg) getActivity()).sendMsg(code);
        // The adapter is null before initData, and then only the data changes.
        if (optionAdapter != null) optionAdapter.notifyDataSetChanged();
    }

    private List<Option> getOptionList() {
        if (optionList == null) {
            optionList = new ArrayList<>();
            // True/false gets A 对 and B 错; every other type gets four options from option1 to
            // option4.
            if (questionData.getQuestionType() == 2) {
                optionList.add(getOption("A", "对"));
                optionList.add(getOption("B", "错"));
            } else {
                optionList.add(getOption("A", questionData.getOption1()));
                optionList.add(getOption("B", questionData.getOption2()));
                optionList.add(getOption("C", questionData.getOption3()));
                optionList.add(getOption("D", questionData.getOption4()));
            }
        }
        return optionList;
    }

    private Option getOption(String option, String optionMessage) {
        Option myOption = new Option();
        myOption.setOption(option);
        myOption.setOptionMessage(optionMessage);
        myOption.setIsResult("");
        myOption.setIsSelect("");
        myOption.setQuestionNum(questionData.getQuestionNum() + "");
        return myOption;
    }
}
