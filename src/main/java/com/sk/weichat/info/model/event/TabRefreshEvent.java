package com.sk.weichat.info.model.event;

import com.chaychan.library.BottomBarItem;

/**
 * Asks the list of channel channelCode to refresh; homeTab means the tap came from the bottom
 * bar, whose item then shows the loading icon.
 */
public class TabRefreshEvent {
    private String channelCode;
    private boolean homeTab;
    private BottomBarItem bottomBarItem;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public boolean isHomeTab() {
        return homeTab;
    }

    public void setHomeTab(boolean homeTab) {
        this.homeTab = homeTab;
    }

    public BottomBarItem getBottomBarItem() {
        return bottomBarItem;
    }

    public void setBottomBarItem(BottomBarItem bottomBarItem) {
        this.bottomBarItem = bottomBarItem;
    }
}
