/*
 * Requests a web entry target for a given entry id and type, sending the logged-in user's phone
 * number and, optionally, a room id through NetworkManager.jumpToHilife. The response bean goes to
 * the Callback given at construction, and errors show a toast with the ResultException message.
 * The two listener interfaces extend Callback with default setWebUrl methods, so an implementation
 * of either can be passed as the callback.
 */
package com.sk.weichat.shop;

import android.content.Context;

import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.shop.bean.GoWebBean;
import com.sk.weichat.ui.base.CoreManager;
import com.sk.weichat.util.ToastUtil;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;

public class GotoWebUtils {


    private Context context;
    private Callback callback;
    private String entryId;
    private String type;


    public GotoWebUtils(Context context, String entryId, String type, Callback callback) {
        this.context = context;
        this.entryId = entryId;
        this.type = type;
        this.callback = callback;
    }
    public void getWebUrl(String roomId) {


        String mobile = CoreManager.requireSelf(context).getTelephone();
        Map<String, Object> shopMsg = new HashMap<>();
        shopMsg.put("entryId", entryId);
        shopMsg.put("type", type);
        shopMsg.put("mobile", mobile);
        shopMsg.put("roomId", roomId);
        // The no-argument ResultSubscriber has no context, so no loading dialog appears during
        // this request.
        NetworkManager.getInstance().jumpToHilife(shopMsg, null, new ResultSubscriber<GoWebBean>() {


            @Override
            protected void onError(ResultException resultException) {
                ToastUtil.showToast(resultException.getMsg());
            }

            @Override
            public void onNext(@NonNull GoWebBean webBean) {
                // The callback is not null-checked, so the constructor must receive one.
                callback.setWebUrl(webBean);
            }
        });
    }



    /**
     * Same request as the room variant, but the map has no roomId key at all.
     */
    public void getWebUrl() {


        String mobile = CoreManager.requireSelf(context).getTelephone();
        Map<String, Object> shopMsg = new HashMap<>();
        shopMsg.put("entryId", entryId);
        shopMsg.put("type", type);
        shopMsg.put("mobile", mobile);
        NetworkManager.getInstance().jumpToHilife(shopMsg, null, new ResultSubscriber<GoWebBean>() {


            @Override
            protected void onError(ResultException resultException) {
                ToastUtil.showToast(resultException.getMsg());
            }

            @Override
            public void onNext(@NonNull GoWebBean webBean) {
                callback.setWebUrl(webBean);
            }
        });
    }


    public interface Callback {
        void setWebUrl(GoWebBean webBean);
    }

    // 直播页用的两种回调名，都当作 Callback 使用
    public interface onGoToWebListener extends Callback {
        void onSuccess(GoWebBean bean);

        default void setWebUrl(GoWebBean webBean) { onSuccess(webBean); }
    }

    /**
     * Same adapter for listeners written against goWeb.
     */
    public interface GotoWeb extends Callback {
        void goWeb(GoWebBean bean);

        default void setWebUrl(GoWebBean webBean) { goWeb(webBean); }
    }
}
