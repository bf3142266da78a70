/*
 * Keeps the access token as a JSON string in a SharedPreferences file taken from the SDK's
 * application context. Mode 0 is Context.MODE_PRIVATE.
 */
package app.bundle;

import android.content.SharedPreferences;

import com.facebook.FacebookSdk;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccessTokenStore {

    public final SharedPreferences sharedPreferences;

    public final Lock lock;

    public static final class Lock {
    }

    public AccessTokenStore() {
        SharedPreferences sharedPreferences = FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0);
        this.sharedPreferences = sharedPreferences;
        this.lock = new Lock();
    }

    // A token that cannot be serialized leaves the cached one unchanged.
    public final void save(AccessToken accessToken) {
        try {
            JSONObject json = accessToken.toJson();
            // apply() updates the in-memory copy at once and writes to disk in the background, so
            // save returns before the file is written.
            this.sharedPreferences.edit().putString("com.facebook.AccessTokenManager.CachedAccessToken", json.toString()).apply();
        } catch (JSONException ignored) {
        }
    }
}
