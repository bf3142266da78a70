package app.ui;

import android.util.Log;

import com.zenvedex.social.NewItemFragment;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Upload callback for one media slot. The position indexes fragment.mediaList and must still be
 * valid when the callback runs.
 */
public final class ImageUploadCallback implements Callback {

    public final int position;
    public final NewItemFragment fragment;

    public ImageUploadCallback(
            NewItemFragment fragment,
            int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onFailure(Call call, IOException error) {
        // This path clears loading and hides progress on the UI thread, then reports the slot as
        // done so a waiting chain goes on.
        Log.e("failure", error.toString());
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                fragment.loading = false;
                fragment.hideLoading();
                fragment.onImageUploaded(position);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String responseText = response.body().string();

        try {
            JSONObject json = new JSONObject(responseText);

            // A missing "error" key throws, which lands in the catch below.
            boolean hasError = json.getBoolean("error");

            if (!hasError) {
                String imgUrl = json.getString("imgUrl");
                // Update the image path at the current position
                fragment.mediaList.get(position).imageUrl = imgUrl;
            }

            Log.d("My App", response.toString());
        } catch (Throwable t) {
            Log.e("My App", "Could not parse malformed JSON: \"" + t.getMessage() + "\"");
        } finally {
            Log.e("response", responseText);

            // Runs after success, server error or parse failure alike, on the UI thread.
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    fragment.onImageUploaded(position);
                }
            });
        }
    }
}
