/*
 * Callbacks for a page released or selected by position, with a background flag.
 */
package com.sk.weichat.live.activity;

public interface OnPageSlideListener {
    void onPageRelease(boolean background, int position);

    void onPageSelected(int position, boolean background);
}
