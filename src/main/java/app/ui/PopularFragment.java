/*
 * Shows the server's popular items as a paged, pull-to-refresh list with per-item option sheets
 * and repost dialogs. loadPopular posts the paging values rating and category. The response either
 * replaces the list (first load or refresh) or appends to it (load more), and updateViews then
 * sets hasMore, the empty message and the spinner. The loading flag links these steps: the scroll
 * listener sets it before a load more, onResponse reads it to pick append or replace, and
 * updateViews clears it. onSaveInstanceState and onCreate keep the items and paging values, so a
 * recreated fragment does not fetch again.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.social.ui.TimelineAdapter;
import model.Item;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zenvedex.social.NewItemActivity;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;
import social.api.ApiRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so that the pull gesture on refreshLayout calls onRefresh.
 */
public class PopularFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * rating and category go out with every request and are replaced from every successful
     * response, so together they hold the paging position. onRefresh puts both back to 0.
     */
    public int rating = 0;
    public int category = 0;
    public NestedScrollView nestedScrollView;
    public ImageView splashView;
    public TextView messageView;
    public BottomSheetBehavior bottomSheet;
    public View bottomSheetView;
    public com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog;
    public RecyclerView recyclerView;
    public ArrayList<Item> items;
    public TimelineAdapter adapter;
    /**
     * Holds the number of items in the last successful response, not counting the ad cell, and
     * updateViews compares it with 20.
     */
    public int itemCount = 0;
    /**
     * Is true only while a scroll-triggered load more is running, and is what makes onResponse
     * append instead of clear.
     */
    public Boolean loading = false;
    /**
     * Is set by updateViews after every response, and the scroll listener starts no new page while
     * it is false.
     */
    public Boolean hasMore = false;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Is true when state came from a saved bundle, and onCreateView then skips the first fetch.
     */
    public Boolean restored = false;

    public PopularFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The list comes back under the same key that onSaveInstanceState writes, and the
            // adapter is rebuilt around that same list object.
            items = savedInstanceState.getParcelableArrayList("State Adapter Data");
            adapter = new TimelineAdapter(getActivity(), items);
            restored = savedInstanceState.getBoolean("restore");
            rating = savedInstanceState.getInt("rating");
            category = savedInstanceState.getInt("category");
            hasMore = savedInstanceState.getBoolean("hasMore");
            // loading is not saved, so a recreated fragment starts with loading false even if a
            // load more was running.
            itemCount = savedInstanceState.getInt("itemCount");

        } else {
            // On a fresh start the adapter is given an empty list that later responses fill in
            // place, so the adapter always sees the same ArrayList.
            items = new ArrayList<>();
            adapter = new TimelineAdapter(getActivity(), items);
            restored = false;
            rating = 0;
            category = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_popular, container, false);

        // Init Swipe View
        refreshLayout = rootView.findViewById(R.id.container_items);
        refreshLayout.setOnRefreshListener(this);

        messageView = rootView.findViewById(R.id.message);
        splashView = rootView.findViewById(R.id.splash);

        // bottom sheet
        bottomSheetView = rootView.findViewById(R.id.bottom_sheet);
        bottomSheet = BottomSheetBehavior.from(bottomSheetView);

        nestedScrollView = rootView.findViewById(R.id.nested_view);

        // recyclerView
        recyclerView = rootView.findViewById(R.id.recycler_view);

        // The listener is set on each view creation, because the adapter outlives the view and
        // would otherwise call back into the old view's fragment state.
        adapter.listener = new TimelineAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(Item item, int itemViewType, int position) {

                switch (itemViewType) {

                    case 14:
                        // Open BottomSheet Menu
                        openOptionsActionSheet(position);
                        break;

                    case 15:
                        // if this is my item or reposted item
                        // show alert, not allow repost
                        if (item.fromUserId == App.getInstance().accountId || item.repostFromUserId == App.getInstance().accountId) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.msg_not_make_repost), Toast.LENGTH_SHORT).show();
                        } else {

                            // else show repost dialog
                            showShareDialog(position);
                        }
                        break;
                }
            }
        };

        // recycler parameters
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Nested scrolling is off so the outer NestedScrollView does the scrolling, which is why
        // the paging check watches that view rather than the RecyclerView.
        recyclerView.setNestedScrollingEnabled(false);

        // Scroll Listener
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Check Scroll Position
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // This is true only at the very bottom, where scrollY equals the content height
                // minus the viewport height. For example, content 3000 px tall in a 1000 px view
                // fires at scrollY 2000. The loading, hasMore and refreshing guards stop a second
                // request while one is still pending.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) && !loading && hasMore && !refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(true);
                    // loading is set before the request goes out, so its response appends to the
                    // list instead of replacing it.
                    loading = true;
                    loadPopular();
                }
            }
        });

        // Show empty list message
        if (adapter.getItemCount() == 0) {
            showMessage(getText(R.string.label_empty_list).toString());
        } else {
            messageView.setVisibility(View.GONE);
            splashView.setVisibility(View.GONE);
        }

        // loading is false here, so the response to this first fetch clears the list before adding
        // items.
        if (!restored) {
            showMessage(getText(R.string.msg_loading_2).toString());
            // A view recreated on this instance starts again from the first page.
            rating = 0;
            category = 0;
            loadPopular();
        }

        return rootView;
    }

    @Override
    public void onRefresh() {
        // When offline, the spinner started by the pull gesture is stopped and the current list
        // stays as it is.
        if (App.getInstance().isConnected()) {
            // Resetting the paging values asks for the first page again, and because loading stays
            // false the response replaces the whole list.
            rating = 0;
            category = 0;
            loadPopular();
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    public void loadPopular() {

        // The spinner is turned on here as well, so the first load and refresh show progress even
        // when the caller did not start it.
        refreshLayout.setRefreshing(true);

        // Request popular items from the server
        String url = App.SERVER_URL + "api/v2/method/popular.get";

        ApiRequest apiRequest = new ApiRequest(Request.Method.POST, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject jsonObject = (JSONObject) response;

                // check if this fragment attached to avoid ui crashes
                if (isAdded() && getActivity() != null) {

                    // if it's not load more
                    if (!loading) {

                        // clear current items
                        items.clear();
                    }

                    try {

                        // itemCount is reset first, so an error flag, a missing items array or a
                        // parse failure leaves hasMore false in updateViews.
                        itemCount = 0;
                        if (!jsonObject.getBoolean("error")) {

                            // rating
                            rating = jsonObject.getInt("rating");

                            // category
                            category = jsonObject.getInt("category");

                            // add new items
                            if (jsonObject.has("items")) {

                                JSONArray data = jsonObject.getJSONArray("items");
                                // itemCount counts only the server's items. A page of 20 with an
                                // ad cell adds 21 rows but still reports 20.
                                itemCount = data.length();
                                if (itemCount > 0) {

                                    // iterate through items
                                    for (int i = 0; i < data.length(); i++) {

                                        JSONObject objectItem = (JSONObject) data.get(i);
                                        //Add Item
                                        Item item = new Item(objectItem);
                                        item.ad = 0;
                                        items.add(item);

                                        // add an ad cell after the 17th item when enabled
                                        if (i == 16 && App.getInstance().adsEnabled == 1) {
                                            // Built from the same JSON as the 17th item; only
                                            // the ad flag differs.
                                            Item ad = new Item(objectItem);
                                            ad.ad = 1;
                                            items.add(ad);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // After a parse failure, items already added stay in the list, and the
                        // finally block still runs updateViews to stop the spinner and clear
                        // loading.
                        e.printStackTrace();
                    } finally {
                        updateViews();
                    }

                } else {
                    Log.e("ERROR", "PopularFragment Not Added to Activity");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError apiError) {
                // check if this fragment attached to avoid ui crashes
                if (isAdded() && getActivity() != null) {
                    // On a network error itemCount keeps the value from the previous response, so
                    // hasMore is worked out again from that earlier count.
                    updateViews();
                } else {
                    Log.e("ERROR", "PopularFragment Not Added to Activity");
                }
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // The map is built when the request asks for its parameters, so it sends the
                // rating and category held at that moment.
                HashMap<String, String> params = new HashMap<String, String>();

                // account id and access token
                params.put("accountId", Long.toString(App.getInstance().accountId));
                params.put("accessToken", App.getInstance().accessToken);
                params.put("rating", Integer.toString(rating));
                params.put("category", Integer.toString(category));
                // The language parameter is always sent as "en".
                params.put("language", "en");
                return params;
            }
        };
        App.getInstance().addToRequestQueue(apiRequest);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    // Update UI
    public void updateViews() {

        // check if load more
        hasMore = false;
        if (itemCount == 20) {
            hasMore = true;
        }

        // notify adapter
        adapter.notifyDataSetChanged();

        // show empty view when no items
        if (adapter.getItemCount() == 0) {
            // The empty message is shown only while the fragment is visible. Otherwise the message
            // and splash views keep their earlier state.
            if (isVisible()) {
                showMessage(getText(R.string.label_empty_list).toString());
            }
        } else {
            messageView.setVisibility(View.GONE);
            splashView.setVisibility(View.GONE);
        }

        // stop loading and refreshing
        loading = false;
        refreshLayout.setRefreshing(false);

    }

    /**
     * Shows the text together with the splash image. updateViews and onCreateView hide both again
     * once the list has items.
     */
    public void showMessage(String message) {

        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        splashView.setVisibility(View.VISIBLE);
    }

    // Show Options Sheet
    private void openOptionsActionSheet(int position) {

        // The inline bottom sheet in the layout is collapsed so it does not stay expanded behind
        // the option dialog.
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        // A fresh sheet view is inflated on each open, so button visibility and listeners never
        // carry over from an earlier item.
        View dialogView = getLayoutInflater().inflate(R.layout.item_action_sheet_list, null);

        final MaterialRippleLayout loginButton = (MaterialRippleLayout) dialogView.findViewById(R.id.login_button);
        final MaterialRippleLayout signupButton = (MaterialRippleLayout) dialogView.findViewById(R.id.signup_button);

        // The login and signup rows of the shared sheet layout are always hidden in this list.
        loginButton.setVisibility(View.GONE);
        signupButton.setVisibility(View.GONE);

        final MaterialRippleLayout editButton = (MaterialRippleLayout) dialogView.findViewById(R.id.edit_button);
        final MaterialRippleLayout deleteButton = (MaterialRippleLayout) dialogView.findViewById(R.id.delete_button);
        final MaterialRippleLayout shareButton = (MaterialRippleLayout) dialogView.findViewById(R.id.share_button);
        final MaterialRippleLayout repostButton = (MaterialRippleLayout) dialogView.findViewById(R.id.repost_button);
        final MaterialRippleLayout reportButton = (MaterialRippleLayout) dialogView.findViewById(R.id.report_button);
        final MaterialRippleLayout openLink = (MaterialRippleLayout) dialogView.findViewById(R.id.open_url_button);
        final MaterialRippleLayout copyLink = (MaterialRippleLayout) dialogView.findViewById(R.id.copy_url_button);
        final MaterialRippleLayout pinButton = (MaterialRippleLayout) dialogView.findViewById(R.id.pin_button);

        // Pin, open link and copy link stay hidden, although listeners are still attached to the
        // last two below.
        pinButton.setVisibility(View.GONE);
        openLink.setVisibility(View.GONE);
        copyLink.setVisibility(View.GONE);

        // get item by position
        Item item = items.get(position);

        // Edit and Delete buttons are only for the user's own item
        editButton.setVisibility(View.GONE);
        if (item.fromUserId == App.getInstance().accountId) {
            if (item.repostId == 0) {
                editButton.setVisibility(View.VISIBLE);
            }
            deleteButton.setVisibility(View.VISIBLE);
            repostButton.setVisibility(View.GONE);
            reportButton.setVisibility(View.GONE);

        } else {
            deleteButton.setVisibility(View.GONE);
            repostButton.setVisibility(View.VISIBLE);
            reportButton.setVisibility(View.VISIBLE);

        }

        // Button Listener
        editButton.setOnClickListener(new EditItemClickListener2(this, item, position));

        deleteButton.setOnClickListener(new SavedItemDeleteClickListener(this, position));

        shareButton.setOnClickListener(new SavedItemInfoClickListener(this, position));

        repostButton.setOnClickListener(new DialogItemClickListener(this, position));

        reportButton.setOnClickListener(new ReportDialogClickListener(this, position));

        copyLink.setOnClickListener(new CopyPostLinkListener(this, item));

        openLink.setOnClickListener(new OpenUrlClickListener(this, item));

        // A new dialog is made on each open and stored in bottomSheetDialog, replacing the
        // reference to any earlier one.
        bottomSheetDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(dialogView);

        bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        bottomSheetDialog.show();

        Dialog d = bottomSheetDialog;
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.MATCH_PARENT;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The current window attributes are copied first, so only width and height change and the
        // other window settings are kept.
        params.copyFrom(d.getWindow().getAttributes());
        params.width = width;
        params.height = height;
        d.getWindow().setAttributes(params);

        // SheetDismissListener gets this fragment and runs each time the sheet is dismissed.
        bottomSheetDialog.setOnDismissListener(new SheetDismissListener(this));
    }

    /**
     * Asks the user to confirm a repost. Yes opens NewItemActivity with the item as the repost
     * extra and its position, under request code 12.
     */
    public void showShareDialog(final int position) {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        builder.setTitle(getText(R.string.label_post_share));

        // message, and the dialog can be cancelled
        CharSequence message = getText(R.string.label_post_share_desc);
        builder.setMessage(message);
        builder.setCancelable(true);

        builder.setNegativeButton(getText(R.string.action_no), new ShareCancelListener());
        builder.setPositiveButton(getText(R.string.action_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The item is looked up when Yes is tapped, so the position must still point at
                // the same entry in the list.
                Item item = items.get(position);
                Intent intent = new Intent(getActivity(), NewItemActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("repost", item);
                startActivityForResult(intent, 12);
            }
        });

        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        super.onActivityResult(requestCode, resultCode, returnIntent);

        // edit item result
        switch (requestCode) {

            // edit item
            case 10:

                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // A missing position extra gives 0. The row is replaced only when extras
                        // are present, but the adapter is told to refresh either way.
                        int position = returnIntent.getIntExtra("position", 0);
                        if (returnIntent.getExtras() != null) {
                            Item item = returnIntent.getExtras().getParcelable("item");
                            items.set(position, item);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                }
                break;

            // repost item
            case 12:

                switch (resultCode) {
                    case Activity.RESULT_OK:

                        // A successful repost is shown locally: the item is marked as the user's
                        // repost and its count goes up by one, without reloading from the server.
                        int position = returnIntent.getIntExtra("position", 0);
                        Item item = items.get(position);
                        item.myRepost = Boolean.TRUE;
                        item.repostsCount++;
                        adapter.notifyDataSetChanged();

                        break;
                }
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Saving restore true makes onCreateView skip the first fetch when the fragment is
        // recreated from this bundle.
        state.putBoolean("restore", true);
        state.putInt("rating", rating);
        state.putInt("category", category);
        state.putBoolean("hasMore", hasMore);
        state.putInt("itemCount", itemCount);
        // The list is saved under the key that onCreate reads, and the ad cells are kept because
        // they are ordinary Item entries with ad set to 1.
        state.putParcelableArrayList("State Adapter Data", items);
    }

}
