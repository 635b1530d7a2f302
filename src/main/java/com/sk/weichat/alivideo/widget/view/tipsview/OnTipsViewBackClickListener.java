/*
 * Callback with no arguments, invoked when a back action is clicked.
 */
package com.sk.weichat.alivideo.widget.view.tipsview;

public interface OnTipsViewBackClickListener {
    void onBackClick();
}
