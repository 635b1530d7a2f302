package com.sk.weichat.network.networkwatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkRecord {
    //记录 之前 网络活动 的 数据
    public static List<NetworkWatcherEntity> networkWatcherEntities = new CopyOnWriteArrayList<>();
}
