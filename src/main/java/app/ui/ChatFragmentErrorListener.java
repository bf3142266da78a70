package app.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error callback for ChatFragment. It resets the loading flag and progress only while the
 * fragment is attached; otherwise it only logs.
 */
public final class ChatFragmentErrorListener implements Response.ErrorListener {

    public final ChatFragment chatFragment;

    public ChatFragmentErrorListener(
            ChatFragment chatFragment)
    {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // If the activity is not null and the fragment is added
        if (this.chatFragment.isAdded()
                && chatFragment.getActivity() != null) {
            // The fragment is not loading anymore
            chatFragment.loading = false;

            // Hide the progress indicator
            chatFragment.hideLoading();
        } else {
            // A detached fragment is left untouched, and the failure is only logged.
            Log.e("ERROR", "ChatFragment Not Added to Activity");
        }
    }
}
