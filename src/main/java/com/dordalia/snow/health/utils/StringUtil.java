/*
 * Tests strings for null or zero length; whitespace counts as content.
 */
package com.dordalia.snow.health.utils;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
