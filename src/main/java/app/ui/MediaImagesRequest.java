package app.ui;

import com.zenvedex.social.MediaViewerActivity;
import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import social.api.ApiRequest;

/**
 * Fetches the images of the media viewer's current item.
 */
public final class MediaImagesRequest extends ApiRequest {

    public final MediaViewerActivity activity;

    @Override
    public final Map<String, String> g() {

        Map<String, String> params = new HashMap<>();
        params.put("accountId", Long.toString(App.getInstance().accountId));
        params.put("accessToken", App.getInstance().accessToken);
        // The item id is read from the activity when parameters are built.
        params.put("itemId", Long.toString(activity.itemId));
        // The language is always "en" here, while the favorites request sends the app's language.
        params.put("language", "en");

        return params;
    }

    public MediaImagesRequest(MediaViewerActivity activity, m2.q_2.b_2 successListener, m2.q_2.a_2 errorListener) {

        super(1, "https://social-api.example/api/v2/method/item.getImages", successListener, errorListener);
        this.activity = activity;
    }
}
