// Stand-in for the CainCamera camera module (com.cgfay.cameralibrary, not served by any registry): only the members this app calls.
package com.cgfay.cameralibrary.utils;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
