/*
 * Reads and writes one private preferences file, obtained from CApplication on every call.
 * setParam picks the typed put from the value's runtime type and writes asynchronously with apply.
 * getParam picks the typed get from the default, so the default must match the stored type.
 */
package com.calbevik.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbevik.common.CApplication;

/**
 * One SharedPreferences file. setParam stores by the value's type (a null value removes the key);
 * getParam reads by the default's type.
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp() {
        return CApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, including Double, is stored through toString, so it must be read
            // back with a String default.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static Object getParam(String key, Object defaultObject) {
        SharedPreferences sp = sp();
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A default that is not Integer, Boolean, Float or Long, including null, reads a String; a
        // key stored as another type makes the typed getter throw ClassCastException.
        return sp.getString(key, (String) defaultObject);
    }

    public static void clearAll() {
        sp().edit().clear().apply();
    }
}
