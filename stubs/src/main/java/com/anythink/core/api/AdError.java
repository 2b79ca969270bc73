// Stand-in for the TopOn (AnyThink) ad SDK: the error object splash, native and banner loads answer with (no ad to fill).
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * This class has no getCode or getDesc, unlike the SDK's AdError.
     */
    public static AdError noFill() {
        return new AdError("4001", "no ad to fill");
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", desc=" + desc + "}";
    }
}
