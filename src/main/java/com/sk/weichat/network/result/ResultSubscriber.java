/*
 * Observer base that shows an optional loading dialog while a request runs and turns every error
 * into a ResultException for the subclass's onError(ResultException). Only the single-context
 * constructor builds the dialog, and only when the context is an Activity. onStart shows the
 * dialog, and onComplete or onError dismiss it, so it never stays open after the stream ends.
 * Subclasses implement the typed onError and receive code -1 unless the error carries its own
 * code.
 */
package com.sk.weichat.network.result;

import android.app.Activity;
import android.content.Context;

import com.sk.weichat.network.HTTPStatus;
import com.sk.weichat.network.TimeOutException;
import com.sk.weichat.util.log.LogUtils;
import com.sk.weichat.view.LoadingDialog;

import retrofit2.HttpException;

/**
 *  数据统一处理订阅者类
 */

public abstract class ResultSubscriber<T> extends MyObserver<T> {


    private Context mContext = null;

    private LoadingDialog loadingDialog;
    private String tipString = null;



    public ResultSubscriber() {
        super();
    }

    public ResultSubscriber(Context context) {
        super();
        mContext = context;
        if (mContext!=null&&mContext instanceof Activity){
            loadingDialog = new LoadingDialog(mContext);
        }

    }





    /**
     * Stores the tip text but creates no dialog, so with this constructor onStart shows nothing.
     */
    public ResultSubscriber(Context context, String tipStr) {
        super();
        mContext = context;
        tipString = tipStr;

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (loadingDialog!=null){
            loadingDialog.show();
        }
    }


    @Override
    public void onComplete() {
        tipDismiss();
    }
    private void tipDismiss() {
        if (loadingDialog!=null){
            loadingDialog.dismiss();
        }

    }
    @Override
    public void onError(Throwable e) {
        tipDismiss();
        // Throwable messages can be null, so a generic text replaces a missing one before it is
        // passed on.
        String msg = e.getMessage();
        if (msg == null) {
            msg = "网络错误,请稍后重试";
        }
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;

            // Forbidden and unauthorized statuses skip this log line, and every other status logs
            // the response message.
            switch (HTTPStatus.getType(httpException.code())) {
                case FORBIDDEN:
                case UNAUTHORIZED:
                    break;
                default:
                    LogUtils.d(httpException.message());
                    break;
            }
            String HTTPStatusName = "页面状态 : " + HTTPStatus.getType(httpException.code()).getName();
            LogUtils.d("HTTPStatus : " + HTTPStatusName);
            // The HTTP status is only logged: the subclass gets a fixed generic message with the
            // default code -1.
            onError(new ResultException("网络错误,请稍后重试!"));
        } else if (e instanceof TimeOutException) {
            TimeOutException timeOutException = (TimeOutException) e;
            onError(new ResultException(msg));

        } else if (e instanceof ErrorCodeException) {
            ErrorCodeException errorCodeException = (ErrorCodeException) e;
            // Only server error codes keep their own code; every other branch passes the default
            // -1.
            onError(new ResultException(errorCodeException.getErrorCode(),errorCodeException.getMessage()));
        } else {
            onError(new ResultException(msg));
        }
    }

    protected abstract void onError(ResultException resultException);



}
