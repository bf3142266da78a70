/*
 * Shows the timeline of posts for one hashtag, paged from the hashtags.get endpoint. onCreate
 * builds the item list and adapter, or restores them with the cursor and hashtag. onCreateView
 * wires the views and starts the first load. loadHashtag either replaces or extends the list
 * depending on the loading flag, and onLoadFinished then redraws and decides whether more pages
 * exist. Scrolling to the bottom requests the next page, pull-to-refresh resets the cursor, and
 * the post action sheet plus the edit and repost screens report back through onActivityResult.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenvedex.social.NewItemActivity;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import social.api.ApiRequest;

/**
 * Hashtags Timeline
 * */
public class HashtagFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public NestedScrollView nestedScrollView;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public BottomSheetBehavior bottomSheet;
    public BottomSheetDialog bottomSheetDialog;

    public View bottomSheetView;

    public TextView messageText;
    public ImageView splashImage;

    /**
     * Shared with the adapter, so changes show after notifyDataSetChanged; it can also hold ad
     * rows, and list positions count those rows too.
     */
    public ArrayList<Item> items;
    public TimelineAdapter adapter;

    /**
     * Paging cursor sent as itemId; 0 asks for the first page, and each successful reply replaces
     * it with its postId.
     */
    public int lastItemId = 0;
    /**
     * True while a next-page request is pending; a reply that finds it false clears the list
     * before adding posts.
     */
    public Boolean loading = false;
    /**
     * Set by onLoadFinished and true when the last page was full.
     */
    public Boolean hasMore = false;
    /**
     * True after saved state was restored, which skips the automatic first load.
     */
    public Boolean restore = false;
    /**
     * Hashtag sent to the server and shown as the title; the server's reply can overwrite it.
     */
    public String query = "";

    /**
     * Number of posts in the last reply, not counting inserted ad rows.
     */
    public int loadedCount = 0;

    // Inflate fragment layout
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Relies on onCreate having already created items and the adapter, because the listener
        // below is set on that adapter.
        View v = inflater.inflate(R.layout.fragment_hashtags, container, false);

        refreshLayout = v.findViewById(R.id.container_items);
        refreshLayout.setOnRefreshListener(this);

        messageText = v.findViewById(R.id.message);
        splashImage = v.findViewById(R.id.splash);

        bottomSheetView = v.findViewById(R.id.bottom_sheet);

        // initToolbar bottom sheet behavior
        bottomSheet = BottomSheetBehavior.from(bottomSheetView);
        nestedScrollView = v.findViewById(R.id.nested_view);

        // initToolbar list view
        recyclerView = v.findViewById(R.id.recycler_view);
        // Action 14 opens the post's option sheet and action 15 asks to repost; other codes do
        // nothing.
        adapter.listener = new TimelineAdapter.OnItemActionListener() {

            @Override
            public void onItemAction(Item item, int action, final int position) {

                switch (action) {
                    case 14:
                        // Open dialog options
                        if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED)
                            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);

                        // Inflated with no parent because the bottom sheet dialog becomes its
                        // parent once setContentView is called.
                        @SuppressLint("InflateParams") View sheetView = getLayoutInflater().inflate(R.layout.item_action_sheet_list, null);

                        MaterialRippleLayout loginButton = sheetView.findViewById(R.id.login_button);
                        MaterialRippleLayout registerButton = sheetView.findViewById(R.id.signup_button);

                        // The sheet layout also carries login and signup entries; these are hidden
                        // here, along with pin, open link and copy link.
                        loginButton.setVisibility(View.GONE);
                        registerButton.setVisibility(View.GONE);

                        MaterialRippleLayout editButton = sheetView.findViewById(R.id.edit_button);
                        MaterialRippleLayout deleteButton = sheetView.findViewById(R.id.delete_button);
                        MaterialRippleLayout copyButton = sheetView.findViewById(R.id.share_button);
                        MaterialRippleLayout repostButton = sheetView.findViewById(R.id.repost_button);
                        MaterialRippleLayout reportButton = sheetView.findViewById(R.id.report_button);
                        MaterialRippleLayout openUrlButton = sheetView.findViewById(R.id.open_url_button);
                        MaterialRippleLayout copyUrlButton = sheetView.findViewById(R.id.copy_url_button);

                        MaterialRippleLayout pinButton = sheetView.findViewById(R.id.pin_button);

                        pinButton.setVisibility(View.GONE);
                        openUrlButton.setVisibility(View.GONE);
                        copyUrlButton.setVisibility(View.GONE);

                        // The item is looked up again by position rather than taken from the
                        // callback argument.
                        final Item item1 = items.get(position);

                        // Edit
                        editButton.setVisibility(View.GONE);

                        // The owner gets delete, plus edit only when postType is 0; everyone else
                        // gets repost and report instead.
                        if (item1.fromUserId == App.getInstance().accountId) {

                            if (item1.postType == 0) {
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

                        // Each sheet button gets a listener holding this fragment and the position
                        // or item, so every handler acts on the entry the sheet was opened for.
                        editButton.setOnClickListener(new EditItemClickListener3(HashtagFragment.this, item1, position));

                        // Delete
                        deleteButton.setOnClickListener(new DeleteConfirmListener2(HashtagFragment.this, position));

                        // Share
                        copyButton.setOnClickListener(new SharePostListener(HashtagFragment.this, position));

                        // Repost
                        repostButton.setOnClickListener(new DialogItemClickListener2(HashtagFragment.this, position));

                        // Report
                        reportButton.setOnClickListener(new ReportClickListener(HashtagFragment.this, position));

                        // Copy post link
                        copyUrlButton.setOnClickListener(new CopyLinkClickListener(HashtagFragment.this, item1));

                        // View in browser
                        openUrlButton.setOnClickListener(new OpenLinkClickListener(HashtagFragment.this, item1));

                        // Layout
                        bottomSheetDialog = new BottomSheetDialog(getActivity());
                        bottomSheetDialog.setContentView(sheetView);

                        // translucent status bar
                        bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                        // show dialog
                        bottomSheetDialog.show();

                        // fill the whole window
                        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                        // The window attributes are copied after show() and then widened to match
                        // the parent in both directions, so the sheet's window fills the screen.
                        layoutParams.copyFrom(bottomSheetDialog.getWindow().getAttributes());
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        bottomSheetDialog.getWindow().setAttributes(layoutParams);

                        // Registered after show(); the dismiss listener receives this fragment and
                        // runs whenever the sheet closes.
                        bottomSheetDialog.setOnDismissListener(new DialogDismissListener2(HashtagFragment.this));

                        break;

                    case 15:

                        // Make Sure User Not Share Item Itself
                        if (item.fromUserId == App.getInstance().accountId || item.repostFromUserId == App.getInstance().accountId) {
                            // The check also refuses items whose repost source user is the current
                            // account, not only posts the account wrote.
                            Toast.makeText(getActivity(), getActivity().getString(R.string.msg_not_make_repost), Toast.LENGTH_SHORT).show();
                        } else {
                            showShareDialog(position);
                        }
                        break;
                }
            }
        };

        // A grid with one column lays the posts out as a single vertical list.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        // Nested scrolling is off so the outer NestedScrollView does the scrolling, which is why
        // paging listens to it rather than to the RecyclerView.
        recyclerView.setNestedScrollingEnabled(false);

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // We take the first child in the scrollview
                View view = nestedScrollView.getChildAt(0);
                // diff is how far the content can scroll: a 3000-pixel child in a 1200-pixel view
                // gives 1800, which is reached only at the very bottom.
                int diff = (view.getMeasuredHeight() - nestedScrollView.getMeasuredHeight());

                if (scrollY == diff) {
                    // These guards block a second request while one is in flight, after a short
                    // last page, or during a pull-to-refresh.
                    if (!loading && hasMore && !refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(true);
                        // Setting loading before the call makes the reply append to the list
                        // instead of clearing it.
                        loading = true;
                        loadHashtag();
                    }
                }
            }
        });

        // On restore the adapter may already hold items, so the empty message shows only when it
        // has none; the first load below replaces that text.
        if (adapter.getItemCount() == 0) {
            showMessage(getText(R.string.label_empty_list).toString());
        } else {
            messageText.setVisibility(View.GONE);
            splashImage.setVisibility(View.GONE);
        }

        // The title starts as the hashtag from the launching intent or from saved state.
        if (query != null) {
            getActivity().setTitle(query);
        }

        if (!restore) {
            // Load items from server
            showMessage(getText(R.string.msg_loading_2).toString());
            loadHashtag();
        }

        return v;
    }

    /**
     * Asks before reposting; yes starts the editor with request code 12 and the position, so
     * onActivityResult can mark the same item as reposted.
     */
    public void showShareDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getText(R.string.label_post_share));
        CharSequence message = getText(R.string.label_post_share_desc);
        builder.setMessage(message); // dialog message
        builder.setCancelable(true); // cancelable
        builder.setNegativeButton(getText(R.string.action_no), new CancelClickListener());

        builder.setPositiveButton(getText(R.string.action_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Read at click time, so the item reflects the list as it is when yes is pressed.
                final Item item = items.get(position);

                Intent intent = new Intent(getActivity(), NewItemActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("repost",   item);
                startActivityForResult(intent, 12);
            }
        });

        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 10) {
            // Editing Post
            switch (resultCode) {
                case Activity.RESULT_OK:

                    // The position defaults to 0 if the editor returned none.
                    int position = intent.getIntExtra("position", 0);

                    // Without extras only the adapter is refreshed; with them, the edited item
                    // replaces the entry at that position.
                    if (intent.getExtras() != null) {

                        //Getting item object
                        Item item =
                                intent.getExtras().getParcelable("item");

                        items.set(position, item);
                    }

                    adapter.notifyDataSetChanged();
                    break;

                case Activity.RESULT_CANCELED:
                    break;
            }
        }

        // Reposting
        if (requestCode == 12) {

            switch (resultCode) {
                case Activity.RESULT_OK:

                    int position = intent.getIntExtra("position", 0);

                    // The repost is shown locally by flagging the item and adding one to its
                    // count, without reloading from the server.
                    Item item = items.get(position);
                    item.myRepost = true;
                    item.repostsCount = item.repostsCount + 1;

                    adapter.notifyDataSetChanged();

                    break;

                case Activity.RESULT_CANCELED:
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {

        // Refresh restarts paging from the first page; loading stays false, so the reply clears
        // the list before filling it. When offline, the spinner is just stopped.
        if (App.getInstance().isConnected()) {
            lastItemId = 0;
            loadHashtag();

        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Shows the spinner and posts the current cursor and hashtag; the reply then replaces or
     * extends items and ends in onLoadFinished while the fragment is attached.
     */
    public void loadHashtag() {

        refreshLayout.setRefreshing(true);

        ApiRequest apiRequest = new ApiRequest(Request.Method.POST, App.SERVER_URL + "api/v2/method/hashtags.get",

                // Success
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        JSONObject jsonObject = (JSONObject) response;

                        if (isAdded() && getActivity() != null) {

                            // loading false means a first load or a refresh, so old posts are
                            // dropped; during paging they are kept and the new page is appended.
                            if (!loading) {
                                items.clear();
                            }

                            try {

                                // Reset before parsing, so an error reply or bad JSON leaves 0 and
                                // onLoadFinished turns paging off.
                                loadedCount = 0;

                                if (!jsonObject.getBoolean("error")) {

                                    // The reply's postId becomes the cursor for the next page
                                    // request.
                                    lastItemId = jsonObject.getInt("postId");
                                    // The hashtag is taken back from the server's reply and used
                                    // by later requests.
                                    query = jsonObject.getString("query");

                                    if (jsonObject.has("posts")) {

                                        JSONArray arr =
                                                jsonObject.getJSONArray("posts");

                                        loadedCount = arr.length();
                                        if (loadedCount > 0) {

                                            // Posts are appended in server order.
                                            for (int i = 0; i < arr.length(); i++) {

                                                JSONObject object = (JSONObject) arr.get(i);

                                                Item item1 = new Item(object);
                                                // Regular posts carry ad 0; only the inserted copy
                                                // below carries 1.
                                                item1.ad = 0;

                                                items.add(item1);

                                                // Insert a native ad item after the 17th item when ads are enabled
                                                if (i == 16 && App.getInstance().adsEnabled == 1) {

                                                    // The ad row reuses the 17th post's JSON with
                                                    // ad 1. A 20-post page yields 21 rows while
                                                    // loadedCount stays 20.
                                                    Item item2 = new Item(object);
                                                    item2.ad = 1;

                                                    items.add(item2);
                                                }
                                            }
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                onLoadFinished();
                            }

                        } else {
                            // Fragment Not Added to Activity
                            Log.e("ERROR", "HashtagsFragment Not Added to Activity");
                        }
                    }
                },

                // Error
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (isAdded() && getActivity() != null) {
                            // On a network error nothing is parsed and loadedCount keeps its last
                            // value; onLoadFinished still clears the loading flag and the spinner.
                            onLoadFinished();
                        } else {
                            Log.e("ERROR", "HashtagsFragment Not Added to Activity");
                        }
                    }
                }) {

            // Parameters are built from the fragment's fields each time this runs, so they use the
            // cursor and hashtag current at that moment.
            @Override
            public Map<String, String> getParams() {

                HashMap<String, String> params = new HashMap<>();
                params.put("accountId", Long.toString(App.getInstance().accountId));
                params.put("accessToken", App.getInstance().accessToken);

                params.put("itemId", Long.toString(lastItemId));
                params.put("language", "en");
                params.put("hashtag", query);

                return params;
            }

        };

        App.getInstance().addToRequestQueue(apiRequest);

    }

    /**
     * Common end of every load: recomputes hasMore, redraws, toggles the empty message, and clears
     * the loading flag and the spinner.
     */
    public void onLoadFinished() {

        // A full page of 20 posts means more may follow; 19 or fewer ends paging until the next
        // refresh.
        hasMore = loadedCount == 20;

        adapter.notifyDataSetChanged();

        if (adapter.getItemCount() == 0) {

            // getText needs an attached fragment, so the message is skipped once the fragment is
            // detached.
            if (isAdded())
                showMessage(getText(R.string.label_empty_list).toString());

        } else {

            messageText.setVisibility(View.GONE);
            splashImage.setVisibility(View.GONE);
        }

        loading = false;

        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Runs before onCreateView and creates the items list and the adapter that the view setup
     * uses.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {

            // A recreated fragment takes back its posts, cursor and hashtag, and restore set to
            // true stops onCreateView from reloading.
            items = savedInstanceState.getParcelableArrayList("State Adapter Data");
            adapter = new TimelineAdapter(getActivity(), items);

            restore = savedInstanceState.getBoolean("restore");
            lastItemId = savedInstanceState.getInt("itemId");
            query = savedInstanceState.getString("hashtag");

        } else {

            items = new ArrayList<>();
            adapter = new TimelineAdapter(getActivity(), items);

            restore = false;
            lastItemId = 0;
            // A new fragment reads the hashtag from the launching activity's intent extra.
            query = getActivity().getIntent().getStringExtra("hashtag");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // restore is saved as true so the next onCreate skips the first load; these keys must
        // match the ones read in onCreate.
        savedInstanceState.putBoolean("restore", true);
        savedInstanceState.putInt("itemId", lastItemId);
        savedInstanceState.putString("hashtag", query);
        savedInstanceState.putParcelableArrayList("State Adapter Data", items);
    }

    /**
     * Shows the message text together with the splash image; onLoadFinished and onCreateView hide
     * both again when there are items.
     */
    public void showMessage(final String message) {
        messageText.setText(message);
        messageText.setVisibility(View.VISIBLE);
        splashImage.setVisibility(View.VISIBLE);
    }

    /**
     * Used for the share dialog's no button, where cancel closes the dialog.
     */
    public static final class CancelClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }
}
