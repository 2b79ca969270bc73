/*
 * Stores one completed mock exam as a LitePal row. It holds the subject in type, the counts and
 * score as strings, the date, and the whole answered question list serialized in answerResut.
 * Because it is Serializable, a record can be passed whole in an Intent or Bundle.
 */
package com.garrivo.jiachebaodian.model;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * One finished mock exam, stored with LitePal; type is the subject (1 or 4). Counts, score and
 * time (seconds used) are number strings; answerResut is the exam's QuestionData list as JSON.
 */
public class ExamRecordsData extends LitePalSupport implements Serializable {
    /**
     * Set to the subject; the records screen has tabs for 1 and 4.
     */
    private int type;
    /**
     * Counts are kept as strings, so arithmetic on them needs parsing first, and an empty or null
     * value would fail to parse.
     */
    private String questionsDoneNum;
    private String incorectQuestionNum;
    private String totalQuestionNum;
    private String score;
    private String time;
    private String date;
    /**
     * JSON text of the exam's questions with their answers; it can be large, since every question
     * is embedded.
     */
    private String answerResut;
    private String timeExt;

    public void setType(int type) {
        this.type = type;
    }

    public String getQuestionsDoneNum() {
        return questionsDoneNum;
    }

    public void setQuestionsDoneNum(String questionsDoneNum) {
        this.questionsDoneNum = questionsDoneNum;
    }

    public String getIncorectQuestionNum() {
        return incorectQuestionNum;
    }

    public void setIncorectQuestionNum(String incorectQuestionNum) {
        this.incorectQuestionNum = incorectQuestionNum;
    }

    public String getTotalQuestionNum() {
        return totalQuestionNum;
    }

    public void setTotalQuestionNum(String totalQuestionNum) {
        this.totalQuestionNum = totalQuestionNum;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAnswerResut() {
        return answerResut;
    }

    public void setAnswerResut(String answerResut) {
        this.answerResut = answerResut;
    }

    public String getTimeExt() {
        return timeExt;
    }

    public void setTimeExt(String timeExt) {
        this.timeExt = timeExt;
    }
}
