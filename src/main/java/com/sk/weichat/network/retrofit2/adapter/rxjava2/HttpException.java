package com.sk.weichat.network.retrofit2.adapter.rxjava2;

import retrofit2.Response;

/**
 * Exception for an unexpected, malformed response.
 */
@Deprecated
public final class HttpException extends retrofit2.HttpException {
    public HttpException(Response<?> response) {
        super(response);
    }
}
