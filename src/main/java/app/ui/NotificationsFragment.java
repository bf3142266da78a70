/*
 * Shows the account's notifications in a list that is filled page by page from notifications.get.
 * The itemId field is the paging cursor: 0 asks for the first page and replaces the list, and each
 * successful reply stores the cursor for the next page. The loading flag allows one request at a
 * time, and loadingComplete is the single place that ends a load and sets the list, spinner and
 * empty message. A pull to refresh, becoming visible, and the load-more button all go through
 * getItems. Rows open a profile or a post, and a long press opens the delete dialog. The options
 * menu links to the dialogs screen.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.social.ui.NotificationsAdapter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvedex.social.DialogsActivity;
import com.zenvedex.social.ProfileActivity;
import com.zenvedex.social.R;
import com.zenvedex.social.ViewItemActivity;
import com.zenvedex.social.app.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.NotificationItem;

import org.json.JSONArray;
import org.json.JSONObject;

import social.api.ApiRequest;

/**
 * MainActivity's notifications page (notifications.get, 20 per page, cursor itemId). A row opens
 * the post or the profile it is about; a long press offers to delete it (DeleteItemClickListener4).
 */
public class NotificationsFragment extends Fragment implements NotificationsAdapter.OnItemClickListener {

    /**
     * The open actions dialog from the last long press, kept so other code can reach it.
     */
    public Dialog dialog;
    public List<NotificationItem> items = new ArrayList<>();
    public NotificationsAdapter adapter;
    public RecyclerView recyclerView;
    public TextView messageView;
    public Button loadMoreButton;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Paging cursor sent as itemId. 0 means first page; after each successful reply it holds the
     * server's value for the next page.
     */
    public long itemId = 0;
    /**
     * True while a notifications.get request is in flight; cleared only in loadingComplete.
     */
    public boolean loading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_page, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        messageView = view.findViewById(R.id.message);
        loadMoreButton = view.findViewById(R.id.loadMoreButton);
        refreshLayout = view.findViewById(R.id.container_items);

        adapter = new NotificationsAdapter(getActivity(), items);
        adapter.listener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh restarts paging, so the reply replaces the list instead of
                // extending it.
                itemId = 0;
                getItems();
            }
        });
        loadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the current cursor, so the reply is appended to the rows already shown.
                getItems();
            }
        });
        // Loads here only if the page is already visible when its view is built; otherwise
        // setUserVisibleHint starts the load later.
        if (getUserVisibleHint()) {
            getItems();
        }
        return view;
    }

    /** Loading marks the notifications seen, so the page loads its first page each time it is shown. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, when refreshLayout is still null and
        // loadingComplete could not update the views; the load at view creation covers that case.
        if (isVisibleToUser && refreshLayout != null) {
            itemId = 0;
            getItems();
        }
    }

    public void getItems() {
        // A call made while a request is in flight is dropped, not queued; a cursor reset to 0
        // just before it still applies to the next request.
        if (loading) return;
        loading = true;
        App.getInstance().addToRequestQueue(new ApiRequest(Request.Method.POST, App.SERVER_URL + "api/v2/method/notifications.get", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply can arrive after the fragment has left its activity; views and
                // resources are not touched then.
                if (!isAdded() || getActivity() == null) return;
                // The first page replaces the list. This runs before the error check, so an error
                // reply to a first-page request still leaves the list empty.
                if (itemId == 0) items.clear();
                JSONArray list = response.optJSONArray("items");
                // A missing error flag counts as an error, and so does a missing items array; in
                // both cases the cursor and the button stay as they were.
                if (!response.optBoolean("error", true) && list != null) {
                    itemId = response.optLong("itemId");
                    // notifications.get marks them seen.
                    App.getInstance().setNotificationsCount(0);
                    for (int i = 0; i < list.length(); i++) {
                        items.add(new NotificationItem(list.optJSONObject(i)));
                    }
                    // A full page of 20 rows may have more behind it, so the button stays visible.
                    // For example, 20 rows shows the button and 12 rows hides it.
                    loadMoreButton.setVisibility(list.length() < 20 ? View.GONE : View.VISIBLE);
                }
                loadingComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded() || getActivity() == null) return;
                loadingComplete();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("accountId", Long.toString(App.getInstance().accountId));
                params.put("accessToken", App.getInstance().accessToken);
                // Read when the request builds its body, so it carries the cursor in effect at
                // that moment.
                params.put("itemId", Long.toString(itemId));
                return params;
            }
        });
    }

    /**
     * Ends every load, whether it succeeded or failed. It clears the busy flag and the spinner,
     * redraws the list, and then shows the empty message or hides it.
     */
    public void loadingComplete() {
        loading = false;
        refreshLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();
        if (items.size() == 0) {
            showEmptyMessage(getText(R.string.label_empty_list).toString());
        } else {
            updateViews();
        }
    }

    public void showEmptyMessage(String text) {
        loadMoreButton.setVisibility(View.GONE);
        messageView.setText(text);
        messageView.setVisibility(View.VISIBLE);
    }

    public void updateViews() {
        messageView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(View view, NotificationItem item, int position) {
        Intent intent;
        // Types 7, 12 and 14 open the sender's profile by fromUserId; every other type opens the
        // item by itemId.
        switch (item.type) {
            case 7:
            case 12:
            case 14:
                intent = new Intent(getActivity(), ProfileActivity.class);
                intent.putExtra("profileId", item.fromUserId);
                break;
            default:
                intent = new Intent(getActivity(), ViewItemActivity.class);
                intent.putExtra("itemId", item.itemId);
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, NotificationItem item, int position) {
        View content = getLayoutInflater().inflate(R.layout.dialog_notification_actions, null);
        // The delete listener gets the adapter position at the time of the press, so the list must
        // not change while the dialog is open.
        content.findViewById(R.id.delete_button).setOnClickListener(new DeleteItemClickListener4(this, position));
        dialog = new AlertDialog.Builder(getActivity()).setView(content).show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_notifications, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The dialogs entry shows the unread message count when it is non-zero, and the plain
        // title when it is 0.
        int count = App.getInstance().messagesCount;
        menu.findItem(R.id.action_dialogs).setTitle(count != 0 ? getString(R.string.title_dialogs_of, count) : getString(R.string.title_dialogs));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_dialogs) {
            startActivity(new Intent(getActivity(), DialogsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
