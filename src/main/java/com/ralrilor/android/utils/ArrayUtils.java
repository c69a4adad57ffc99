package com.ralrilor.android.utils;

public abstract class ArrayUtils {

    /**
     * Joins the values with the separator, e.g. {9.0, 9.98} and "/" give "9.0/9.98".
     */
    public static String join(double[] values, String sep) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(sep);
            }
            sb.append(values[i]);
        }
        return sb.toString();
    }
}
