package com.misaza.idle.brave.heroes.network.http;

import com.misaza.idle.brave.heroes.net.http.HttpManager;

import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Adds the app's caching rules to an OkHttpClient.Builder.
 */
public class HttpClientConfigurator {
    private final OkHttpClient.Builder builder;

    private HttpClientConfigurator(OkHttpClient.Builder builder) {
        this.builder = builder;
    }

    public static HttpClientConfigurator wrap(OkHttpClient.Builder builder) {
        return new HttpClientConfigurator(builder);
    }

    /** Marks every network response as fresh for the given duration. */
    public void setDuration(long duration, TimeUnit unit) {
        final long seconds = unit.toSeconds(duration);
        builder.addNetworkInterceptor(chain -> chain.proceed(chain.request()).newBuilder()
                .header("Cache-Control", "max-age=" + seconds)
                .build());
    }

    /** Answers from the cache only while the checker reports no network. */
    public void setListener(final HttpManager.NetworkChecker checker) {
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            if (!checker.isNetworkAvailable()) {
                request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
            }
            return chain.proceed(request);
        });
    }

    public OkHttpClient.Builder apply() {
        return builder;
    }
}
