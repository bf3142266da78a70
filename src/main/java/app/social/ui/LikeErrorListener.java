/*
 * Volley error listener for like requests that only logs the error under the Item.Like tag.
 */
package app.social.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class LikeErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.e("Item.Like", error.toString());
    }
}
