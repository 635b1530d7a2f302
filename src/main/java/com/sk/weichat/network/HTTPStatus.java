/*
 * Maps numeric HTTP error codes to readable messages: each constant pairs a message with its
 * status code, and getType finds the constant for a code.
 */
package com.sk.weichat.network;

/**
 * HTTP 请求错误状态枚举
 */
public enum HTTPStatus {
    UN("unknown mistake", 999),
    UNAUTHORIZED("401 Unauthorized", 401),
    FORBIDDEN("403 No Access", 403),
    NOT_FOUND("404 Page not found", 404),
    REQUEST_TIMEOUT("408 Request timed out", 408),
    INTERNAL_SERVER_ERROR("500 Server Error", 500),
    BAD_GATEWAY("502 Gateway error", 502),
    SERVICE_UNAVAILABLE("503 service paused", 503),
    GATEWAY_TIMEOUT("504 Gateway timeout", 504);

    private String name;
    private int status;

    public String getName() {
        return name;
    }

    HTTPStatus(String name, int status) {
        this.name = name;
        this.status = status;
    }

    /**
     * Scans every constant in order; a code with no match, such as 400, returns UN, whose 999 is
     * not a real HTTP status.
     */
    public static HTTPStatus getType(int status) {
        for (HTTPStatus c : HTTPStatus.values()) {
            if (c.status == status) {
                return c;
            }
        }
        return UN;
    }
}
