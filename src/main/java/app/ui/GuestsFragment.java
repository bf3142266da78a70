/*
 * Shows the accounts that visited the signed-in profile in a three-column grid. getItems is the
 * single entry point for the first load, swipe-to-refresh (which resets the cursor) and load more.
 * Both response callbacks end in loadingComplete and updateView, which reset the spinners and
 * refresh the grid and the empty message. The clear menu action shows a blocking progress dialog
 * and queues a ClearGuestsRequest.
 */
package app.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.social.ui.ProfileThumbnailAdapter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.Profile;

import org.json.JSONArray;
import org.json.JSONObject;

import social.api.ApiRequest;

/**
 * The visitors of the own profile (guests.get, 20 per page, cursor itemId); the menu clears them
 * (ClearGuestsRequest).
 */
public class GuestsFragment extends Fragment {

    /**
     * Grows by one page for each accepted response, and is cleared only when a response arrives
     * while the cursor is 0.
     */
    public List<Profile> guestsList = new ArrayList<>();
    public ProfileThumbnailAdapter adapter;
    public RecyclerView recyclerView;
    public TextView messageView;
    public Button loadMoreButton;
    public SwipeRefreshLayout refreshLayout;
    public ProgressDialog progressDialog;
    /**
     * Paging cursor: 0 asks for the first page; any other value is what the last accepted response
     * returned.
     */
    public long itemId = 0;
    /**
     * Keeps at most one request running at a time; getItems and clearGuests set it, and in this
     * class only loadingComplete resets it.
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

        adapter = new ProfileThumbnailAdapter(getActivity(), guestsList);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With the cursor at 0, the next response replaces the list instead of appending
                // to it.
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
        return view;
    }

    public void getItems() {
        // A refresh or load-more tap during a request is dropped, not queued.
        if (loading) return;
        loading = true;
        App.getInstance().addToRequestQueue(new ApiRequest(Request.Method.POST, App.SERVER_URL + "api/v2/method/guests.get", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Responses that arrive after the fragment has left its activity are ignored,
                // because the code below touches views and resources.
                if (!isAdded() || getActivity() == null) return;
                // The list is cleared before the error check, so a first-page response with error
                // true or no items array leaves the grid empty.
                if (itemId == 0) guestsList.clear();
                JSONArray list = response.optJSONArray("items");
                // error defaults to true when it is absent, so only a response that says error
                // false and carries an items array is accepted.
                if (!response.optBoolean("error", true) && list != null) {
                    // A missing itemId gives 0, which makes the next load start again from the
                    // first page.
                    itemId = response.optLong("itemId");
                    // guests.get marks the visitors seen, so the menu's guests dot goes off.
                    App.getInstance().guestsCount = 0;
                    for (int i = 0; i < list.length(); i++) {
                        guestsList.add(new Profile(list.optJSONObject(i)));
                    }
                    // A page shorter than 20 means there are no more pages; for example, 7
                    // profiles hide the button, while exactly 20 show it.
                    loadMoreButton.setVisibility(list.length() < 20 ? View.GONE : View.VISIBLE);
                }
                loadingComplete();
                updateView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded() || getActivity() == null) return;
                loadingComplete();
                updateView();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("accountId", Long.toString(App.getInstance().accountId));
                params.put("accessToken", App.getInstance().accessToken);
                params.put("itemId", Long.toString(itemId));
                return params;
            }
        });
    }

    public void clearGuests() {
        // Setting loading stops refresh and load more from starting guests.get while the clear is
        // pending.
        loading = true;
        // The dialog is built once, reused on later clears, and cannot be cancelled by the user.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getText(R.string.msg_loading));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        App.getInstance().addToRequestQueue(new ClearGuestsRequest(new ClearGuestsResponseListener(this), new ClearErrorListener(this)));
    }

    /** Ends a load or clear: flags off, spinner and dialog gone. */
    public void loadingComplete() {
        loading = false;
        refreshLayout.setRefreshing(false);
        hideLoadingDialog();
    }

    public void hideLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void updateView() {
        adapter.notifyDataSetChanged();
        // An empty list also hides load more, so there is nothing to page after a clear or an
        // empty first page.
        if (guestsList.size() == 0) {
            loadMoreButton.setVisibility(View.GONE);
            messageView.setText(getText(R.string.label_empty_list));
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_guests, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_clear from menu_guests is handled here; every other item goes to the
        // superclass.
        if (item.getItemId() == R.id.action_clear) {
            clearGuests();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
