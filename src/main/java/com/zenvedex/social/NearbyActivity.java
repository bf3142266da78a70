package com.zenvedex.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.social.ui.ProfileThumbnailAdapter;
import app.ui.LoadMoreListener;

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
 * People nearby (nearby.get), nearest first, paged by page number (20 a page) from the load-more
 * button through LoadMoreListener / DelayedRefreshRunnable. Uses the saved location, else asks
 * LocationActivity for one.
 */
public class NearbyActivity extends BaseActivity {

    public static final class Paging {
        public int page = 0;
    }

    public static final int LOCATION = 1;

    public final Paging paging = new Paging();
    public ArrayList<Profile> items = new ArrayList<>();
    public ProfileThumbnailAdapter adapter;
    public RecyclerView recyclerView;
    public NestedScrollView scrollView;
    public TextView messageView;
    public Button loadMoreButton;
    public SwipeRefreshLayout refreshLayout;
    public boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_page);
        setTitle(R.string.title_nearby);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        recyclerView = findViewById(R.id.recycler_view);
        scrollView = findViewById(R.id.nested_view);
        messageView = findViewById(R.id.message);
        loadMoreButton = findViewById(R.id.loadMoreButton);
        refreshLayout = findViewById(R.id.container_items);

        adapter = new ProfileThumbnailAdapter(this, items);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                paging.page = 0;
                loadPage();
            }
        });
        loadMoreButton.setOnClickListener(new LoadMoreListener(this));
        loadPage();
        // No saved location: the location screen asks for one (the server may still know one).
        if (App.getInstance().getLat() == 0 && App.getInstance().getLng() == 0) {
            startActivityForResult(new Intent(this, LocationActivity.class), LOCATION);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOCATION) {
            paging.page = 0;
            loadPage();
        }
    }

    public void loadPage() {
        if (loading) return;
        loading = true;
        App.getInstance().addToRequestQueue(new ApiRequest(Request.Method.POST, App.SERVER_URL + "api/v2/method/nearby.get", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (paging.page == 0) items.clear();
                JSONArray list = response.optJSONArray("items");
                if (!response.optBoolean("error", true) && list != null) {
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
                params.put("itemId", Integer.toString(paging.page * 20));
                params.put("lat", Double.toString(App.getInstance().getLat()));
                params.put("lng", Double.toString(App.getInstance().getLng()));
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
