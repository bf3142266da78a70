/*
 * Shows the account's chat list, paged through dialogs.get with a cursor held in itemId. Every
 * load goes through getDialogs, which the loading flag keeps to one request at a time. A zero
 * cursor means start over, so its reply clears the list first; any other cursor appends the next
 * page. onResume, pull to refresh and the load-more button are the triggers, and loadingComplete
 * ends each request, success or error, by redrawing the list and the empty label.
 */
package com.zenvedex.social;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.social.ui.DialogsListAdapter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvedex.social.app.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import model.Chat;

import org.json.JSONArray;
import org.json.JSONObject;

import social.api.ApiRequest;
import social.base.BaseActivity;

/**
 * The chats list (dialogs.get), 20 per page. Opened from the app and by a message push (extra
 * "fcm" true, with MainActivity as its parent).
 */
public class DialogsActivity extends BaseActivity implements DialogsListAdapter.DialogsListener {

    public ArrayList<Chat> dialogs = new ArrayList<>();
    public DialogsListAdapter adapter;
    public RecyclerView recyclerView;
    public TextView messageView;
    public Button loadMoreButton;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Paging cursor sent with each request: 0 asks for the first page, and each good reply
     * replaces it with the server's "itemId" for the next page.
     */
    public long itemId = 0;
    /**
     * Read from the intent in onCreate; nothing else in this class uses it.
     */
    public boolean fcm = false;
    /**
     * True from the moment a request is queued until loadingComplete runs.
     */
    public boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_page);
        setTitle(R.string.title_dialogs);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        fcm = getIntent().getBooleanExtra("fcm", false);

        recyclerView = findViewById(R.id.recycler_view);
        messageView = findViewById(R.id.message);
        loadMoreButton = findViewById(R.id.loadMoreButton);
        refreshLayout = findViewById(R.id.container_items);

        adapter = new DialogsListAdapter(this, dialogs);
        // Set after construction; the adapter reports to this activity through DialogsListener.
        adapter.listener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Zeroing the cursor makes the reply replace the list instead of appending.
                itemId = 0;
                getDialogs();
            }
        });
        loadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the current cursor, so the reply is appended as the next page.
                getDialogs();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from a chat: its last message and unread count may have changed.
        itemId = 0;
        getDialogs();
    }

    public void getDialogs() {
        // Returns at once while a request is in flight, so a second trigger doesn't queue a
        // duplicate.
        if (loading) return;
        loading = true;
        App.getInstance().addToRequestQueue(new ApiRequest(Request.Method.POST, App.SERVER_URL + "api/v2/method/dialogs.get", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Clearing on reply rather than on send keeps the old rows visible during a
                // refresh; it happens before the error check, so a first-page error reply leaves
                // the list empty.
                if (itemId == 0) dialogs.clear();
                JSONArray items = response.optJSONArray("items");
                // optBoolean defaults to true, so a reply without "error" counts as failed and
                // adds nothing.
                if (!response.optBoolean("error", true) && items != null) {
                    itemId = response.optLong("itemId");
                    for (int i = 0; i < items.length(); i++) {
                        dialogs.add(new Chat(items.optJSONObject(i)));
                    }
                    // A page shorter than 20 means there are no more rows: 20 items keep the
                    // button visible, 7 hide it.
                    loadMoreButton.setVisibility(items.length() < 20 ? View.GONE : View.VISIBLE);
                }
                loadingComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the rows stay as they were; only the loading state
                // and the display are refreshed.
                loadingComplete();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("accountId", Long.toString(App.getInstance().accountId));
                params.put("accessToken", App.getInstance().accessToken);
                // getParams runs when Volley builds the request body, so this sends the cursor's
                // value at that moment.
                params.put("itemId", Long.toString(itemId));
                return params;
            }
        });
    }

    /**
     * Shared end of both success and error paths: it releases the loading guard, stops the refresh
     * spinner and redraws.
     */
    public void loadingComplete() {
        loading = false;
        refreshLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();
        // The empty label depends only on the row count, so an error that left no rows also shows
        // it.
        if (dialogs.size() == 0) {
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
