package com.garrivo.jiachebaodian.model;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * One bank question: filled by Gson from getQuestions (keys = field names) and stored with
 * LitePal. subject (1 or 4) is a query column only. result ("正确"/"错误"), answerResult (chosen
 * letters) and optionString (graded options as JSON) are the user's answer.
 */
public class QuestionData extends LitePalSupport implements Serializable {
    /**
     * subject is only a query column: 1 or 4, with no getter.
     */
    private int subject;
    /**
     * 1 single choice, 2 true/false, 3 multiple choice; the answer pages build no options for
     * other values.
     */
    private int questionType;
    /**
     * questionNum is a String, not an int; field names double as Gson keys and LitePal columns, so
     * renaming breaks both.
     */
    private String questionNum;
    private String question;
    private String option1;
    private String option2;
    private String option3;
    private String option4;
    /**
     * The answer is option letters in A to D order, for example "ABD", and it is compared exactly.
     */
    private String answer;
    private String explanation;
    /**
     * A null or empty pic means the question has no image.
     */
    private String pic;
    private String result;
    private String answerResult;
    /**
     * A non-empty optionString marks the question as answered.
     */
    private String optionString;

    public int getQuestionType() {
        return questionType;
    }

    public String getQuestionNum() {
        return questionNum;
    }

    public String getQuestion() {
        return question;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public String getAnswer() {
        return answer;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getPic() {
        return pic;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getAnswerResult() {
        return answerResult;
    }

    public void setAnswerResult(String answerResult) {
        this.answerResult = answerResult;
    }

    public String getOptionString() {
        return optionString;
    }

    public void setOptionString(String optionString) {
        this.optionString = optionString;
    }
}
