/*
 * Callback told when a refresh or load-more request has finished, whether it succeeded or failed.
 */
package com.sk.weichat.train;

public interface RefreshDataCallBack {
    void refreshData();

    void loadData();
}
