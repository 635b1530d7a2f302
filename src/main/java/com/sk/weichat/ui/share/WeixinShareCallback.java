/*
 * Reacts to WeChat share outcomes handed over by WXShare. Only a cancelled share gives visible
 * feedback, a toast; success, denial and error return without doing anything. The constructors
 * only record the moments, points and hint flags, and none of the four callback methods reads
 * them.
 */
package com.sk.weichat.ui.share;

import com.sk.weichat.util.ToastUtil;

public class WeixinShareCallback implements WXShare.WXShareResultCallBack {
    // 是否分享朋友圈
    private boolean isMoments;
    // 是否添加积分
    private boolean isAddPoint;
    private boolean hint;

    public WeixinShareCallback(boolean isMoments) {
        this.isMoments = isMoments;
    }

    public WeixinShareCallback(boolean isMoments, boolean isAddPoint) {
        this.isMoments = isMoments;
        this.isAddPoint = isAddPoint;
    }

    public WeixinShareCallback(boolean isMoments, boolean isAddPoint, boolean hint) {
        this.isMoments = isMoments;
        this.isAddPoint = isAddPoint;
        this.hint = hint;
    }

    @Override
    public void onSuccess(String msg) {
    }

    @Override
    public void onCancel() {
        ToastUtil.showToast("分享取消");
    }

    @Override
    public void onDeny() {
    }

    @Override
    public void onError() {
    }

}
