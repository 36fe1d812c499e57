/*
 * Shows the banner area, then either builds and loads the activity's single AdView on the first
 * run or sends a fresh request to the existing one on later runs. The AdView is stored in the
 * activity's mAdview, and that stored value is what turns later runs into reloads. The code
 * touches views, which Android allows only on the UI thread. Load results arrive at
 * BannerAdListener, which decides whether the container and backdrop end up visible.
 */
package com.misaza.idle.brave.heroes;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

class BannerAdLoader implements Runnable {
    public static final int confirm_button = R.anim.confirm_button;
    public static final int genera_dialog_layout_prompt_text = R.anim.genera_dialog_layout_prompt_text;
    public static final int image_xx = R.anim.image_xx;
    public static final int img_icon = R.anim.img_icon;
    public static final int tv_more = R.anim.tv_more;
    public static final int tv_name = R.anim.tv_name;
    public static final int tv_updata = R.anim.tv_updata;
    public static final int tv_vision = R.anim.tv_vision;
    public static final int vqs_background_iv = R.anim.vqs_background_iv;
    final UnityPlayerActivity activity;

    BannerAdLoader(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mBannerContainer.setVisibility(View.VISIBLE);
        // The backdrop stays hidden until BannerAdListener.onAdLoaded shows it after a successful
        // load.
        activity.mBannerBg.setVisibility(View.GONE);
        AdView adview = activity.mAdview;
        if(adview == null){
            String placementId = activity.getBannerPlacment();
            Log.e("zf_bug","getBannerPlacment placementId:" + placementId);
            // With no placement ID, no AdView is created and mAdview stays null, so the next run
            // tries again; the container is still left visible.
            if(TextUtils.isEmpty(placementId)){
                return;
            }
            activity.mAdview = new AdView(activity.getApplicationContext());
            activity.mAdview.setAdSize(AdSize.BANNER);
            activity.mAdview.setAdUnitId(placementId);
            AdRequest adRequest = new AdRequest.Builder().build();
            // The listener is attached before loadAd so the callbacks for this request are in
            // place before it starts.
            activity.mAdview.setAdListener(new BannerAdListener(this));
            activity.mAdview.loadAd(adRequest);
            activity.mBannerContainer.addView(activity.mAdview);
            // addView gave the AdView default layout params of the container's type, which this
            // cast requires to be a RelativeLayout; the two rules then center the banner
            // horizontally at the bottom.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.mAdview.getLayoutParams();
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            activity.mAdview.setLayoutParams(lp);
        } else {
            // An existing AdView keeps its listener and position and only gets a new request.
            AdRequest adRequest = new AdRequest.Builder().build();
            adview.loadAd(adRequest);
        }
    }
}
