package com.calbevik.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic through BigDecimal.
 */
public class ArithmeticUtils {
    public static double sub(double v1, double v2) {
        // Double.toString first, so 0.3 - 0.1 gives 0.2 rather than 0.19999999999999998.
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /** v1 / v2 rounded half-up to scale decimals, e.g. ("30", "30", 2) gives "1.00". */
    public static String div(String v1, String v2, int scale) {
        // A zero v2 throws ArithmeticException; a non-numeric string throws NumberFormatException.
        return new BigDecimal(v1).divide(new BigDecimal(v2), scale, RoundingMode.HALF_UP).toString();
    }
}
