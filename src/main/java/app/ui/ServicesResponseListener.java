package app.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.zenvedex.social.R;
import com.zenvedex.social.ServicesFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the disconnect response. The toast appears only when "error" is present and false.
 */
public final class ServicesResponseListener implements Response.Listener {

    public final ServicesFragment fragment;

    public ServicesResponseListener(
            ServicesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // Dropped once the fragment is detached: its views and strings can no longer be used.
        if (!fragment.isAdded() || fragment.getActivity() == null) return;
        JSONObject jsonResponse = (JSONObject) response;

        try {
            // A response without "error" shows no message, but the state below is still reset.
            if (jsonResponse.has("error")) {
                if (!jsonResponse.getBoolean("error")) {
                    // Show the disconnection message
                    Toast.makeText(fragment.getActivity(),
                            fragment.getString(R.string.msg_connect_to_facebook_removed),
                            Toast.LENGTH_SHORT)
                            .show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Refresh services layout
            fragment.refreshConnectionState();

            // It is not connecting at this moment
            fragment.connecting = false;

            // Hide the progress bar
            fragment.hideProgress();
        }
    }
}
