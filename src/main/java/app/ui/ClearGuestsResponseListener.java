/*
 * Volley success callback for clearing the guest list. When the server reports no error, it
 * empties the fragment's guest list, sets the app-wide guest count to 0 and resets the fragment's
 * itemId. It then ends loading and refreshes the view, whether or not the response could be read.
 */
package app.ui;

import android.util.Log;

import com.android.volley.Response;
import com.zenvedex.social.app.App;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClearGuestsResponseListener implements Response.Listener<JSONObject> {
    public final GuestsFragment fragment;

    public ClearGuestsResponseListener(GuestsFragment guestsFragment) {
        fragment = guestsFragment;
    }

    @Override
    public final void onResponse(JSONObject response) {
        // Skip all UI work if the fragment is detached, since it has no activity to update.
        if (fragment.isAdded() && fragment.getActivity() != null) {
            try {
                // getBoolean throws JSONException if "error" is missing or not a boolean; nothing
                // is cleared then, but the finally block still runs.
                if (!response.getBoolean("error")) {
                    fragment.guestsList.clear();
                    App.getInstance().guestsCount = 0;
                    fragment.itemId = 0;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs in finally so loading ends and the view redraws even after a server error
                // or an unreadable response.
                fragment.loadingComplete();
                fragment.updateView();
                Log.d("Clear.response", response.toString());
            }
        } else {
            Log.e("ERROR", "GuestsFragment Not Added to Activity");
        }
    }
}
