/*
 * Shows a profile's photos in a three-column grid whose cells are square image views built in
 * code. The grid is filled once from gallery.get, with itemId 0 asking for the first page only.
 * Each bound cell gets click listeners for the item shown at that moment: a tap opens the photo,
 * and a long tap on the signed-in account's own photo opens a confirm dialog. On a successful
 * RemoveGalleryItem reply the photo is removed from the list.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenvedex.social.R;
import com.zenvedex.social.ViewImageActivity;
import com.zenvedex.social.app.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.Item;
import social.api.ApiRequest;
import social.api.RemoveGalleryItem;

/**
 * Profile page: the profile's photos (gallery.get, first page). A tap opens the photo
 * (ViewImageActivity); a long tap on an own photo offers to remove it (gallery.remove).
 */
public class ProfileGalleryFragment extends Fragment {
    public long profileId;
    public ArrayList<Item> items = new ArrayList<>();
    /**
     * Raw adapter type, because the adapter is an anonymous class built in onCreateView.
     */
    public RecyclerView.Adapter adapter;

    public static ProfileGalleryFragment newInstance(long profileId) {
        ProfileGalleryFragment fragment = new ProfileGalleryFragment();
        Bundle args = new Bundle();
        args.putLong("profileId", profileId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments exist only when the fragment was made by newInstance; creating it any other
        // way fails here.
        profileId = getArguments().getLong("profileId");
        // The RecyclerView is the whole page, with no layout file.
        RecyclerView view = new RecyclerView(inflater.getContext());
        view.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                // Each cell is a third of the screen width on both sides, matching the three grid
                // columns. For example, 1080 px gives 360 by 360 px cells.
                int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
                image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final Item item = items.get(position);
                ImageView image = (ImageView) holder.itemView;
                // The default profile photo is both the placeholder and the image shown when
                // loading fails.
                App.getInstance().getImageLoader().get(item.getImageUrl(), ImageLoader.getImageListener(image, R.drawable.profile_default_photo, R.drawable.profile_default_photo));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ViewImageActivity.class);
                        // The Item itself is put in the intent, which compiles only because Item
                        // is Parcelable or Serializable.
                        intent.putExtra("item", item);
                        startActivity(intent);
                    }
                });
                image.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning false leaves the long press unconsumed, so only photos posted
                        // by the signed-in account offer removal.
                        if (item.fromUserId != App.getInstance().accountId) {
                            return false;
                        }
                        confirmRemove(item);
                        return true;
                    }
                });
            }
        };
        view.setAdapter(adapter);
        loadPhotos();
        return view;
    }

    public void confirmRemove(final Item item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(getText(R.string.label_delete));
        builder.setMessage(getText(R.string.label_delete_photo_msg));
        builder.setCancelable(true);
        builder.setNegativeButton(getText(R.string.action_no), null);
        // The positive button queues RemoveGalleryItem for the photo's id. The grid changes only
        // after the server confirms, not when the button is pressed.
        builder.setPositiveButton(getText(R.string.action_yes), (dialog, which) -> App.getInstance().addToRequestQueue(new RemoveGalleryItem(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (isAdded() && !response.optBoolean("error", true)) {
                    // Removes by element rather than by position, so rows that moved since the
                    // dialog opened do not matter.
                    items.remove(item);
                    adapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            // On error the photo stays in the grid and no message is shown.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, item.id)));
        builder.show();
    }

    public void loadPhotos() {
        ApiRequest request = new ApiRequest(Request.Method.POST, App.SERVER_URL + "api/v2/method/gallery.get", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Drops replies that arrive after the fragment has been detached.
                if (!isAdded()) {
                    return;
                }
                try {
                    // The list is emptied before the reply is checked, so an error reply, or a
                    // parse failure partway through, leaves the grid empty or partly filled.
                    items.clear();
                    // getBoolean throws JSONException when error is missing; the catch then leaves
                    // the list as far as it got.
                    if (!response.getBoolean("error")) {
                        JSONArray array = response.getJSONArray("items");
                        for (int i = 0; i < array.length(); i++) {
                            items.add(new Item(array.getJSONObject(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The grid is redrawn on every reply that reaches this point, including one
                    // that failed to parse.
                    adapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("accountId", Long.toString(App.getInstance().accountId));
                params.put("accessToken", App.getInstance().accessToken);
                params.put("profileId", Long.toString(profileId));
                // Always the first page; no further pages are requested.
                params.put("itemId", "0");
                return params;
            }
        };
        App.getInstance().addToRequestQueue(request);
    }
}
