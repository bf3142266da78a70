/*
 * Toggles a like on a timeline item. The item's like state and count change locally first, and
 * then a POST to the likes endpoint is queued. When the response carries no error flag, the
 * server's values replace the local ones. Signed-out users get the authorization dialog instead.
 * Every response also advances the app-wide action counter, which fires a callback and resets when
 * it reaches its interval.
 */
package app.social.ui;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Request;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import model.Item;
import social.api.ApiRequest;

public final class LikeButtonClickListener implements View.OnClickListener {
    public final TimelineAdapter adapter;
    public final Item item;
    public final int position;
    public final ImageView image;

    public LikeButtonClickListener(TimelineAdapter adapter, Item item, int position, ImageView image) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.image = image;
    }

    @Override
    public final void onClick(View v) {
        // Items with likes disabled ignore taps entirely.
        if (item.likesDisabled != 0) {
            return;
        }

        // An account id of 0 means no user is signed in.
        if (App.getInstance().accountId != 0) {
            // Requests a rebind of this row so it reflects the toggled state.
            adapter.notifyItemChanged(position);

            // Optimistic toggle: liked with 5 likes becomes unliked with 4, and unliked with 4
            // becomes liked with 5.
            if (item.myLike) {
                item.myLike = false;
                item.likesCount--;
            } else {
                item.myLike = true;
                item.likesCount++;
                image.setImageResource(R.drawable.ic_like_active);
            }

            TimelineAdapter.pulseView(adapter, image);

            ApiRequest request = new ApiRequest(Request.Method.POST, App.SERVER_URL + "api/v2/method/likes.like", response -> {
                try {
                    // Only a response without the error flag overwrites the local values;
                    // otherwise the optimistic state stays.
                    if (!response.getBoolean("error")) {
                        item.likesCount = response.getInt("likesCount");
                        item.myLike = response.getBoolean("myLike");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    Log.e("Item.Like", response.toString());
                    // This runs in finally, so even a malformed response counts. With an interval
                    // of 3, the third response resets the count to 0 and calls
                    // onCounterLimitReached. An interval of 0 turns off both counting and saving.
                    if (App.getInstance().actionCounter.interval != 0) {
                        App.getInstance().actionCounter.count++;
                        if (App.getInstance().actionCounter.count >= App.getInstance().actionCounter.interval) {
                            App.getInstance().actionCounter.count = 0;
                            App.getInstance().onCounterLimitReached();
                        }
                        App.getInstance().saveData();
                    }
                }
            }, new LikeErrorListener()) {
                @Override
                public final Map<String, String> getParams() {
                    HashMap<String, String> params;
                    params = new HashMap<>();
                    params.put("accountId", Long.toString(App.getInstance().accountId));
                    params.put("accessToken", App.getInstance().accessToken);
                    params.put("itemType", Integer.toString(2));
                    params.put("itemId", Long.toString(item.id));
                    return params;
                }
            };

            App.getInstance().addToRequestQueue(request);
        } else {
            adapter.showAuthorizationDialog();
        }
    }
}
