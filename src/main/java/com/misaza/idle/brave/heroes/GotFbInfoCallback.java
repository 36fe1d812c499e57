package com.misaza.idle.brave.heroes;

import android.view.View;

/**
 * Hides the login button once the user's Facebook info is known, and shows it again otherwise.
 */
class GotFbInfoCallback implements UnityPlayerActivity.FbInfoCallback {
    final UnityPlayerActivity activity;

    GotFbInfoCallback(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.loginButton.setVisibility(View.GONE);
    }

    @Override
    public void onFailure() {
        activity.loginButton.setVisibility(View.VISIBLE);
    }
}
