/*
 * Plain error value, not a Throwable, that carries a code and a message to subscribers' typed
 * error callbacks.
 */
package com.sk.weichat.network.result;

/**
 *  异常实体，错误被造成该实体
 */

public class ResultException {
    /**
     * Stays -1 when the message-only constructor is used.
     */
    private int code = -1;
    private String msg;

    public ResultException(int code, String msg) {
        this.code = code;
        this.msg = msg;

    }

    public ResultException(String msg) {
        this.msg = msg;
    }


    public String getMsg() {
        // A null message falls back to a fixed network-failure text, so getMsg never returns null.
        if (this.msg==null){
            return "网络请求失败,请稍后重试!";
        }
        return this.msg;
    }

    public int getCode() {
        return this.code ;
    }
}
