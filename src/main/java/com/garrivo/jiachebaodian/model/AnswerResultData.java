/*
 * Holds a list position and a result type as nullable Integer values, with plain getters and
 * setters and no checks or defaults.
 */
package com.garrivo.jiachebaodian.model;

public class AnswerResultData {

    private Integer position;
    private Integer resultType;

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getResultType() {
        return resultType;
    }

    public void setResultType(Integer resultType) {
        this.resultType = resultType;
    }
}
