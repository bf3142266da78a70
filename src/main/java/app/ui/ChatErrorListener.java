/*
 * Handles a failed chat request for ChatFragment: while the fragment is still attached to an
 * activity it resets requestInProgress to false; otherwise it only logs an error and leaves the
 * flag untouched.
 */
package app.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ChatErrorListener implements Response.ErrorListener {
    public final ChatFragment chatFragment;

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (chatFragment.isAdded() && chatFragment.getActivity() != null) {
            chatFragment.requestInProgress = Boolean.FALSE;
            return;
        }
        Log.e("ERROR", "ChatFragment Not Added to Activity");
    }

    public ChatErrorListener(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }
}
