/*
 * Shows a paged timeline of entries fetched from the server and lets the user act on each entry
 * through a bottom-sheet dialog of buttons. onCreate builds the list and adapter once per
 * instance, either from saved state or empty. onCreateView wires the views and listeners and
 * starts the first load unless state was restored. loadStream posts the paging cursor, and its
 * callbacks fill items and finish in updateViews. The shared fields lastItemId, fetchedCount,
 * loadingMore and hasMore control paging. Pull-to-refresh restarts from cursor 0, reaching the
 * bottom of the scroll view loads the next page, and onActivityResult reloads or updates entries
 * by request code.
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

import androidx.appcompat.app.AlertDialog;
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
import com.zenvedex.social.NewItemActivity;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import app.social.ui.TimelineAdapter;
import model.Item;
import social.api.ApiRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own refresh listener, so a swipe on refreshLayout calls onRefresh.
 */
public class StreamFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The same list object is handed to the adapter, so changing it and then calling
     * notifyDataSetChanged is how the display updates.
     */
    public ArrayList<Item> items;
    /**
     * Paging cursor sent as the itemId parameter: 0 asks for the first page, and each successful
     * response replaces it with the server's itemId.
     */
    public int lastItemId = 0;
    /**
     * Number of entries in the last response, not counting the extra ad row; updateViews derives
     * hasMore from it.
     */
    public int fetchedCount = 0;
    /**
     * True while a next-page request is in flight, which makes onResponse append instead of
     * clearing and stops the scroll listener from starting another load; updateViews resets it.
     */
    public Boolean loadingMore = false;
    public Boolean hasMore = false;
    /**
     * True only when the fragment was recreated from saved state, which skips the automatic first
     * load in onCreateView.
     */
    public Boolean restoring = false;
    public SwipeRefreshLayout refreshLayout;
    public NestedScrollView scrollView;
    public RecyclerView recyclerView;
    public TimelineAdapter adapter;
    /**
     * Controls the sheet embedded in the layout, which is collapsed before the action dialog
     * opens.
     */
    public BottomSheetBehavior sheetBehavior;
    /**
     * Replaced with a new dialog each time action 14 fires.
     */
    public BottomSheetDialog sheetDialog;
    public View sheetView;

    //  Views
    public TextView messageView;
    public ImageView splashView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // The keys read here must match those written in onSaveInstanceState.
            items = savedInstanceState.getParcelableArrayList("State Adapter Data");
            // The adapter is created here, once per fragment instance, so a recreated view reuses
            // it and the list it already holds.
            adapter = new TimelineAdapter(getActivity(), items);
            restoring = savedInstanceState.getBoolean("restore");
            lastItemId = savedInstanceState.getInt("itemId");
            hasMore = savedInstanceState.getBoolean("hasMore");
            fetchedCount = savedInstanceState.getInt("fetchedCount");
        } else {
            // On a fresh start hasMore and fetchedCount keep their defaults of false and 0 until
            // the first response.
            items = new ArrayList<>();
            adapter = new TimelineAdapter(getActivity(), items);
            restoring = false;
            lastItemId = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.fragment_stream, container, false);
        refreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.container_items);
        refreshLayout.setOnRefreshListener(this);
        messageView = (TextView) layout.findViewById(R.id.message);
        splashView = layout.findViewById(R.id.splash);
        sheetView = layout.findViewById(R.id.bottom_sheet);
        sheetBehavior = BottomSheetBehavior.from(sheetView);
        scrollView = (NestedScrollView) layout.findViewById(R.id.nested_view);
        recyclerView = (RecyclerView) layout.findViewById(R.id.recycler_view);
        // Only action codes 14 and 15 are handled; any other code from the adapter does nothing.
        adapter.listener = new TimelineAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(Item item, int action, int position) {
                switch (action) {
                    case 14:
                        // The embedded sheet is collapsed first so it is not left expanded behind
                        // the dialog.
                        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        }
                        final View dialogView = getLayoutInflater().inflate(R.layout.item_action_sheet_list, null);
                        MaterialRippleLayout loginButton = (MaterialRippleLayout) dialogView.findViewById(R.id.login_button);
                        MaterialRippleLayout registerButton = (MaterialRippleLayout) dialogView.findViewById(R.id.signup_button);
                        // Login and register are hidden up front and reappear only in the
                        // accountId 0 branch below.
                        loginButton.setVisibility(View.GONE);
                        registerButton.setVisibility(View.GONE);
                        MaterialRippleLayout editButton = (MaterialRippleLayout) dialogView.findViewById(R.id.edit_button);
                        MaterialRippleLayout deleteButton = (MaterialRippleLayout) dialogView.findViewById(R.id.delete_button);
                        MaterialRippleLayout shareButton = (MaterialRippleLayout) dialogView.findViewById(R.id.share_button);
                        MaterialRippleLayout repostButton = (MaterialRippleLayout) dialogView.findViewById(R.id.repost_button);
                        MaterialRippleLayout reportButton = (MaterialRippleLayout) dialogView.findViewById(R.id.report_button);
                        MaterialRippleLayout openButton = (MaterialRippleLayout) dialogView.findViewById(R.id.open_url_button);
                        MaterialRippleLayout copyButton = (MaterialRippleLayout) dialogView.findViewById(R.id.copy_url_button);
                        MaterialRippleLayout pinButton = (MaterialRippleLayout) dialogView.findViewById(R.id.pin_button);
                        pinButton.setVisibility(View.GONE);
                        openButton.setVisibility(View.GONE);
                        copyButton.setVisibility(View.GONE);
                        // The entry is read from items at the given position, so position must
                        // still index the list.
                        Item item1 = items.get(position);
                        // The author gets delete, and also edit unless the entry is a repost
                        // (repostId not 0); anyone else gets repost and report instead.
                        if (item1.fromUserId == App.getInstance().accountId) {
                            if (item1.repostId == 0) {
                                editButton.setVisibility(View.VISIBLE);
                            } else {
                                editButton.setVisibility(View.GONE);
                            }
                            deleteButton.setVisibility(View.VISIBLE);
                            repostButton.setVisibility(View.GONE);
                            reportButton.setVisibility(View.GONE);
                        } else {
                            editButton.setVisibility(View.GONE);
                            deleteButton.setVisibility(View.GONE);
                            repostButton.setVisibility(View.VISIBLE);
                            reportButton.setVisibility(View.VISIBLE);
                        }
                        // With accountId 0 this branch overrides the choices above, leaving only
                        // the login and register buttons visible.
                        if (App.getInstance().accountId == 0) {
                            loginButton.setVisibility(View.VISIBLE);
                            registerButton.setVisibility(View.VISIBLE);
                            editButton.setVisibility(View.GONE);
                            deleteButton.setVisibility(View.GONE);
                            shareButton.setVisibility(View.GONE);
                            repostButton.setVisibility(View.GONE);
                            reportButton.setVisibility(View.GONE);
                            openButton.setVisibility(View.GONE);
                            copyButton.setVisibility(View.GONE);
                            pinButton.setVisibility(View.GONE);
                        }
                        // Listeners are attached to every button, hidden or not, each holding the
                        // fragment and the position or entry it acts on.
                        loginButton.setOnClickListener(new LoginClickListener(StreamFragment.this));
                        registerButton.setOnClickListener(new RegisterClickListener(StreamFragment.this));
                        editButton.setOnClickListener(new EditItemClickListener(StreamFragment.this, item1, position));
                        deleteButton.setOnClickListener(new DeleteEntryClickListener(StreamFragment.this, position));
                        shareButton.setOnClickListener(new ItemMenuClickListener(StreamFragment.this, position));
                        repostButton.setOnClickListener(new StreamRepostClickListener(StreamFragment.this, position));
                        reportButton.setOnClickListener(new StreamReportClickListener(StreamFragment.this, position));
                        copyButton.setOnClickListener(new CopyUrlClickListener(StreamFragment.this, item1));
                        openButton.setOnClickListener(new StreamOpenUrlClickListener(StreamFragment.this, item1));
                        // The inflated button list becomes the content of a new dialog.
                        sheetDialog = new BottomSheetDialog(getActivity());
                        sheetDialog.setContentView(dialogView);
                        sheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        sheetDialog.show();
                        Dialog d = sheetDialog;
                        // The window's current attributes are copied so that only width and height
                        // change, both set to fill the screen.
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        lp.copyFrom(d.getWindow().getAttributes());
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                        d.getWindow().setAttributes(lp);
                        sheetDialog.setOnDismissListener(new DismissListener(StreamFragment.this));
                        break;
                    case 15:
                        // A repost is refused when the current account wrote the entry or made the
                        // repost; only then is the toast shown instead of the confirm dialog.
                        if (item.fromUserId == App.getInstance().accountId || item.repostFromUserId == App.getInstance().accountId) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.msg_not_make_repost), Toast.LENGTH_SHORT).show();
                        } else {
                            showRepostDialog(position);
                        }
                        break;
                }
            }
        };

        // A grid with one column lays the entries out as a single vertical list.
        GridLayoutManager gridLayoutLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutLayoutManager);
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, the outer NestedScrollView does the scrolling, which is why
        // paging watches that view rather than the RecyclerView.
        recyclerView.setNestedScrollingEnabled(false);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY equals content height minus viewport height,
                // for example 3000 - 1200 = 1800; the test is exact equality.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // The three checks keep a page load from starting while another load or a
                    // refresh is still running.
                    if (!loadingMore && hasMore && !refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(true);
                        loadingMore = true;
                        loadStream();
                    }
                }
            }
        });

        if (adapter.getItemCount() == 0) {
            // Shows the empty-list text until a load fills the adapter.
            showMessage(getText(R.string.label_empty_list).toString());
        } else {
            messageView.setVisibility(View.GONE);
            splashView.setVisibility(View.GONE);
        }

        // When restoring, the saved list is shown as it is and no request is made.
        if (!restoring) {
            showMessage(getText(R.string.msg_loading_2).toString());
            // A view recreated on this instance starts again from the first page.
            lastItemId = 0;
            loadStream();
        }
        return layout;
    }

    @Override
    public void onRefresh() {
        // Offline, the spinner is just stopped; online, the cursor goes back to 0 and the response
        // replaces the list, since loadingMore is false here.
        if (App.getInstance().isConnected()) {
            lastItemId = 0;
            loadStream();
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    public void loadStream() {
        // The spinner stays on until updateViews runs from either callback.
        refreshLayout.setRefreshing(true);

        ApiRequest request = new ApiRequest(Request.Method.POST,
                App.SERVER_URL + "api/v2/method/stream.get",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A response may arrive after the fragment has left its activity;
                        // returning here avoids touching views or the context.
                        if (!isAdded() || getActivity() == null) {
                            Log.e("ERROR", "StreamFragment Not Added to Activity");
                            return;
                        }
                        // A first page or refresh replaces the list; a next page is appended to
                        // it. The list is cleared before the error flag is read, so an error
                        // response on a first page leaves it empty.
                        if (!loadingMore) {
                            items.clear();
                        }
                        try {
                            // fetchedCount is reset first so that an error or a response without
                            // items gives hasMore false; the finally block still runs after the
                            // return below.
                            fetchedCount = 0;
                            if (response.getBoolean("error")) {
                                return;
                            }

                            // The cursor moves forward only when the response carries no error
                            // flag.
                            lastItemId = response.getInt("itemId");

                            if (response.has("items")) {
                                JSONArray jsonItems = response.getJSONArray("items");
                                fetchedCount = jsonItems.length();

                                if (fetchedCount > 0) {
                                    for (int i = 0; i < jsonItems.length(); i++) {
                                        JSONObject itemObject = (JSONObject) jsonItems.get(i);
                                        Item listItem = new Item(itemObject);
                                        // Ordinary rows carry ad 0.
                                        listItem.ad = 0;
                                        items.add(listItem);
                                        //  A second copy, marked as an ad row (ad 1), follows the 17th entry
                                        if (i == 16 && App.getInstance().adsEnabled == 1) {
                                            Item listItemAd = new Item(itemObject);
                                            listItemAd.ad = 1;
                                            items.add(listItemAd);
                                        }
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            // Entries parsed before a bad one stay in the list, and updateViews
                            // still runs in finally.
                            e.printStackTrace();
                        } finally {
                            updateViews();
                            Log.d("STREAM success", response.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (!isAdded() || getActivity() == null) {
                            Log.e("ERROR", "StreamFragment Not Added to Activity");
                            return;
                        }
                        // fetchedCount keeps its previous value here, so updateViews recomputes
                        // hasMore from the last successful page while clearing the spinner and
                        // loadingMore.
                        updateViews();
                        Log.e("STREAM error", error.toString());
                    }
                }) {
            //  Add Post Params here
            @Override
            public final Map<String, String> getParams() {
                // Sends the account, its token, the paging cursor and the language as POST form
                // fields, with accountId written as a long.
                HashMap<String, String> params = new HashMap<>();
                params.put("accountId", Long.toString(App.getInstance().accountId));
                params.put("accessToken", App.getInstance().accessToken);
                params.put("itemId", Integer.toString(lastItemId));
                params.put("language", App.getInstance().getLanguage());
                return params;
            }

        };
        // The request is queued, and both callbacks come back later through the listeners above.
        App.getInstance().addToRequestQueue(request);
    }

    /**
     * After confirmation, NewItemActivity is opened with the entry under "repost" and its
     * position, using request code 12; onActivityResult then marks that entry as reposted.
     */
    public void showRepostDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getText(R.string.label_post_share));
        builder.setMessage(getText(R.string.label_post_share_desc));
        builder.setCancelable(true);
        builder.setNegativeButton(getText(R.string.action_no), new CancelClickListener());
        builder.setPositiveButton(getText(R.string.action_yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The entry is looked up when the button is pressed, so position must
                        // still be valid in items at that time.
                        Item item = items.get(position);
                        Intent intent = new Intent(getActivity(), NewItemActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("repost", item);
                        startActivityForResult(intent, 12);
                    }
                });
        builder.show();
    }

    //  Cancel Button Click
    public static final class CancelClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    public void updateViews() {
        // A page is taken as full only when it had exactly 20 entries: 20 gives true, 12 gives
        // false and stops scroll paging.
        hasMore = (fetchedCount == 20);
        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() == 0) {
            // The empty-list message is shown only while the fragment is visible.
            if (isVisible())
                showMessage(getText(R.string.label_empty_list).toString());
        } else {
            messageView.setVisibility(View.GONE);
            splashView.setVisibility(View.GONE);
        }
        // These resets end every load, whether it succeeded or failed.
        loadingMore = false;
        refreshLayout.setRefreshing(false);
    }

    /**
     * The text and splash image are shown together, and updateViews and onCreateView hide them
     * together.
     */
    public void showMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        splashView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final Activity activity = getActivity();

        // Code 11 reloads from the first page, but only for an OK result that carries data.
        if (requestCode == 11) {
            if (resultCode == activity.RESULT_OK) {
                if (data != null) {
                    lastItemId = 0;
                    loadStream();
                }
            }
        } else if (requestCode == 10) {
            if (resultCode == activity.RESULT_OK) {
                // Code 10 replaces the entry at the returned position, which defaults to 0, with
                // the returned "item".
                int position = data.getIntExtra("position", 0);
                if (data.getExtras() != null) {
                    Item item = data.getExtras().getParcelable("item");
                    items.set(position, item);
                }
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 12) {
            if (resultCode == activity.RESULT_OK) {
                // Code 12 marks the entry as reposted and raises its count locally, without
                // reloading from the server.
                int position = data.getIntExtra("position", 0);
                Item item = items.get(position);
                item.myRepost = true;
                item.repostsCount++;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writing restore as true is what makes the next onCreateView skip the automatic load; the
        // list itself is saved so it can be shown again without a request.
        outState.putBoolean("restore", true);
        outState.putInt("itemId", lastItemId);
        outState.putBoolean("hasMore", hasMore);
        outState.putInt("fetchedCount", fetchedCount);
        outState.putParcelableArrayList("State Adapter Data", items);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
    }
}
