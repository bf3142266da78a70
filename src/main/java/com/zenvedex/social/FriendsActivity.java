package com.zenvedex.social;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.social.ui.ProfileThumbnailAdapter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvedex.social.app.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import model.Profile;

import org.json.JSONArray;
import org.json.JSONObject;

import social.api.ApiRequest;
import social.base.BaseActivity;

/**
 * The friends of the profile given by the long extra "profileId" (friends.get), 20 per page.
 */
public class FriendsActivity extends BaseActivity {

    public long profileId = 0;
    public ArrayList<Profile> items = new ArrayList<>();
    public ProfileThumbnailAdapter adapter;
    public RecyclerView recyclerView;
    public TextView messageView;
    public Button loadMoreButton;
    public SwipeRefreshLayout refreshLayout;
    public long itemId = 0;
    public boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_page);
        setTitle(R.string.title_friends);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        profileId = getIntent().getLongExtra("profileId", 0);
        // Opening the own friends list clears the menu's new-friends dot.
        if (profileId == App.getInstance().accountId) {
            App.getInstance().newFriendsCount = 0;
        }

        recyclerView = findViewById(R.id.recycler_view);
        messageView = findViewById(R.id.message);
        loadMoreButton = findViewById(R.id.loadMoreButton);
        refreshLayout = findViewById(R.id.container_items);

        adapter = new ProfileThumbnailAdapter(this, items);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                itemId = 0;
                getItems();
            }
        });
        loadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getItems();
            }
        });
        getItems();
    }

    public void getItems() {
        if (loading) return;
        loading = true;
        App.getInstance().addToRequestQueue(new ApiRequest(Request.Method.POST, App.SERVER_URL + "api/v2/method/friends.get", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (itemId == 0) items.clear();
                JSONArray list = response.optJSONArray("items");
                if (!response.optBoolean("error", true) && list != null) {
                    itemId = response.optLong("itemId");
                    for (int i = 0; i < list.length(); i++) {
                        items.add(new Profile(list.optJSONObject(i)));
                    }
                    loadMoreButton.setVisibility(list.length() < 20 ? View.GONE : View.VISIBLE);
                }
                loadingComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingComplete();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("accountId", Long.toString(App.getInstance().accountId));
                params.put("accessToken", App.getInstance().accessToken);
                params.put("profileId", Long.toString(profileId));
                params.put("itemId", Long.toString(itemId));
                return params;
            }
        });
    }

    public void loadingComplete() {
        loading = false;
        refreshLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();
        if (items.size() == 0) {
            messageView.setText(getText(R.string.label_empty_list));
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
