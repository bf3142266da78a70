/*
 * Lists the gifts a profile has received, in a vertical list built in code and filled by
 * GiftListAdapter. A single gifts.get request with itemId 0 loads the first page when the view is
 * created. The items list is shared with the adapter, so the reply handler fills it in place and
 * then calls notifyDataSetChanged.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvedex.social.app.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.social.ui.GiftListAdapter;
import model.GiftItem;
import social.api.ApiRequest;

/**
 * Profile page: the gifts the profile received (gifts.get, first page).
 */
public class ProfileGiftsFragment extends Fragment {
    /**
     * Read from the arguments in onCreateView, and then used by getParams when the request is
     * sent.
     */
    public long profileId;
    public ArrayList<GiftItem> items = new ArrayList<>();
    public GiftListAdapter adapter;

    public static ProfileGiftsFragment newInstance(long profileId) {
        ProfileGiftsFragment fragment = new ProfileGiftsFragment();
        Bundle args = new Bundle();
        args.putLong("profileId", profileId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments exist only when the fragment was made by newInstance.
        profileId = getArguments().getLong("profileId");
        RecyclerView view = new RecyclerView(inflater.getContext());
        view.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GiftListAdapter(getActivity(), items);
        view.setAdapter(adapter);
        loadGifts();
        return view;
    }

    public void loadGifts() {
        ApiRequest request = new ApiRequest(Request.Method.POST, App.SERVER_URL + "api/v2/method/gifts.get", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Drops replies that arrive after the fragment has been detached.
                if (!isAdded()) {
                    return;
                }
                try {
                    // Cleared before the reply is checked, so an error reply or a parse failure
                    // leaves the list empty or partly filled.
                    items.clear();
                    // getBoolean throws when error is missing; that is handled by the catch, not
                    // treated as success.
                    if (!response.getBoolean("error")) {
                        JSONArray array = response.getJSONArray("items");
                        for (int i = 0; i < array.length(); i++) {
                            items.add(new GiftItem(array.getJSONObject(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Redraws after every reply that reaches this point, including a failed parse.
                    adapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            // Network errors leave the list as it was and show nothing.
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
                // Always asks for the first page.
                params.put("itemId", "0");
                return params;
            }
        };
        App.getInstance().addToRequestQueue(request);
    }
}
