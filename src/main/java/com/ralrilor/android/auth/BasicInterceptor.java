package com.ralrilor.android.auth;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * First on both clients. It adds nothing and passes each request on unchanged.
 */
public class BasicInterceptor implements Interceptor {

    public BasicInterceptor(final Context context) {
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
