// Stand-in for the CC (bokecc) LiveModule demo library (com.bokecc.livemodule; not served by any registry): only the members this app calls.
package com.bokecc.livemodule.live;

import com.bokecc.sdk.mobile.live.pojo.BanChatBroadcast;
import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;

import java.util.ArrayList;

public interface DWLiveChatListener {
    void onPublicChatMessage(ChatMessage chatMessage);

    void onSilenceUserChatMessage(ChatMessage chatMessage);

    void onHistoryChatMessage(ArrayList<ChatMessage> chatMessages);

    void onChatMessageStatus(String status);

    void onBanChat(int status);

    void onUnBanChat(int status);

    void onBanDeleteChat(String msg);

    void onInformation(String msg);

    void onBroadcastMsg(BroadCastMsg msg);

    void onBroadcastMsg(String msg);

    void onBroadcastMsgDel(String id);

    void onHistoryBroadcastMsg(ArrayList<BroadCastMsg> msgs);

    void onCustomMessage(String msg);

    void HDBanChatBroadcastWithData(BanChatBroadcast banChatBroadcast);
}
