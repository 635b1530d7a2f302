/*
 * Maps a list position to its group data for schedule decorations.
 */
package com.sk.weichat.ui.huanqiuwangxiao;

import com.sk.weichat.ui.huanqiuwangxiao.study.GroupInfo;

public interface GroupInfoCallback {
    GroupInfo getGroupInfo(int position);
}
