package app.ui;

import android.util.Log;

import com.zenvedex.social.NewItemFragment;

import ec.f;
import ec.v;
import ec.y_2;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Upload callback for one media slot. The position indexes fragment.mediaList and must still be
 * valid when the callback runs.
 */
public final class ImageUploadCallback implements f {

    public final int position;
    public final NewItemFragment fragment;

    public ImageUploadCallback(
            NewItemFragment fragment,
            int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void a(v error) {
        // This path clears loading and hides progress, but onImageUploaded is never called here.
        fragment.loading = false;
        fragment.hideProgress();
        Log.e("failure", error.toString());
    }

    @Override
    public void b(y_2 response) throws IOException {
        String responseText = response.g.i();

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

            // Runs after success, server error or parse failure alike.
            fragment.onImageUploaded(position);
        }
    }
}
