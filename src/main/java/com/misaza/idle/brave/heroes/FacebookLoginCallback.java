/*
 * Routes the three outcomes of a Facebook login to FacebookHelper, using the owning activity's
 * loginButton. Cancel and error both report a failure, and the third argument is true only for a
 * cancel. On success it first requests the user's info with activity.gotFbInfoCallback and then
 * records the login. If the activity has no loginButton, success falls back to the failure path.
 */
package com.misaza.idle.brave.heroes;

import com.misaza.idle.brave.heroes.util.FacebookHelper;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    /**
     * Each of these constants copies the R.anim id that has the same name.
     */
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

    FacebookLoginCallback(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Passing true marks this as a user cancel, while the error path passes false.
        FacebookHelper.handleLoginFailure(activity, activity.loginButton, true);
    }

    @Override
    public void onError(FacebookException error) {
        // The stack trace is printed before failure handling, and the exception itself is not
        // passed on.
        error.printStackTrace();
        FacebookHelper.handleLoginFailure(activity, activity.loginButton, false);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // Without a login button, the access token is dropped and the outcome is handled as a
        // failed login, with the null button passed along.
        if (activity.loginButton != null) {
            // The info request is issued before handleLoginSuccess, and both receive the same
            // access token.
            FacebookHelper.requestUserInfo(activity, loginResult.getAccessToken(),
                    activity.loginButton, activity.gotFbInfoCallback);
            FacebookHelper.handleLoginSuccess(activity, loginResult.getAccessToken());
        } else {
            FacebookHelper.handleLoginFailure(activity, activity.loginButton, false);
        }
    }
}
