/*
 * Keeps the banner area, its backdrop and the Unity side in step with the Google Mobile Ads
 * banner's load result. BannerAdLoader creates one of these for each AdView it builds and passes
 * itself in, so the listener reaches the activity's backdrop view through that loader. Both load
 * outcomes act only while the static activity exists, has a banner container and has its
 * isShowBanner flag set. A failure hides the container and backdrop, clears the flag and tells
 * Unity; a success shows the container and backdrop and reports to UnityAdBridge.
 */
package com.misaza.idle.brave.heroes;

import android.util.Log;
import android.view.View;

import com.misaza.idle.brave.heroes.adbridge.UnityAdBridge;
import com.google.android.gms.ads.AdListener;
import com.unity3d.player.UnityPlayer;

class BannerAdListener extends AdListener {
    public static final int confirm_button = R.anim.confirm_button;
    public static final int genera_dialog_layout_prompt_text = R.anim.genera_dialog_layout_prompt_text;
    public static final int image_xx = R.anim.image_xx;
    public static final int img_icon = R.anim.img_icon;
    public static final int tv_more = R.anim.tv_more;
    public static final int tv_name = R.anim.tv_name;
    public static final int tv_updata = R.anim.tv_updata;
    public static final int tv_vision = R.anim.tv_vision;
    public static final int vqs_background_iv = R.anim.vqs_background_iv;
    /**
     * The loader that built this listener; its activity field supplies the mBannerBg backdrop
     * view.
     */
    final BannerAdLoader loader;

    BannerAdListener(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // The isShowBanner check means a failure that arrives after the banner was already hidden
        // changes nothing and sends no second HideBanner message.
        if (UnityPlayerActivity.sPlayerActivity != null && UnityPlayerActivity.sPlayerActivity.mBannerContainer != null && UnityPlayerActivity.sPlayerActivity.isShowBanner){
            UnityPlayerActivity.sPlayerActivity.mBannerContainer.setVisibility(View.GONE);
            UnityPlayerActivity.sPlayerActivity.isShowBanner = false;
            // Tells the Unity object named PaymentController to run HideBanner so the game layout
            // matches the hidden container; the message argument is empty.
            UnityPlayer.UnitySendMessage("PaymentController", "HideBanner", "");
            this.loader.activity.mBannerBg.setVisibility(View.GONE);
            Log.e("zf_bug", "banner onAdFailedToLoad 222 ");
        }
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        // Every impression is reported with the argument 0, with no check of the banner flag.
        UnityAdBridge.onBannerImpression(0);
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // Same guard as the failure path, so a load that finishes after the banner was hidden
        // leaves the container hidden.
        if (UnityPlayerActivity.sPlayerActivity != null && UnityPlayerActivity.sPlayerActivity.mBannerContainer != null && UnityPlayerActivity.sPlayerActivity.isShowBanner){
            UnityPlayerActivity.sPlayerActivity.mBannerContainer.setVisibility(View.VISIBLE);
            UnityAdBridge.onBannerLoaded(0);
            this.loader.activity.mBannerBg.setVisibility(View.VISIBLE);
            Log.e("zf_bug", "banner onAdLoaded 111 ");
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }
}
