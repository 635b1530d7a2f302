/*
 * Collects the logged-in user's ids and nickname, a market channel code and the app version, all
 * as strings for passing to H5 pages.
 */
package com.sk.weichat.bean;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;
import com.sk.weichat.MyApplication;
import com.sk.weichat.network.Util;
import com.sk.weichat.ui.base.CoreManager;

/**
 * FileName: UserInfoForH5
 * desc: 给H5的用户信息实体
 */
public class UserInfoForH5 {

    //用户id
    public String userId;
    //用户编号
    public String workId;
    //用户昵称
    public String nickName;
    //保存后台分配的市场渠道分类
    public String marketCategory;
    //当前版本号
    public String version;

    public UserInfoForH5(Context ctx) {
        User loginUser = CoreManager.getSelf(ctx);
        workId = loginUser.getWorkId();
        userId = loginUser.getUserId();
        nickName = loginUser.getNickName();
        //市场渠道分类
        String channelFromZip = WalleChannelReader.getChannel(MyApplication.getContext());
        // Starts at 99 and changes only for two known channel names, for example huawei gives 11;
        // an empty or any other channel keeps 99.
        marketCategory = "99";
        if (!TextUtils.isEmpty(channelFromZip)) {
            if ("yingyongbao".equals(channelFromZip)) {
                marketCategory = "12";
            }
            if ("huawei".equals(channelFromZip)) {
                marketCategory = "11";
            }
        }
        //当前版本号
        version = Util.packageCode(ctx) + "";
    }

}
