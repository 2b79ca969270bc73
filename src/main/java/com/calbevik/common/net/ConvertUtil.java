package com.calbevik.common.net;

import android.content.Context;

/**
 * Unwraps the envelope: data when code is 200, otherwise null (no message shown).
 * convert is a generic method so each call site picks its own result type.
 */
public class ConvertUtil<T> {

    public ConvertUtil(Context context) {
    }

    @SuppressWarnings("unchecked")
    public <D> D convert(ResultBase<?> result) {
        // Any code other than 200 gives null, same as a null envelope; callers must check.
        if (result == null || result.getCode() != 200) {
            return null;
        }
        // Unchecked cast: a wrong D fails at the call site, not here.
        return (D) result.getData();
    }
}
