package com.sk.weichat.network.networkwatcher;

import java.util.ArrayList;
import java.util.List;

public class NetworkRecord {
    //记录 之前 网络活动 的 数据
    public static List<NetworkWatcherEntity> networkWatcherEntities = new ArrayList<>();
}
