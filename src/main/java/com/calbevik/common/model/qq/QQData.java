/*
 * Plain holder that Gson fills from the QQ user-info JSON; the getters expose each value, and
 * toString prints all five fields on one line.
 */
package com.calbevik.common.model.qq;

/**
 * QQ get_user_info answer; field names are its JSON keys.
 */
public class QQData {
    private String nickname;
    private String figureurl;
    /**
     * Primitive int, so a missing key reads as 0 rather than null.
     */
    private int gender_type;
    private String province;
    private String city;

    public String getNickname() {
        return nickname;
    }

    public String getFigureurl() {
        return figureurl;
    }

    public int getGender_type() {
        return gender_type;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    @Override
    public String toString() {
        return "QQData{nickname=" + nickname + ", figureurl=" + figureurl + ", gender_type=" + gender_type
                + ", province=" + province + ", city=" + city + "}";
    }
}
