/*
 * Base result holding a response's status code, two message fields, a timestamp and a second
 * result code. toString prints all five fields on one line.
 */
package com.sk.weichat.network.result;

import java.io.Serializable;

/**
 *  result实体父类
 */

public class ResultEntity implements Serializable {
    public int code;
    public String msg;
    public String message;
    public long currentTime;
    public int resultCode;

    @Override
    public String toString() {
        return "ResultEntity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", message='" + message + '\'' +
                ", currentTime='" + currentTime + '\'' +
                ", resultCode=" + resultCode +
                '}';
    }
}
