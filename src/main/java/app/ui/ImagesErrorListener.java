/*
 * When an image request for a MediaViewerActivity fails, it only refreshes the activity's adapter,
 * which redraws with the data it already holds.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvedex.social.MediaViewerActivity;

public final class ImagesErrorListener implements Response.ErrorListener {

    public final MediaViewerActivity owner;

    @Override
    public final void onErrorResponse(VolleyError error) {

        owner.adapter.notifyDataSetChanged();
    }

    public ImagesErrorListener(MediaViewerActivity owner) {
        this.owner = owner;
    }
}
