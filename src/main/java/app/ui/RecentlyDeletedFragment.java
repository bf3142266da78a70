/*
 * Shows recently deleted items in a single-column list, fetched page by page with POST requests to
 * items.getRecentlyDeleted. The itemId field is the paging cursor: 0 asks for the first page. The
 * initial load, pull-to-refresh and reaching the bottom of the scroll view all call
 * loadRecentlyDeleted; both of its callbacks end in refreshUi, which recomputes hasMore, toggles
 * the empty message and stops the spinner. An item action opens a bottom sheet whose restore and
 * delete buttons receive the item's list position. The list and paging state survive recreation
 * through the saved Bundle.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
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

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.Item;
import social.api.ApiRequest;
import app.social.ui.TimelineAdapter;

public class RecentlyDeletedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * The list handed to the adapter in onCreate; the response handler clears and fills it in
     * place and then notifies the adapter.
     */
    public ArrayList<Item> items;
    public TimelineAdapter adapter;
    public RecyclerView recyclerView;
    public NestedScrollView scrollView;
    public SwipeRefreshLayout refreshLayout;
    public TextView emptyMessageView;
    public ImageView splashView;

    /**
     * Rebuilt on every item action; RestoreItemClickListener dismisses the current sheet through
     * this field.
     */
    public BottomSheetDialog bottomSheetDialog;
    public BottomSheetBehavior bottomSheet;
    public View bottomSheetView;

    /**
     * Paging cursor sent as the itemId parameter: 0 requests the first page, and each successful
     * response overwrites it with the server's itemId.
     */
    public int itemId = 0;

    //service vars
    public int itemCount = 0;
    /**
     * True only while a scroll-triggered page load is pending; it makes the response handler
     * append instead of clearing, and it blocks further scroll loads.
     */
    public Boolean loadingMore = false;
    /**
     * Recomputed by refreshUi after each response or error; the scroll listener loads more only
     * while it is true.
     */
    public Boolean hasMore = false;
    /**
     * Set from the saved Bundle; when true, onCreateView shows the saved list instead of
     * requesting the first page.
     */
    public Boolean restoring = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null Bundle means recreation, so the saved list and paging state written by
        // onSaveInstanceState are used instead of a reload.
        if (savedInstanceState != null) {
            items = savedInstanceState.getParcelableArrayList("State Adapter Data");
            adapter = new TimelineAdapter(
                    getActivity(),
                    items
            );
            restoring = savedInstanceState.getBoolean("restore");
            itemId = savedInstanceState.getInt("itemId");
            hasMore = savedInstanceState.getBoolean("hasMore");
            itemCount = savedInstanceState.getInt("itemCount");

        } else {
            items = new ArrayList<>();
            adapter = new TimelineAdapter(
                    getActivity(),
                    items
            );
            restoring = false;
            itemId = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_recently_deleted, container,false);
        refreshLayout = view.findViewById(R.id.container_items);
        refreshLayout.setOnRefreshListener(this);
        emptyMessageView = view.findViewById(R.id.message);
        splashView = view.findViewById(R.id.splash);
        bottomSheetView = view.findViewById(R.id.bottom_sheet);
        // BottomSheetBehavior.from throws unless bottom_sheet is a child of a CoordinatorLayout
        // with a bottom-sheet behavior set on it.
        bottomSheet = BottomSheetBehavior.from(bottomSheetView);

        scrollView = view.findViewById(R.id.nested_view);

        recyclerView = view.findViewById(R.id.recycler_view);

        adapter.listener = new TimelineAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(Item item, int action, int position) {
                //handle post actions
                if(action == 14){
                    // Only action 14 is handled; any other action code does nothing. The inline
                    // sheet is collapsed before a new dialog sheet is built.
                    if(bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED){
                        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                    View sheetView = getLayoutInflater().inflate(R.layout.item_restore_actions_sheet_list, null);
                    MaterialRippleLayout restoreButton = (MaterialRippleLayout) sheetView.findViewById(R.id.restore_button);
                    MaterialRippleLayout deleteButton = (MaterialRippleLayout) sheetView.findViewById(R.id.delete_button);

                    Item selectedItem = items.get(position);

                    restoreButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);

                    // Both listeners receive the list position rather than the Item itself.
                    restoreButton.setOnClickListener(new RestoreItemClickListener(RecentlyDeletedFragment.this, position));
                    deleteButton.setOnClickListener(new DeleteConfirmListener(RecentlyDeletedFragment.this, position));
                    bottomSheetDialog = new BottomSheetDialog(getActivity());
                    bottomSheetDialog.setContentView(sheetView);
                    bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    bottomSheetDialog.show();
                    Dialog dialog = bottomSheetDialog;
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(dialog.getWindow().getAttributes());
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

                    dialog
                            .getWindow()
                            .setAttributes(layoutParams);
                    bottomSheetDialog.setOnDismissListener(new SettingsSheetDismissListener(RecentlyDeletedFragment.this));
                }
            }
        };

        // A span count of 1 lays the grid out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, the outer NestedScrollView does the scrolling, so its
        // listener below detects the end of the list.
        recyclerView.setNestedScrollingEnabled(false);

        //load new items on scroll
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY equals content height minus viewport height;
                // a 3000 px child in a 1200 px view triggers at exactly 1800.
                if(scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    //check if there is already a loading request
                    if(!loadingMore) {
                        //check if there still more data to request
                        if(hasMore) {
                            // A refresh already in progress, such as pull-to-refresh, blocks the
                            // page load.
                            if(!refreshLayout.isRefreshing()) {
                                refreshLayout.setRefreshing(true);
                                //set loading indicator so we don't disturb other content loading requests
                                loadingMore = true;
                                loadRecentlyDeleted();
                            }
                        }
                    }
                }
            }
        });

        if(adapter.getItemCount() == 0){
            showEmptyMessage(getText(R.string.label_empty_list).toString());
        } else {
            // remove empty text view if it's already visible
            emptyMessageView.setVisibility(View.GONE);
            splashView.setVisibility(View.GONE);
        }

        if(!restoring) {
            showEmptyMessage(getText(R.string.msg_loading_2).toString());
            // A view recreated on this instance starts again from the first page.
            itemId = 0;
            loadRecentlyDeleted();
        }

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
    }

    @Override
    public void onDetach(){
        super.onDetach();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // restore is always written as true, so the next onCreate takes the restore branch;
        // putParcelableArrayList requires Item to be Parcelable.
        super.onSaveInstanceState(savedInstanceState);
        // Save the list data
        savedInstanceState.putBoolean("restore", true);
        savedInstanceState.putInt("itemId", itemId);
        savedInstanceState.putBoolean("hasMore", hasMore);
        savedInstanceState.putInt("itemCount", itemCount);
        savedInstanceState.putParcelableArrayList("State Adapter Data", items);
    }

    @Override
    public void onRefresh() {
        // Online, itemId goes back to 0 and, since loadingMore is false, the response replaces the
        // list. Offline, the swipe's spinner is stopped and the current list is kept.
        if(App.getInstance().isConnected()) {
            itemId = 0;
            loadRecentlyDeleted();
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Sends one page request for the current itemId; the spinner stays on until refreshUi runs in
     * either callback.
     */
    public final void loadRecentlyDeleted(){

        refreshLayout.setRefreshing(true);
        ApiRequest request = new ApiRequest(Request.Method.POST, App.SERVER_URL + "api/v2/method/items.getRecentlyDeleted",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject json = (JSONObject) response;
                        // A response can arrive after the fragment is detached; then nothing is
                        // changed, including loadingMore and the spinner.
                        if(!isAdded() || getActivity() == null){
                            Log.e("ERROR", "RecentlyDeletedFragment Not Added to Activity");
                            return;
                        }

                        // Clearing happens before parsing, so a first-page or refresh response
                        // empties the list even when it reports an error or fails to parse.
                        if(!loadingMore) {
                            items.clear();
                        }

                        try {
                            JSONArray itemsList;
                            // Reset first, so an error flag or a JSON failure leaves itemCount at
                            // 0 and refreshUi turns hasMore off.
                            itemCount = 0;
                            if(!json.getBoolean("error")) {
                                itemId = json.getInt("itemId");
                                if(json.has("items")){
                                    itemsList = json.getJSONArray("items");
                                    itemCount = itemsList.length(); //store new items count

                                    JSONObject itemObj;

                                    if(itemCount > 0) {
                                        for(int i=0;i<itemsList.length();i++) {
                                            itemObj = (JSONObject) itemsList.get(i);
                                            Item item = new Item(itemObj);
                                            item.ad = 0;
                                            items.add(item);
                                        }
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs even after a JSONException, so loadingMore and the spinner are
                            // reset once a response for an attached fragment gets here.
                            refreshUi();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) { // method call back
                        if(!isAdded() || getActivity() == null){
                            Log.e("ERROR", "RecentlyDeletedFragment Not Added to Activity");
                            return;
                        }

                        // itemCount is not reset on this path, so hasMore is recomputed from the
                        // previous page's count; after a full page of 20 it stays true.
                        refreshUi();
                    }
                }
        ){
            @Override
            public Map<String, String> getParams() {
                // Post request parameters
                HashMap<String, String> params = new HashMap<>();

                // adding params
                params.put("accountId", Long.toString(App.getInstance().accountId));
                params.put("accessToken", App.getInstance().accessToken);
                params.put("itemId", Integer.toString(itemId));
                params.put("language", App.getInstance().getLanguage());
                return params;
            }
        };

        // add it to the RequestQueue
        App.getInstance().addToRequestQueue(request);

    }

    /**
     * Shared end of both callbacks. After a page of 7, hasMore becomes false and scrolling stops
     * loading; after a page of 20 it stays true.
     */
    public final void refreshUi(){

        // a full page of 20 items means more may follow
        hasMore = itemCount == 20;

        adapter.notifyDataSetChanged();
        if(adapter.getItemCount() == 0){
            // When the fragment is not visible, the message view keeps its previous text, such as
            // the loading text.
            if(isVisible()) {
                showEmptyMessage(getText(R.string.label_empty_list).toString());
            }
        } else {
            // remove empty text view if it's already visible
            emptyMessageView.setVisibility(View.GONE);
            splashView.setVisibility(View.GONE);

        }
        // Clearing loadingMore here lets the next bottom-of-scroll event start another page load.
        loadingMore = false;
        refreshLayout.setRefreshing(false);
    }

    /**
     * The splash image is shown with the message; refreshUi hides both once the list has items.
     */
    public final void showEmptyMessage(String message){
        emptyMessageView.setText(message);
        emptyMessageView.setVisibility(View.VISIBLE);
        splashView.setVisibility(View.VISIBLE);
    }

}
