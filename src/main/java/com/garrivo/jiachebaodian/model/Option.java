/*
 * Carries one answer option as five String fields with getters and setters. isSelect and isResult
 * are held as text rather than booleans, so they keep whatever text they are given. All fields
 * start as null, and nothing here checks or converts them.
 */
package com.garrivo.jiachebaodian.model;

public class Option {
    private String option;
    private String isSelect;
    private String isResult;
    private String optionMessage;
    private String questionNum;

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public String getIsResult() {
        return isResult;
    }

    public void setIsResult(String isResult) {
        this.isResult = isResult;
    }

    public String getOptionMessage() {
        return optionMessage;
    }

    public void setOptionMessage(String optionMessage) {
        this.optionMessage = optionMessage;
    }

    public String getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(String questionNum) {
        this.questionNum = questionNum;
    }
}
