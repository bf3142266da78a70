/*
 * Volley error callback for the chat history request. While the owning ChatFragment is attached,
 * it clears the fragment's loading flag and hides its progress indicator; otherwise it only writes
 * an error log.
 */
package app.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ChatHistoryErrorListener
implements Response.ErrorListener {
	public final ChatFragment fragment;

	@Override
	public final void onErrorResponse(VolleyError error) {
		// Fragment state is touched only while the fragment is attached. Otherwise the error is
		// just logged and loading is left as it was.
		if (this.fragment.isAdded() && this.fragment.getActivity() != null) {
			this.fragment.loading = false;
			this.fragment.hideLoading();
			return;
		}
		Log.e("ERROR", "ChatFragment Not Added to Activity");
	}

	public ChatHistoryErrorListener(ChatFragment fragment) {
		this.fragment = fragment;
	}
}
