/*
 * Shows a timeline as a swipe-to-refresh list, paged from the server, and treats a full page of 20
 * items as a sign that more exist. loadFeed posts to one of two server methods chosen by the
 * app-wide feed mode and passes itemId as the paging cursor. The response fills the shared items
 * list, and onFeedLoaded then updates the paging flags, the adapter and the empty or loaded views.
 * A fresh load resets itemId to 0 and clears the list, while a scroll to the bottom sets mLoading
 * so the next page is appended instead. The item action sheet and the repost dialog launch
 * NewItemActivity, and onActivityResult writes the outcome back into items.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.social.ui.TimelineAdapter;
import social.api.ApiRequest;
import model.Item;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.zenvedex.social.NewItemActivity;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public BottomSheetBehavior bottomSheetBehavior;
    public View bottomSheet;
    /**
     * Replaced with a new BottomSheetDialog each time an item's action sheet opens.
     */
    public BottomSheetDialog dialog;
    public TextView emptyDescText;
    public TextView emptyMessageText;
    /**
     * Backing list shared with the adapter and changed in place. Positions from the adapter index
     * straight into it, including any ad row.
     */
    public ArrayList<Item> items;
    public LinearLayout modeSwitchPanel;
    public SwitchCompat modeSwitch;
    /**
     * TRUE only when the last successful response held exactly 20 items; it gates the
     * scroll-triggered next-page load.
     */
    public Boolean mHasMore;
    /**
     * TRUE while a scroll-triggered next-page load runs, which tells the response handler to
     * append rather than clear; onFeedLoaded resets it.
     */
    public Boolean mLoading;
    public NestedScrollView nestedScrollView;
    public CardView newItemCard;
    public MaterialRippleLayout newItemLayout;
    public CircularImageView newMomentImage;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public TextView textModeSwitch;
    public ImageView viewSplashImage;

    public TimelineAdapter adapter;

    /**
     * Paging cursor sent as itemId. 0 asks for the first page, and each successful response
     * replaces it with the server's itemId for the next call.
     */
    public int itemId = 0;

    /**
     * Number of items the server returned in the last response, not counting the extra ad-row
     * entry. onFeedLoaded uses it to decide whether more pages exist.
     */
    public int arrayLength = 0;

    /**
     * Set once any load finishes, success or failure. Until then the new-item card and mode switch
     * stay hidden and only a loading message shows.
     */
    public Boolean loaded;

    /**
     * Starts an asynchronous fetch whose success and error callbacks both end in onFeedLoaded,
     * which re-enables the switch disabled here.
     */
    public final void loadFeed() {
        this.refreshLayout.setRefreshing(true);
        // The switch is re-enabled only in onFeedLoaded, so the mode cannot change while this
        // request is pending.
        this.modeSwitch.setEnabled(false);
        // feedMode 1 selects feeds.get; any other value selects stream.get.
        String url = App.getInstance().feedMode != 1 ? App.SERVER_URL + "api/v2/method/stream.get"
                : App.SERVER_URL + "api/v2/method/feeds.get";
        ApiRequest apiRequest = new ApiRequest(Request.Method.POST, url, new Response.Listener<JSONObject>() {
            @Override
            public final void onResponse(JSONObject response) {
                JSONObject object = (JSONObject) response;
                // The fragment may have been detached while the request was pending, so its list
                // and views are only touched while it is still added.
                if (FeedFragment.this.isAdded() && FeedFragment.this.getActivity() != null) {
                    // A refresh or mode change (mLoading FALSE) replaces the list, while a
                    // next-page load keeps the existing rows and appends.
                    if (!FeedFragment.this.mLoading) {
                        FeedFragment.this.items.clear();
                    }
                    try {
                        // Reset before parsing, so an error reply or a missing items array leaves
                        // 0 and onFeedLoaded turns paging off.
                        FeedFragment.this.arrayLength = 0;
                        if (!object.getBoolean("error")) {
                            // The cursor is stored before the items are read and becomes the
                            // itemId sent for the next page.
                            FeedFragment.this.itemId = object.getInt("itemId");
                            if (object.has("items")) {
                                JSONArray itemsArray = object.getJSONArray("items");
                                FeedFragment.this.arrayLength = itemsArray.length();
                                if (FeedFragment.this.arrayLength > 0) {
                                    for (int index = 0; index < itemsArray.length(); index++) {
                                        JSONObject itemObject = (JSONObject) itemsArray.get(index);
                                        Item item = new Item(itemObject);
                                        // Regular rows are marked ad 0. With 20 items and ads on,
                                        // 21 rows are added: items 0 to 16, an ad-flagged copy of
                                        // item 16, then items 17 to 19.
                                        item.ad = 0;
                                        FeedFragment.this.items.add(item);
                                        // one extra ad row (ad 1) follows the 17th item when enabled
                                        if (index == 16 && App.getInstance().adsEnabled == 1) {
                                            Item extraItem = new Item(itemObject);
                                            extraItem.ad = 1;
                                            FeedFragment.this.items.add(extraItem);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs even after a JSON error, so the spinner stops and paging flags are
                        // recomputed from whatever arrayLength reached.
                        FeedFragment.this.onFeedLoaded();
                    }
                } else {
                    Log.e("ERROR", "FeedFragment Not Added to Activity");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                // A network error also ends in onFeedLoaded. arrayLength is not reset on this
                // path, so mHasMore is recomputed from the last successful response.
                if (FeedFragment.this.isAdded() && FeedFragment.this.getActivity() != null) {
                    FeedFragment.this.onFeedLoaded();
                    return;
                }
                Log.e("ERROR", "FeedFragment Not Added to Activity");
            }
        }) {
            @Override
            public final Map<String, String> getParams() {
                // Params are built when Volley sends the request, so itemId is read at that moment
                // rather than when loadFeed ran.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("accountId", Long.toString(App.getInstance().accountId));
                hashMap.put("accessToken", App.getInstance().accessToken);
                hashMap.put("itemId", Integer.toString(FeedFragment.this.itemId));
                hashMap.put("language", App.getInstance().getLanguage());
                return hashMap;
            }
        };
        App.getInstance().addToRequestQueue(apiRequest);
    }

    /**
     * Loads the stored avatar URL through the app's ImageLoader, with the default photo as both
     * placeholder and error image. When no URL is stored it sets the default photo directly, and
     * it does nothing while the fragment is detached.
     */
    public final void loadProfileImage() {
        if (isAdded()) {
            if (App.getInstance().getAvatarUrl() != null && App.getInstance().getAvatarUrl().length() > 0) {
                App.getInstance().getImageLoader().get(App.getInstance().getAvatarUrl(), ImageLoader.getImageListener(this.newMomentImage, R.drawable.profile_default_photo, R.drawable.profile_default_photo));
            } else {
                this.newMomentImage.setImageResource(R.drawable.profile_default_photo);
            }
        }
    }

    /**
     * Request code 8 (new item) reloads from the first page. Code 10 replaces the item at the
     * returned position with the returned item, and code 12 (repost) marks the item at the
     * returned position as reposted and bumps its count locally.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8 && resultCode == Activity.RESULT_OK && data != null) {
            this.itemId = 0;
            loadFeed();
            return;
        }
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            int position = data.getIntExtra("position", 0);
            if (data.getExtras() != null) {
                this.items.set(position, (Item) data.getExtras().getParcelable("item"));
            }
            this.adapter.notifyDataSetChanged();
            return;
        }
        if (requestCode != 12 || resultCode != Activity.RESULT_OK) {
            return;
        }
        // The position defaults to 0 when the extra is absent and indexes items directly.
        int position = data.getIntExtra("position", 0);
        Item item = this.items.get(position);
        item.myRepost = Boolean.TRUE;
        item.repostsCount++;
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Binds views and listeners to the retained adapter and list, so a re-created view shows the
     * existing rows without a new request.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_feed, viewGroup, false);
        this.refreshLayout = (SwipeRefreshLayout) inflate.findViewById(R.id.container_items);
        this.refreshLayout.setOnRefreshListener(this);
        this.modeSwitchPanel = (LinearLayout) inflate.findViewById(R.id.mode_switch_panel);
        this.textModeSwitch = (TextView) inflate.findViewById(R.id.mode_switch_panel_title);
        this.modeSwitch = (SwitchCompat) inflate.findViewById(R.id.mode_switch);
        // Hidden (GONE, 8) until the first load finishes; onFeedLoaded makes it visible (0).
        if (!this.loaded.booleanValue()) {
            this.modeSwitchPanel.setVisibility(8);
        }
        // The listener is cleared before setChecked, so syncing the switch to the stored mode does
        // not trigger a reload.
        this.modeSwitch.setOnCheckedChangeListener(null);
        if (App.getInstance().feedMode == 1) {
            this.modeSwitch.setChecked(true);
            this.textModeSwitch.setText(R.string.label_feed_mode_1);
        } else {
            this.modeSwitch.setChecked(false);
            this.textModeSwitch.setText(R.string.label_feed_mode_0);
        }
        // A user toggle saves the new mode, resets the cursor and reloads from the first page.
        this.modeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    App.getInstance().feedMode = 1;
                    FeedFragment.this.textModeSwitch.setText(R.string.label_feed_mode_1);
                } else {
                    App.getInstance().feedMode = 0;
                    FeedFragment.this.textModeSwitch.setText(R.string.label_feed_mode_0);
                }
                App.getInstance().saveData();
                FeedFragment.this.itemId = 0;
                FeedFragment.this.loadFeed();
            }
        });
        this.emptyDescText = (TextView) inflate.findViewById(R.id.desc);
        this.emptyMessageText = (TextView) inflate.findViewById(R.id.message);
        this.viewSplashImage = (ImageView) inflate.findViewById(R.id.splash);
        this.emptyDescText.setVisibility(8);
        this.bottomSheet = inflate.findViewById(R.id.bottom_sheet);
        this.bottomSheetBehavior = BottomSheetBehavior.from(this.bottomSheet);
        this.newItemCard = (CardView) inflate.findViewById(R.id.newItemBox);
        this.newItemLayout = (MaterialRippleLayout) inflate.findViewById(R.id.newItemButton);
        if (!this.loaded.booleanValue()) {
            this.newItemCard.setVisibility(8);
        }
        this.newItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Request code 8 is handled in onActivityResult by reloading the feed from the
                // first page.
                FeedFragment.this.startActivityForResult(new Intent(FeedFragment.this.getActivity(), NewItemActivity.class), 8);
            }
        });
        this.newMomentImage = (CircularImageView) inflate.findViewById(R.id.newItemImage);
        TextView textView = (TextView) inflate.findViewById(R.id.newItemTitle);
        loadProfileImage();
        this.nestedScrollView = (NestedScrollView) inflate.findViewById(R.id.nested_view);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view);
        // The adapter calls back with the tapped item, an action code and the item's position in
        // items.
        this.adapter.listener = new TimelineAdapter.OnItemActionListener() {
            @Override
            public final void onItemAction(Item item, int action, int position) {
                FeedFragment fragment = FeedFragment.this;
                // 14 opens the item's action sheet, 15 asks to repost the item
                if (action == 14) {
                    BottomSheetBehavior behavior = fragment.bottomSheetBehavior;
                    // The fragment's own bottom sheet is collapsed if expanded before the item
                    // sheet opens on top.
                    if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                    View inflate = fragment.getLayoutInflater().inflate(R.layout.item_action_sheet_list, null);
                    MaterialRippleLayout loginButton = (MaterialRippleLayout) inflate.findViewById(R.id.login_button);
                    MaterialRippleLayout signupButton = (MaterialRippleLayout) inflate.findViewById(R.id.signup_button);
                    // The login, signup, pin and both URL buttons are hidden in every case, so
                    // only edit, delete, share, repost and report can show.
                    loginButton.setVisibility(8);
                    signupButton.setVisibility(8);
                    MaterialRippleLayout editButton = (MaterialRippleLayout) inflate.findViewById(R.id.edit_button);
                    MaterialRippleLayout deleteButton = (MaterialRippleLayout) inflate.findViewById(R.id.delete_button);
                    MaterialRippleLayout shareButton = (MaterialRippleLayout) inflate.findViewById(R.id.share_button);
                    MaterialRippleLayout repostButton = (MaterialRippleLayout) inflate.findViewById(R.id.repost_button);
                    MaterialRippleLayout reportButton = (MaterialRippleLayout) inflate.findViewById(R.id.report_button);
                    MaterialRippleLayout openUrlButton = (MaterialRippleLayout) inflate.findViewById(R.id.open_url_button);
                    MaterialRippleLayout copyUrlButton = (MaterialRippleLayout) inflate.findViewById(R.id.copy_url_button);
                    MaterialRippleLayout pinButton = (MaterialRippleLayout) inflate.findViewById(R.id.pin_button);
                    pinButton.setVisibility(8);
                    openUrlButton.setVisibility(8);
                    copyUrlButton.setVisibility(8);
                    Item selectedItem = fragment.items.get(position);
                    long fromUserId = selectedItem.fromUserId;
                    long accountId = App.getInstance().accountId;
                    editButton.setVisibility(8);
                    // Own posts get delete, and edit only when not a repost (repostId 0). Other
                    // users' posts get repost and report instead, and share shows in both cases.
                    if (fromUserId == accountId) {
                        if (selectedItem.repostId == 0) {
                            editButton.setVisibility(0);
                        }
                        deleteButton.setVisibility(0);
                        repostButton.setVisibility(8);
                        reportButton.setVisibility(8);
                    } else {
                        deleteButton.setVisibility(8);
                        repostButton.setVisibility(0);
                        reportButton.setVisibility(0);
                    }
                    // Each handler is bound to this fragment and the tapped position, so the list
                    // must not shift while the sheet is open.
                    editButton.setOnClickListener(new EditPostClickListener(fragment, selectedItem, position));
                    deleteButton.setOnClickListener(new ItemDeleteClickListener(fragment, position));
                    shareButton.setOnClickListener(new FeedShareClickListener(fragment, position));
                    repostButton.setOnClickListener(new FeedRepostClickListener(fragment, position));
                    reportButton.setOnClickListener(new ReportPostDialogListener(fragment, position));
                    copyUrlButton.setOnClickListener(new CopyPostLinkListener2(fragment, selectedItem));
                    openUrlButton.setOnClickListener(new OpenUrlClickListener2(fragment, selectedItem));
                    fragment.dialog = new BottomSheetDialog(fragment.getActivity());
                    fragment.dialog.setContentView(inflate);
                    fragment.dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    fragment.dialog.show();
                    Dialog sheetDialog = fragment.dialog;
                    // Width and height are set to MATCH_PARENT after show(), copying the current
                    // attributes first so nothing else changes.
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(sheetDialog.getWindow().getAttributes());
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                    sheetDialog.getWindow().setAttributes(layoutParams);
                    fragment.dialog.setOnDismissListener(new DialogDismissListener4(fragment));
                } else if (action == 15) {
                    // Reposting is refused, with a toast, for the user's own posts and for reposts
                    // of the user's posts.
                    if (item.fromUserId != App.getInstance().accountId && item.repostFromUserId != App.getInstance().accountId) {
                        fragment.showRepostDialog(position);
                    } else {
                        Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.msg_not_make_repost), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        // A one-column grid with nested scrolling off, so the outer NestedScrollView does the
        // scrolling and drives paging.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // load the next page once the list is scrolled to the bottom
                if (scrollY == nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight() && !FeedFragment.this.mLoading.booleanValue() && FeedFragment.this.mHasMore.booleanValue() && !FeedFragment.this.refreshLayout.isRefreshing()) {
                    // For example, with content 3000 px tall in a 1200 px view the check matches
                    // at scrollY 1800. Setting mLoading here makes the response append the next
                    // page instead of clearing.
                    FeedFragment.this.refreshLayout.setRefreshing(true);
                    FeedFragment.this.mLoading = Boolean.TRUE;
                    FeedFragment.this.loadFeed();
                }
            }
        });
        // On a restored view that already has rows the empty views are hidden; otherwise the
        // empty-list text shows.
        if (this.adapter.getItemCount() == 0) {
            showEmptyMessage(getText(R.string.label_empty_list).toString());
        } else {
            this.emptyDescText.setVisibility(8);
            this.emptyMessageText.setVisibility(8);
            this.viewSplashImage.setVisibility(8);
        }
        return inflate;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    /**
     * Swipe refresh restarts from the first page when connected. Offline it only stops the spinner
     * and leaves the list as is.
     */
    @Override
    public final void onRefresh() {
        if (App.getInstance().isConnected()) {
            this.itemId = 0;
            loadFeed();
            return;
        }
        this.refreshLayout.setRefreshing(false);
    }

    /**
     * Saves the loaded flag, paging cursor and list rows under the keys onCreate reads back.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("restore", true);
        bundle.putBoolean("loaded", this.loaded.booleanValue());
        bundle.putInt("itemId", this.itemId);
        bundle.putParcelableArrayList("State Adapter Data", this.items);
    }

    /**
     * When the page becomes visible it refreshes the avatar if already loaded. After a 50 ms post
     * it starts the first load if none has finished, rechecking there because the fragment may
     * have been detached or loaded in the meantime.
     */
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (this.loaded.booleanValue()) {
                loadProfileImage();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (FeedFragment.this.isAdded() && !FeedFragment.this.loaded) {
                        FeedFragment.this.showEmptyMessage(FeedFragment.this.getText(R.string.msg_loading_2).toString());
                        FeedFragment.this.loadFeed();
                    }
                }
            }, 50L);
        }
    }

    /**
     * All three flags start FALSE. They are Boolean objects unboxed in conditions, so they must
     * never be left null.
     */
    public FeedFragment() {
        Boolean bool = Boolean.FALSE;
        this.mLoading = bool;
        this.mHasMore = bool;
        this.loaded = bool;
    }

    /**
     * Common end of every load. It marks the fragment loaded, shows the new-item card and mode
     * switch, recomputes mHasMore and redraws the list. It then swaps between list and empty
     * views, and finally clears mLoading and the spinner.
     */
    public final void onFeedLoaded() {
        this.loaded = Boolean.TRUE;
        this.newItemCard.setVisibility(0);
        this.modeSwitchPanel.setVisibility(0);
        this.modeSwitch.setEnabled(true);
        // For example, 20 items gives TRUE, while 7 or 0 items gives FALSE and stops scroll
        // paging.
        this.mHasMore = this.arrayLength != 20 ? Boolean.FALSE : Boolean.TRUE;
        this.adapter.notifyDataSetChanged();
        if (this.adapter.getItemCount() == 0) {
            // The empty message is only set while the fragment is visible.
            if (isVisible()) {
                showEmptyMessage(getText(R.string.label_empty_list).toString());
            }
        } else {
            this.emptyDescText.setVisibility(8);
            this.emptyMessageText.setVisibility(8);
            this.viewSplashImage.setVisibility(8);
        }
        this.mLoading = Boolean.FALSE;
        this.refreshLayout.setRefreshing(false);
    }

    /**
     * Yes opens NewItemActivity with the item and its position under request code 12, which
     * onActivityResult uses to mark that item as reposted.
     */
    public final void showRepostDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getText(R.string.label_post_share));
        CharSequence message = getText(R.string.label_post_share_desc);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setNegativeButton(getText(R.string.action_no), new ShareCancelListener());
        builder.setPositiveButton(getText(R.string.action_yes), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                Item item = FeedFragment.this.items.get(position);
                Intent intent = new Intent(FeedFragment.this.getActivity(), NewItemActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("repost", item);
                FeedFragment.this.startActivityForResult(intent, 12);
            }
        });
        builder.show();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Shows the text together with the splash image. The description appears only after a load in
     * feed mode 1, is hidden before any load, and keeps its current visibility after a load in
     * other modes.
     */
    public final void showEmptyMessage(String str) {
        if (this.loaded) {
            if (App.getInstance().feedMode == 1) {
                this.emptyDescText.setVisibility(0);
            }
        } else {
            this.emptyDescText.setVisibility(8);
        }
        this.emptyMessageText.setText(str);
        this.emptyMessageText.setVisibility(0);
        this.viewSplashImage.setVisibility(0);
    }

    /**
     * The fragment is retained across configuration changes. When it is re-created from saved
     * state, the list, loaded flag and cursor come from the bundle, and a new adapter wraps that
     * list.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRetainInstance(true);
        if (bundle != null) {
            this.items = bundle.getParcelableArrayList("State Adapter Data");
            this.adapter = new TimelineAdapter(getActivity(), this.items);
            bundle.getBoolean("restore");
            this.loaded = bundle.getBoolean("loaded");
            this.itemId = bundle.getInt("itemId");
            return;
        }
        // A new fragment starts with an empty list, not loaded, with the cursor at the first page.
        this.items = new ArrayList<>();
        this.adapter = new TimelineAdapter(getActivity(), this.items);
        this.loaded = Boolean.FALSE;
        this.itemId = 0;
    }
}
