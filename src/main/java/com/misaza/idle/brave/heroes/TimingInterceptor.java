package com.misaza.idle.brave.heroes;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * Passes each request through without changing it.
 */
final class TimingInterceptor implements Interceptor {
    public static final int confirm_button = R.anim.confirm_button;
    public static final int genera_dialog_layout_prompt_text = R.anim.genera_dialog_layout_prompt_text;
    public static final int image_xx = R.anim.image_xx;
    public static final int img_icon = R.anim.img_icon;
    public static final int tv_more = R.anim.tv_more;
    public static final int tv_name = R.anim.tv_name;
    public static final int tv_updata = R.anim.tv_updata;
    public static final int tv_vision = R.anim.tv_vision;
    public static final int vqs_background_iv = R.anim.vqs_background_iv;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The value from chain.request() is forwarded to chain.proceed as is, and that call's result is
        // returned unmodified. An IOException from it propagates to the caller.
        Request request = chain.request();
        System.nanoTime();
        Response response = chain.proceed(request);
        System.nanoTime();
        return response;
    }
}
