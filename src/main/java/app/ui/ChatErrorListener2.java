package app.ui;

import android.util.Log;

import network.ApiCallbacks;
import network.ApiError;

public final class ChatErrorListener2
implements ApiCallbacks.ErrorCallback {
	public final ChatFragment fragment;

	@Override
	public final void onError(ApiError error) {
		// Fragment state is touched only while the fragment is attached. Otherwise the error is
		// just logged and loading is left as it was.
		if (this.fragment.isAdded() && this.fragment.getActivity() != null) {
			this.fragment.loading = false;
			this.fragment.loadingComplete();
			return;
		}
		Log.e("ERROR", "ChatFragment Not Added to Activity");
	}

	public ChatErrorListener2(ChatFragment fragment) {
		this.fragment = fragment;
	}
}
