package com.sk.weichat.live.activity;

import com.bokecc.livemodule.live.DWLiveChatListener;

/**
 * 实现DWLiveChatListener接口用于监听聊天事件
 */

public interface LookLiveChatListener extends DWLiveChatListener {
}
