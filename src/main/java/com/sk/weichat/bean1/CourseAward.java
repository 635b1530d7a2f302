/*
 * Holds one total price as a string, with no setter.
 */
package com.sk.weichat.bean1;

public class CourseAward {
    String totalPrice;

    public String getTotalPrice() {
        return totalPrice;
    }
}
