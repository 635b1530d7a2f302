/*
 * Builds WeChat share requests from a ShareBean and sends them to a chat (session) or to Moments
 * (timeline). When fileType is 1 the request is built locally, as an image when shareType is "1"
 * and as a webpage link otherwise. Other types ask NetworkManager for a ready-made
 * SendMessageToWX.Req and forward it when it arrives. Every request goes through the WXShare
 * singleton with a WeixinShareCallback whose moments flag matches the scene.
 */
package com.sk.weichat.ui.share;

import android.content.Context;
import android.text.TextUtils;

import com.sk.weichat.network.NetworkManager;
import com.sk.weichat.network.result.ResultException;
import com.sk.weichat.network.result.ResultSubscriber;
import com.sk.weichat.util.BitmapUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * 分享操作
 */
public class ShareUtil {
    // 单例模式
    private static class SingletonHolder {
        /**
         * The JVM initialises SingletonHolder on the first getInstance call, so the single
         * instance is created lazily and published thread-safely without locking.
         */
        private static final ShareUtil INSTANCE = new ShareUtil();
    }

    private ShareUtil() {
    }

    public static ShareUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Sends to one chat; any fileType other than 1, including 0, takes the server path.
     */
    public void shareWXFriend(ShareBean model, Context context, LifecycleTransformer lifecycleTransformer) {
        WXShare wxShare = WXShare.getInstance();
        if (model.fileType == 1) {
            if ("1".equals(model.shareType)) {
                wxShare.doShare(new WeixinShareCallback(false), shareWXImg(model, false));
            } else {
                wxShare.doShare(new WeixinShareCallback(false), shareWXWebpage(model, false));
            }
        } else {
            // 其余类型由服务端生成分享请求
            NetworkManager.getInstance().ShareWXFriend(model, lifecycleTransformer, new ResultSubscriber<SendMessageToWX.Req>(context) {
                @Override
                public void onNext(SendMessageToWX.Req req) {
                    WXShare.getInstance().doShare(new WeixinShareCallback(false), req);
                }

                @Override
                protected void onError(ResultException e) {

                }
            });
        }
    }

    /**
     * Only fileType 0 uses the server path here, so a value such as 2 sends nothing.
     */
    public void shareWXMoments(ShareBean model, Context context, LifecycleTransformer lifecycleTransformer) {
        WXShare wxShare = WXShare.getInstance();
        if (model.fileType == 1) {
            if ("1".equals(model.shareType)) {
                wxShare.doShare(new WeixinShareCallback(true), shareWXImg(model, true));
            } else {
                wxShare.doShare(new WeixinShareCallback(true), shareWXWebpage(model, true));
            }
        } else if (model.fileType == 0) {
            NetworkManager.getInstance().ShareWXMoments(model, lifecycleTransformer, new ResultSubscriber<SendMessageToWX.Req>(context) {
                @Override
                public void onNext(SendMessageToWX.Req req) {
                    WXShare.getInstance().doShare(new WeixinShareCallback(true), req);
                }

                @Override
                protected void onError(ResultException e) {

                }
            });
        }
    }

    /**
     * Uses link as the page URL, title and subTitle as the card text, and bmpAry as the thumbnail
     * bytes; isMoments true selects WXSceneTimeline, false WXSceneSession.
     */
    public static SendMessageToWX.Req shareWXWebpage(ShareBean msgBean, boolean isMoments) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = msgBean.link;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = msgBean.title;
        msg.description = msgBean.subTitle;
        msg.thumbData = msgBean.bmpAry;

        // The transaction id is built by BitmapUtil from the type prefix.
        req.transaction = BitmapUtil.buildTransaction("webpage");
        req.message = msg;
        req.scene = isMoments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return req;
    }

    /**
     * A non-empty path is sent as a file path and bmpAry is ignored; when path is null or "", the
     * raw bytes in bmpAry are sent instead.
     */
    public static SendMessageToWX.Req shareWXImg(ShareBean msgBean, boolean isMoments) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        WXImageObject imgObj = new WXImageObject();
        if (TextUtils.isEmpty(msgBean.path)) {
            imgObj.imageData = msgBean.bmpAry;
        } else {
            imgObj.imagePath = msgBean.path;
        }
        WXMediaMessage msg = new WXMediaMessage(imgObj);
        msg.title = msgBean.title;
        msg.description = msgBean.subTitle;

        req.transaction = BitmapUtil.buildTransaction("img");
        req.message = msg;
        req.scene = isMoments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return req;
    }
}
