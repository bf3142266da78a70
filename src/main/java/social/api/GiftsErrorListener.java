package social.api;

import android.util.Log;

import app.social.ui.GiftAdapter;
import network.ApiCallbacks;
import network.ApiError;

/**
 * Redraws the gift list even on failure, so it shows whatever gifts are already loaded.
 */
public final class GiftsErrorListener implements ApiCallbacks.ErrorCallback {
    public final GiftAdapter adapter;

    public GiftsErrorListener(GiftAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(ApiError error) {
        Log.e("Load gifts error", error.toString());
        // The adapter may be null when no list is shown.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
