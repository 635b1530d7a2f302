/*
 * Reports true when a List is null or has no elements.
 */
package com.sk.weichat.util;

import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List list) {
        if (list == null) {
            return true;
        }
        return list.size() == 0;
    }
}
