// Stand-in for the Facebook SDK's login result: carries the access token.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /** The access token of this login. */
    public AccessToken getAccessToken() {
        return accessToken;
    }
}
