/*
 * Serializable data holder for one live session's addresses, names and flags; its toString prints
 * only part of the state.
 */
package com.sk.weichat.live.bean;

import java.io.Serializable;

public class LiveDataBean implements Serializable {
    public String h5url;
    public String headaddr;
    public String postaddr;
    public String liveId;
    public String mcName;
    public String desc;
    public String coverAddr;
    public int hasLottery;//0 无 1 有
    public int hiddenAudiences;//是否隐藏酷卡


    @Override
    public String toString() {
        return "LiveDataBean{" +
                "h5url='" + h5url + '\'' +
                ", headaddr='" + headaddr + '\'' +
                ", postaddr='" + postaddr + '\'' +
                ", mcName='" + mcName + '\'' +
                ", desc='" + desc + '\'' +
                ", coverAddr='" + coverAddr + '\'' +
                '}';
    }
}
