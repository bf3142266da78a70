/*
 * OkHttp callback for a chat image upload. A network failure only resets the fragment's loading
 * state and logs the error. A response body is parsed as JSON, and the imgUrl it returns is stored
 * on the fragment. Whether parsing worked or not, the finally block then cleans up the uploaded
 * file and calls the fragment's onImageUploaded on the UI thread.
 */
package app.ui;

import android.app.Activity;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import social.api.EmailValidator;

/**
 * Handles the image upload response for a chat message.
 */
public final class ChatImageUploadCallback implements Callback {


	public final ChatFragment fragment;
	public final File file;

	public ChatImageUploadCallback(ChatFragment chatFragment, File file) {
		fragment = chatFragment;
		this.file = file;
	}

	@Override
	public final void onFailure(Call call, IOException error) {
		// A network failure skips the file cleanup and the onImageUploaded call that onResponse
		// makes, so the fragment is left only with its loading state reset.
		fragment.loading = false;
		fragment.hideLoading();
		Log.e("failure", error.toString());
	}

	@Override
	public final void onResponse(Call call, Response response) throws IOException {
		// handle success
		String str = response.body().string();
		Log.e("response", str);
		JSONObject jSONObject;
		// Catches Throwable so any parse failure still reaches the cleanup below.
		try {
			jSONObject = new JSONObject(str);
			// imgUrl is updated only when "error" is false. Otherwise the previous value stays.
			if (!jSONObject.getBoolean("error")) {
				fragment.imgUrl = jSONObject.getString("imgUrl");
			}
			Log.d("My App", response.toString());
		} catch (Throwable t) {
			Log.e("My App", "Could not parse malformed JSON: \"" + t.getMessage() + "\"");
		} finally {
			// Always deletes the temporary file, and notifies the fragment if the chat screen is still
			// open. runOnUiThread is needed because this callback runs off the UI thread.
			EmailValidator.cleanUp(fragment.getContext(), file);
			Activity activity = fragment.getActivity();
			if (activity != null) activity.runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					fragment.onImageUploaded();
				}
			});
		}
	}
}
