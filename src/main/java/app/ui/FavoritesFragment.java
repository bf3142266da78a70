/*
 * Shows the signed-in account's favorite posts in a paged list with pull-to-refresh. onCreateView
 * wires the list, a scroll-to-bottom pager and a post-action handler, then calls loadFavorites
 * unless state was restored. loadFavorites posts favorites.get with the itemId cursor, and its
 * reply fills items before onLoadFinished sets hasMore, notifies the adapter and toggles the empty
 * message. The callbacks share items, itemId, loadingMore and hasMore: a refresh resets itemId to
 * 0, and a scroll load sets loadingMore first. Results from the editor screens patch rows in
 * place.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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

public class FavoritesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The action sheet built the last time a post's menu was opened; a new one replaces it on each
     * open.
     */
    public BottomSheetDialog sheetDialog;
    /**
     * The layout's bottom_sheet view. Only its behavior is used, to collapse it before a post's
     * sheet opens.
     */
    public View sheetView;
    public BottomSheetBehavior sheetBehavior;

    public TextView messageView;
    public ImageView splashView;

    public TimelineAdapter adapter;
    public SwipeRefreshLayout refreshLayout = null;
    public RecyclerView recyclerView;
    public NestedScrollView scrollView;

    /**
     * Rows given to the adapter at creation. Loads and results change this list in place, and each
     * change is followed by notifyDataSetChanged.
     */
    public ArrayList<Item> items;
    /**
     * Paging cursor sent as itemId. A value of 0 asks for the first page, and each successful
     * reply replaces it with the server's value for the next page.
     */
    public int itemId = 0;
    /**
     * Number of JSON entries in the last reply, not counting any added ad row. A value of 20 means
     * another page may exist.
     */
    public int itemCount = 0;

    /**
     * True while a scroll-triggered load runs, so that its reply is appended instead of replacing
     * the list.
     */
    public Boolean loadingMore = false;
    public Boolean hasMore = false;

    /**
     * True when the fragment was rebuilt from saved state, which skips the first automatic load.
     */
    public Boolean restore = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        int itemId;
        if (savedInstanceState == null) {
            items = new ArrayList<>();
            adapter = new TimelineAdapter(getActivity(), items);
            restore = false;
            itemId = 0;
        } else {
            // Restores the rows, cursor and restore flag that onSaveInstanceState wrote under the
            // same keys.
            items = savedInstanceState.getParcelableArrayList("State Adapter Data");
            adapter = new TimelineAdapter(getActivity(), items);
            restore = savedInstanceState.getBoolean("restore");
            itemId = savedInstanceState.getInt("itemId");
        }

        this.itemId = itemId;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Always saved as true, so a fragment rebuilt from this bundle shows the saved rows
        // without reloading.
        outState.putBoolean("restore", true);

        outState.putInt("itemId", this.itemId);
        outState.putParcelableArrayList("State Adapter Data", items);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_favorites, container, false);

        refreshLayout = view.findViewById(R.id.container_items);
        refreshLayout.setOnRefreshListener(this);

        messageView = view.findViewById(R.id.message);
        splashView = view.findViewById(R.id.splash);

        sheetView = view.findViewById(R.id.bottom_sheet);
        sheetBehavior = BottomSheetBehavior.from(sheetView);

        scrollView = view.findViewById(R.id.nested_view);
        recyclerView = view.findViewById(R.id.recycler_view);

        // Adapter callback for post actions: actionId 14 opens an action sheet for the row, and 15
        // asks to repost it.
        adapter.listener = (post, actionId, position) -> {

            switch (actionId) {

                case 14:

                    // An expanded layout sheet is collapsed before the dialog opens.
                    if(sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }

                    // A fresh sheet layout is inflated on each open. This local shadows the
                    // sheetView field.
                    View sheetView = getLayoutInflater().inflate(R.layout.item_action_sheet_list, null);

                    MaterialRippleLayout loginButton = sheetView.findViewById(R.id.login_button);
                    MaterialRippleLayout signupButton = sheetView.findViewById(R.id.signup_button);
                    // Login, signup, pin and both URL buttons are always hidden here. The URL
                    // buttons still get listeners below.
                    loginButton.setVisibility(View.GONE);
                    signupButton.setVisibility(View.GONE);

                    MaterialRippleLayout editButton = sheetView.findViewById(R.id.edit_button);
                    MaterialRippleLayout deleteButton = sheetView.findViewById(R.id.delete_button);
                    MaterialRippleLayout shareButton = sheetView.findViewById(R.id.share_button);
                    MaterialRippleLayout repostButton = sheetView.findViewById(R.id.repost_button);
                    MaterialRippleLayout reportButton = sheetView.findViewById(R.id.report_button);
                    MaterialRippleLayout openUrlButton = sheetView.findViewById(R.id.open_url_button);
                    MaterialRippleLayout copyUrlButton = sheetView.findViewById(R.id.copy_url_button);

                    MaterialRippleLayout pinButton = sheetView.findViewById(R.id.pin_button);
                    pinButton.setVisibility(View.GONE);
                    openUrlButton.setVisibility(View.GONE);
                    copyUrlButton.setVisibility(View.GONE);

                    // The row is read from items by position, not from the callback's post
                    // argument.
                    final Item item = items.get(position);

                    editButton.setVisibility(View.GONE);

                    // The account's own posts get delete, plus edit only when repostId is 0, while
                    // other posts get repost and report. For example, an own repost with repostId
                    // 7 shows delete but neither edit nor repost.
                    if(item.fromUserId == App.getInstance().accountId){

                        if(item.repostId == 0) {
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

                    // Every listener gets this fragment and the same position, so they all act on
                    // the same items entry.
                    editButton.setOnClickListener(new NewItemClickListener(FavoritesFragment.this, item, position));
                    deleteButton.setOnClickListener(new DeleteItemClickListener2(FavoritesFragment.this, position));
                    shareButton.setOnClickListener(new ShareFeedItemClickListener(FavoritesFragment.this, position));
                    repostButton.setOnClickListener(new OptionSelectListener(FavoritesFragment.this, position));
                    reportButton.setOnClickListener(new FavoritesReportClickListener(FavoritesFragment.this, position));
                    copyUrlButton.setOnClickListener(new CopyPostLinkClickListener(FavoritesFragment.this, item));
                    openUrlButton.setOnClickListener(new LinkOpenClickListener(FavoritesFragment.this, item));

                    sheetDialog = new BottomSheetDialog(getActivity());
                    sheetDialog.setContentView(sheetView);
                    sheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    sheetDialog.show();

                    // Width and height are set to MATCH_PARENT on a copy of the shown dialog's
                    // window attributes, which are then applied back.
                    Dialog dialog = sheetDialog;
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(dialog.getWindow().getAttributes());
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                    dialog.getWindow().setAttributes(layoutParams);

                    sheetDialog.setOnDismissListener(new DialogDismissListener(FavoritesFragment.this));

                    break;

                case 15:

                    // A repost is refused when fromUserId or repostFromUserId equals the signed-in
                    // account id.
                    if(post.fromUserId == App.getInstance().accountId || post.repostFromUserId == App.getInstance().accountId) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.msg_not_make_repost), Toast.LENGTH_SHORT).show();
                    } else {
                        showShareDialog(position);
                    }

                    break;
            }
        };

        // A single-column grid, so rows stack as a plain list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Nested scrolling is off and the NestedScrollView scrolls, so paging watches the scroll
        // view rather than the RecyclerView.
        recyclerView.setNestedScrollingEnabled(false);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The bottom is reached exactly when scrollY equals the child's height minus the
                // viewport height. With content 3000 and view 1200, this fires at scrollY 1800.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {

                    // The next page loads only when no load is running, the last page was full,
                    // and no refresh is showing.
                    if(!loadingMore) {
                        if(hasMore && !refreshLayout.isRefreshing()) {

                            refreshLayout.setRefreshing(true);

                            loadingMore = true;
                            loadFavorites();
                        }
                    }
                }
            }
        });

        // Chooses the empty or list state from what the adapter already holds, which matters after
        // a restore.
        if(adapter.getItemCount() == 0){
            showMessage(getText(R.string.label_empty_list).toString());
        } else {
            messageView.setVisibility(View.GONE);
            splashView.setVisibility(View.GONE);
        }

        // A fresh fragment swaps that text for a loading message and fetches the first page.
        if(!restore) {
            showMessage(getText(R.string.msg_loading_2).toString());
            loadFavorites();
        }

        return view;
    }

    @Override
    public void onRefresh() {

        // Offline, the spinner stops and the rows stay. Online, itemId 0 requests the first page,
        // and because loadingMore is false the reply replaces every row.
        if(App.getInstance().isConnected()){
            itemId = 0;
            loadFavorites();
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    public void loadFavorites() {

        refreshLayout.setRefreshing(true);

        ApiRequest apiRequest = new ApiRequest(Request.Method.POST, App.SERVER_URL + "api/v2/method/favorites.get",

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        JSONObject jsonObject = (JSONObject)response;

                        // A reply that arrives after the fragment has left its activity is dropped
                        // without touching the flags.
                        if(!isAdded() || getActivity() == null){

                            Log.e("ERROR","FavoritesFragment Not Added to Activity");
                            return;
                        }

                        // The rows are cleared only when the reply arrives, so the old rows stay
                        // visible during a refresh.
                        if(!loadingMore){
                            items.clear();
                        }

                        try {

                            // Reset first, so an error reply or a missing items array counts as an
                            // empty page and ends paging.
                            itemCount = 0;
                            Boolean error = jsonObject.getBoolean("error");
                            if(!error){

                                // The server's itemId becomes the cursor for the next page
                                // request.
                                itemId = jsonObject.getInt("itemId");
                                if(jsonObject.has("items")){

                                    JSONArray jsonItems = jsonObject.getJSONArray("items");

                                    itemCount = jsonItems.length();
                                    if(itemCount > 0) {

                                        for(int i = 0; i < jsonItems.length(); i++) {

                                            JSONObject jItem = (JSONObject) jsonItems.get(i);
                                            Item item = new Item(jItem);
                                            item.ad = 0;

                                            items.add(item);

                                            // After the 17th entry (index 16), and only when
                                            // adsEnabled is 1, a second row built from the same JSON
                                            // with ad 1 is added. A full page of 20 then
                                            // yields 21 rows.
                                            if(i == 16) {

                                                if(App.getInstance().adsEnabled == 1){

                                                    Item advertItem = new Item(jItem);
                                                    advertItem.ad = 1;
                                                    items.add(advertItem);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        } catch (JSONException e1) {

                            e1.printStackTrace();

                        } finally {

                            // Runs even after a JSON error, so an attached fragment always gets
                            // its spinner and loadingMore reset.
                            onLoadFinished();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if(!isAdded() || getActivity() == null){

                            Log.e("ERROR","FavoritesFragment Not Added to Activity");
                            return;
                        }

                        // A network failure keeps the current rows and the itemCount from the
                        // previous reply.
                        onLoadFinished();
                    }
                }) {

            @Override
            public Map<String, String> getParams() {

                // Built when the request is sent, so it carries the itemId current at that moment.
                Map<String, String> params = new HashMap<>();
                params.put("accountId", Long.toString(App.getInstance().accountId));
                params.put("accessToken", App.getInstance().accessToken);
                params.put("clientId", App.CLIENT_ID);
                params.put("itemId", Integer.toString(itemId));
                params.put("language", App.getInstance().getLanguage());

                return params;
            }

        };

        App.getInstance().addToRequestQueue(apiRequest);
    }

    public void onLoadFinished() {

        // Exactly 20 entries means another page may follow. A reply of 20 gives hasMore true,
        // while 13 gives false and stops the scroll pager.
        hasMore = itemCount == 20;
        adapter.notifyDataSetChanged();

        if(adapter.getItemCount() == 0){

            // getText needs an attached fragment, so the empty message is skipped otherwise.
            if(isAdded()) {
                showMessage(getText(R.string.label_empty_list).toString());
            }

        } else {
            messageView.setVisibility(View.GONE);
            splashView.setVisibility(View.GONE);
        }

        loadingMore = false;
        refreshLayout.setRefreshing(false);
    }

    public void showMessage(String message) {

        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        splashView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request 10 returns an updated item that replaces a row. Request 12 comes back from the
        // repost screen that showShareDialog starts.
        switch (requestCode) {

            case 10:

                Activity parentActivity = getActivity();
                if (resultCode == parentActivity.RESULT_OK) {

                    // The position defaults to 0 when the extra is missing.
                    int position = data.getIntExtra("position", 0);

                    Bundle bundle = data.getExtras();
                    if (bundle != null) {

                        Item item = bundle.getParcelable("item");
                        // The row is replaced only when extras exist, but the adapter is refreshed
                        // either way.
                        items.set(position, item);
                    }

                    adapter.notifyDataSetChanged();
                }
                break;

            case 12:

                parentActivity = getActivity();
                if (resultCode == parentActivity.RESULT_OK) {

                    int position = data.getIntExtra("position", 0);

                    // Marks the row as reposted by this account and adds one to its count, so 4
                    // reposts become 5.
                    Item item = items.get(position);
                    item.myRepost = true;
                    item.repostsCount++;

                    adapter.notifyDataSetChanged();
                }

                break;
        }
    }

    public void showShareDialog(int position) {

        final int x_position = position;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getText(R.string.label_post_share));
        // dialog message and cancelable flag
        builder.setMessage(getText(R.string.label_post_share_desc));
        builder.setCancelable(true);
        builder.setNegativeButton(getText(R.string.action_no), new CancelClickListener());
        builder.setPositiveButton(getText(R.string.action_yes), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {

                // The row is read when Yes is pressed, so whatever sits at that position then is
                // the post reposted.
                final Item item = items.get(x_position);

                Intent intent = new Intent(getActivity(), NewItemActivity.class);
                intent.putExtra("position", x_position);
                // The post travels as the "repost" extra, and the position comes back in the
                // result so that case 12 updates the same row.
                intent.putExtra("repost", item);

                startActivityForResult(intent, 12);
            }
        });

        builder.show();
    }
}
