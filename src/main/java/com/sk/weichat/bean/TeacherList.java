/*
 * ArrayList subclass whose three constructors pass straight through: an initial capacity, an empty
 * list, or a copy of a collection.
 */
package com.sk.weichat.bean;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;

public class TeacherList<E>  extends ArrayList<E> {

    public TeacherList(int i) {
        super(i);
    }

    public TeacherList() {
    }

    public TeacherList(@NonNull Collection<? extends E> c) {
        super(c);
    }
}
