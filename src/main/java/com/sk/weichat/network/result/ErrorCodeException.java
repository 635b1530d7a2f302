/*
 * Carries a server business failure as an unchecked exception, so it can travel through Rx error
 * paths without being declared.
 */
package com.sk.weichat.network.result;

/**
 * 服务器返回的业务错误（code 不是成功值），带服务器的提示文字和 code
 */
public class ErrorCodeException extends RuntimeException {
    private final int errorCode;

    public ErrorCodeException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
