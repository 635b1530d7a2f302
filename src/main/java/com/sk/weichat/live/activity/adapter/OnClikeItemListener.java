/*
 * Callback that hands a clicked list item of type T to a listener.
 */
package com.sk.weichat.live.activity.adapter;

public interface OnClikeItemListener<T> {
    void OnItemClike(T t);
}
