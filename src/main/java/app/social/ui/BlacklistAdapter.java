/*
 * Shows blocked users in a list and lets the user unblock them. getView fills each recycled row
 * through a ViewHolder and tags every child view with the row's position, so click handlers can
 * look the user up at click time. Tapping the avatar or the name opens that user's profile.
 * Tapping the action button sends a POST to blacklist.remove through the app's request queue, but
 * only when the device is online. A success reply asks the listener, cast to BlackListFragment, to
 * drop the row, and then redraws the list.
 */
package app.social.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.zenvedex.social.BlackListFragment;
import com.zenvedex.social.ProfileActivity;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import model.BlockedUser;
import org.json.JSONException;
import org.json.JSONObject;
import social.api.ApiRequest;
import social.api.BlacklistListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BlacklistAdapter extends BaseAdapter {

    /**
     * Backing list that the count, the row binding and the click handlers all read; the adapter
     * itself never removes from it, removal is left to the listener.
     */
    public List<BlockedUser> items;
    public BlacklistListener listener;
    public Activity activity;
    public LayoutInflater inflater;
    /**
     * Taken from the app singleton at construction; getView fetches it again if it is still null.
     */
    public ImageLoader imageLoader = App.getInstance().getImageLoader();

    public BlacklistAdapter(Activity activity, List<BlockedUser> items, BlacklistListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int location) {
        return this.items.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so after a removal the same id can point at another user.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Created on the first getView call and then kept for later rows.
        if (inflater == null) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.blacklist_row, null);
            holder = new ViewHolder();
            holder.avatar = convertView.findViewById(R.id.blockedUser);
            holder.fullname = convertView.findViewById(R.id.blockedUserFullname);
            holder.reason = convertView.findViewById(R.id.blockedReason);
            holder.timeAgo = convertView.findViewById(R.id.blockedTimeAgo);
            holder.action = convertView.findViewById(R.id.blockedAction);
            convertView.setTag(holder);
            // These listeners are attached only when a row is first inflated; because they read
            // the position from the view's tag on each click, a recycled row still opens the
            // profile it currently shows.
            holder.avatar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tag is always set in the binding steps below before the row is shown, so
                    // the cast finds an Integer.
                    int pos = (Integer) v.getTag();
                    BlockedUser user = items.get(pos);
                    Intent intent = new Intent(activity, ProfileActivity.class);
                    intent.putExtra("profileId", user.profileId);
                    activity.startActivity(intent);
                }
            });
            holder.fullname.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();
                    BlockedUser user = items.get(pos);
                    Intent intent = new Intent(activity, ProfileActivity.class);
                    intent.putExtra("profileId", user.profileId);
                    activity.startActivity(intent);
                }
            });

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (imageLoader == null) {
            imageLoader = App.getInstance().getImageLoader();
        }

        holder.timeAgo.setTag(position);
        holder.reason.setTag(position);
        holder.fullname.setTag(position);
        holder.action.setTag(position);

        holder.avatar.setTag(position);
        // A second, keyed tag keeps the holder on the avatar next to the plain position tag that
        // the click handlers read.
        holder.avatar.setTag(R.id.blockedUser, holder);


        BlockedUser user = items.get(position);
        holder.fullname.setText(user.fullname);
        // Only a verified flag of 1 shows the badge; any other value counts as unverified.
        if(user.verified!=1){
            holder.fullname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            holder.fullname.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.star_on, 0);
        }

        // An empty avatar string skips the network and shows the default photo, which is also the
        // placeholder and the error image; a null string would throw here.
        if (!user.avatar.isEmpty())
            imageLoader.get(user.avatar, ImageLoader.getImageListener(holder.avatar, R.drawable.profile_default_photo, R.drawable.profile_default_photo));
        else {
            holder.avatar.setImageResource(R.drawable.profile_default_photo);
        }


        // The reason field is hidden on every row, whatever the user data holds.
        holder.reason.setVisibility(View.GONE);

        holder.timeAgo.setText(user.timeAgo);


        // A fresh listener is bound on each pass, holding this row's user for the request body;
        // the position it later removes comes from the button's tag.
        holder.action.setOnClickListener(new RemoveClickListener(this, user));
        return convertView;
    }

    public static final class ViewHolder {
        public CircularImageView avatar;
        public TextView fullname;
        public TextView reason;
        public TextView timeAgo;
        public Button action;
    }

    /**
     * Unblock handler: the captured user supplies the profileId that is sent, and the tapped
     * view's tag supplies the row to remove on success.
     */
    private static final class RemoveClickListener implements View.OnClickListener {
        private final BlacklistAdapter adapter;
        private final BlockedUser user;

        RemoveClickListener(BlacklistAdapter adapter, BlockedUser user) {
            super();
            this.adapter = adapter;
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            int pos = (Integer) v.getTag();
            // When offline, only a short toast is shown and no request is queued.
            if (App.getInstance().isConnected() == true) {
                // The position read at click time is fixed into the success listener, so the row
                // removed is the one tapped even if the reply arrives later.
                ApiRequest request = new RemoveRequest(this, new RemoveSuccessListener(this, pos), new RemoveErrorListener(this));
                App.getInstance().addToRequestQueue(request);
            } else {
                // no network connection
                Toast.makeText(adapter.activity.getApplicationContext(), adapter.activity.getText(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
            }
        }

        private static final class RemoveRequest extends ApiRequest {
            private final RemoveClickListener owner;

            RemoveRequest(RemoveClickListener owner, Response.Listener<JSONObject> successCallback, Response.ErrorListener errorCallback) {
                super(Request.Method.POST, App.SERVER_URL + "api/v2/method/blacklist.remove", successCallback, errorCallback);
                this.owner = owner;
            }

            @Override
            public Map<String, String> getParams() {
                // Form fields for the POST: the signed-in account id and access token from the app
                // singleton, plus the id of the blocked profile.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("accountId", Long.toString(App.getInstance().accountId));
                params.put("accessToken", App.getInstance().accessToken);
                params.put("profileId", Long.toString(owner.user.profileId));
                return params;
            }
        }

        private static final class RemoveSuccessListener implements Response.Listener<JSONObject> {
            private final RemoveClickListener owner;
            private final int position;

            RemoveSuccessListener(RemoveClickListener owner, int pos) {
                super();
                this.owner = owner;
                this.position = pos;
            }

            @Override
            public void onResponse(JSONObject jsonResponse) {
                // The row is removed only when "error" is present and false; a refused or unreadable
                // reply keeps it. listener must be a BlackListFragment, or the cast throws.
                boolean error = true;
                try {
                    error = jsonResponse.getBoolean("error");
                } catch (JSONException e) {
                    // A missing or non-boolean "error" field leaves error as true, so the finally
                    // block keeps the row.
                    e.printStackTrace();
                } finally {
                    if (!error) {
                        ((BlackListFragment) owner.adapter.listener).removeItem(position);
                        // Rebinding after the removal gives each remaining row its new position
                        // tag, which the next click will read.
                        owner.adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        private static final class RemoveErrorListener implements Response.ErrorListener {
            private final RemoveClickListener owner;

            RemoveErrorListener(RemoveClickListener owner) {
                super();
                this.owner = owner;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport or HTTP failure only shows the Volley message as a long toast; the
                // list is left unchanged.
                Toast.makeText(owner.adapter.activity.getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
