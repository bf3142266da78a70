/*
 * Volley error callback for gift loading that logs the error and refreshes the gift adapter, so
 * the list redraws with the data it already holds.
 */
package social.api;

import android.util.Log;

import app.social.ui.GiftAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class GiftsErrorListener implements Response.ErrorListener {
    public final GiftAdapter adapter;

    public GiftsErrorListener(GiftAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("Load gifts error", error.toString());
        // A null adapter is allowed; in that case only the log is written.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
