/*
 * A stand-in for one method of an outside library (the UTDID device-id
 * library) that is not served by any package registry. Only the method the
 * SDK calls is provided, with the same behaviour.
 */
package com.ta.utdid2.android.utils;

public class StringUtils {

    /** True for null or for a string of length 0. */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
