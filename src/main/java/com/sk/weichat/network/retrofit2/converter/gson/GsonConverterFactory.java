/*
 * A Retrofit converter factory that forwards every request and response conversion to Retrofit's
 * standard Gson factory, which it creates once per instance with default Gson settings. Because
 * the standard Gson factory accepts any type, it should be registered after more specific
 * factories such as a String one.
 */
package com.sk.weichat.network.retrofit2.converter.gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The app's name for Retrofit's Gson converter; the work is handed on to the served
 * retrofit2.converter.gson factory.
 */
public final class GsonConverterFactory extends Converter.Factory {
    /**
     * Created with default Gson settings, so field names map to JSON keys unchanged.
     */
    private final Converter.Factory delegate = retrofit2.converter.gson.GsonConverterFactory.create();

    public static GsonConverterFactory create() {
        return new GsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Passes the call on with its arguments unchanged.
        return delegate.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
