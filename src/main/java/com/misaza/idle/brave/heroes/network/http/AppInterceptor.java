/*
 * An OkHttp interceptor rebuilds each request's URL with three identifying query parameters added,
 * then passes the rebuilt request on down the chain.
 */
package com.misaza.idle.brave.heroes.network.http;

import android.content.Context;

import com.misaza.idle.brave.heroes.util.Utility;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import sdk.core.config.util.DeviceUtils;

/**
 * Adds the query parameters pkg (package name), ver (version name) and uid (device token) to
 * each request.
 */
public class AppInterceptor implements Interceptor {
    private final Context context;

    public AppInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Existing query parameters are kept and the new ones are added after them, so a URL that
        // already has pkg would carry it twice.
        HttpUrl url = request.url().newBuilder()
                .addQueryParameter("pkg", context.getPackageName())
                .addQueryParameter("ver", Utility.getAppVersionName(context))
                .addQueryParameter("uid", DeviceUtils.getToken(context))
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
