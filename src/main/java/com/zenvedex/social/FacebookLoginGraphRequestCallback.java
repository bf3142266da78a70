/*
 * Takes the Graph API profile returned after a Facebook sign-in, stores its "id" as
 * ServicesFragment's socialId and has that fragment connect it.
 */
package com.zenvedex.social;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

/**
 * Graph /me reply after a Facebook login: its "id" is linked to the account.
 */
public final class FacebookLoginGraphRequestCallback implements GraphRequest.GraphJSONObjectCallback {
    public final ServicesFragment fragment;

    public FacebookLoginGraphRequestCallback(ServicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted(JSONObject json, GraphResponse response) {
        // A null json still calls connectFacebook, with an empty socialId.
        fragment.socialId = json == null ? "" : json.optString("id");
        fragment.connectFacebook();
    }
}
