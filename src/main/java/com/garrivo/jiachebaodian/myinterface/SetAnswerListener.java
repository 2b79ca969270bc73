package com.garrivo.jiachebaodian.myinterface;

/**
 * Answer outcome of one question page: 1 = right, 2 = wrong.
 */
public interface SetAnswerListener {
    /**
     * type uses the 1 and 2 codes above. No other values are defined here.
     */
    void setResult(int type);
}
