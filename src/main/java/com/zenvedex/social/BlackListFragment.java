/*
 * Lists the blocked users of the signed-in account, fetched with blacklist.get each time the view
 * is created, and shows an empty-list label when none remain. BlacklistAdapter shares the items
 * list and receives this fragment as its listener; removeItem drops a row from that list and
 * recomputes the label. A failed request replaces the label text with the loading error.
 */
package com.zenvedex.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvedex.social.app.App;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.social.ui.BlacklistAdapter;
import model.BlockedUser;
import social.api.ApiRequest;
import social.api.BlacklistListener;

/**
 * The account's blocked users (blacklist.get); each row can be unblocked from BlacklistAdapter.
 */
public class BlackListFragment extends Fragment implements BlacklistListener {

    /**
     * Shared with the adapter by reference, and cleared and refilled on every load.
     */
    public ArrayList<BlockedUser> items = new ArrayList<>();
    public BlacklistAdapter adapter;
    public TextView message;

    public BlackListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blacklist, container, false);
        message = view.findViewById(R.id.message);
        // A new adapter is built with each view but keeps the same items list.
        adapter = new BlacklistAdapter(getActivity(), items, this);
        ((ListView) view.findViewById(R.id.listView)).setAdapter(adapter);
        getItems();
        return view;
    }

    public void getItems() {
        App.getInstance().addToRequestQueue(new ApiRequest(Request.Method.POST, App.SERVER_URL + "api/v2/method/blacklist.get", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Drops replies that arrive after the fragment has left its activity, when message
                // may belong to a view that is gone.
                if (!isAdded()) return;
                // An error reply, or one without an "items" array, leaves arr null, which the loop
                // treats as zero rows, so the list ends empty and the empty label shows.
                JSONArray arr = response.optBoolean("error") ? null : response.optJSONArray("items");
                items.clear();
                for (int i = 0; arr != null && i < arr.length(); i++) {
                    items.add(new BlockedUser(arr.optJSONObject(i)));
                }
                adapter.notifyDataSetChanged();
                showMessage();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                message.setText(R.string.error_data_loading);
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("accountId", Long.toString(App.getInstance().accountId));
                params.put("accessToken", App.getInstance().accessToken);
                // Always "0"; this fragment loads only the first reply and has no paging.
                params.put("itemId", "0");
                return params;
            }
        });
    }

    public void removeItem(int position) {
        // The label is then recomputed from the shortened list, so removing the last row shows the
        // empty text.
        items.remove(position);
        showMessage();
    }

    public void showMessage() {
        // The text is set every time because the error listener replaces it with the loading
        // error.
        message.setText(R.string.label_empty_list);
        message.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
