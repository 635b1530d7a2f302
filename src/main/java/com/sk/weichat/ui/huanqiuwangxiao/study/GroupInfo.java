package com.sk.weichat.ui.huanqiuwangxiao.study;

public class GroupInfo {
    /**
     * 分组当中的位置
     */
    public int position;
    /**
     * 组名，如 "我的分组"
     */
    public String groupName;

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 判断 position 是不是这个分组的第一个位置。
     * @return 第一个位置就返回true，否则返回false
     */
    public boolean isFirstItem() {
        // position is the row's index inside its own group, so 0 marks each group's first row.
        return position == 0;
    }
}
