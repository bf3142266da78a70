/*
 * Loads one user's profile, shows it, and lets the viewer act on it. onCreate resolves the profile
 * id and builds the post adapter. onCreateView wires the views and either redraws the retained
 * profile or starts loadProfile, and a successful profile.get then calls loadFriends and
 * loadPosts, which both need the parsed profile. Scrolling to the bottom fetches further post
 * pages through the itemId cursor. The shared loading flag and the progress dialog keep one
 * follow, friend or gift request running at a time, and every network callback checks that the
 * fragment is still attached before touching views.
 */
package com.zenvedex.social;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenvedex.social.app.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.social.ui.FriendsSpotlightAdapter;
import app.social.ui.GiftAdapter;
import app.social.ui.ProfilePagerAdapter;
import app.social.ui.TimelineAdapter;
import app.ui.BlockClickListener;
import app.ui.CopyProfileLinkClickListener;
import app.ui.DeleteConfirmClickListener2;
import app.ui.DismissDialogClickListener;
import app.ui.EditItemClickListener4;
import app.ui.FollowRequest;
import app.ui.OpenAccountSettingsClickListener;
import app.ui.OpenProfileLinkListener;
import app.ui.ProfileActionListener;
import app.ui.ProfileDialogDismissListener;
import app.ui.ProfileErrorListener2;
import app.ui.ProfileFragmentErrorListener;
import app.ui.ProfileGalleryFragment;
import app.ui.ProfileGiftsFragment;
import app.ui.ProfileRefreshClickListener;
import app.ui.ProfileResponseListener;
import app.ui.ProfileResponseListener2;
import app.ui.RemoveFriendRequest;
import app.ui.ReportClickListener3;
import app.ui.ReportDialogClickListener2;
import app.ui.ShareItemClickListener;
import model.Item;
import model.Profile;
import social.api.ApiRequest;
import social.api.GiftsErrorListener;
import social.api.GiftsLoadListener;
import social.api.PinItem;
import social.api.RejectFriendRequest;
import social.api.SelectGifts;

/**
 * One profile (the long argument "profileId"): header, counters, friends strip, gift picker, the
 * photo and gift pages, and the profile's posts. Three sheets: sheetDialog (main action, refresh,
 * block, edit), actionsDialog (link, page, report) and optionsDialog (gift, photos, gifts).
 */
public class ProfileFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onCreate; a 0 from the arguments becomes the signed-in account id.
     */
    public long profileId;
    /**
     * Null until profile.get succeeds. The sheets and follow return early without it, and the post
     * and friends requests only run after it is set.
     */
    public Profile profile;
    public ArrayList<Item> items;
    public ArrayList<Profile> friends;
    public TimelineAdapter adapter;
    public FriendsSpotlightAdapter friendsAdapter;
    public GiftAdapter giftsAdapter;
    public ProfilePagerAdapter pagerAdapter;
    /**
     * True while a follow, friend, reject or gift request is running. It blocks new ones and makes
     * onCreateView show the progress dialog again after the view is rebuilt.
     */
    public Boolean loading = false;
    /**
     * Paging cursor for wall.get: 0 asks for the first page, and each reply sets it to the value
     * the server returns for the next request.
     */
    public int itemId = 0;
    /**
     * True when the last page came back full (20 posts); the scroll listener only loads more while
     * it holds.
     */
    public boolean hasMore = false;
    /**
     * Index into App's gift list of the chosen gift, or -1 when none is picked; sendGift does
     * nothing while it is -1.
     */
    public int selectedGiftIndex = -1;

    public SwipeRefreshLayout refreshLayout;
    public ProgressDialog progressDialog;
    public BottomSheetDialog sheetDialog;
    public BottomSheetDialog actionsDialog;
    public BottomSheetDialog optionsDialog;
    /**
     * The post sheet that is open now; its pin row dismisses it through this field.
     */
    public BottomSheetDialog bottomSheetDialog;

    public ImageView photoImage;
    public TextView fullnameText, usernameText, locationText, bioText, messageText;
    public TextView followersText, friendsText, postsText, giftsText;
    public Button followButton;
    public LinearLayout giftPicker, giftPreview;
    public ImageView giftImage;
    public EditText giftMessage;
    public Button giftConfirm;
    public RecyclerView friendsView, recyclerView;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment survives configuration changes, so profile, items and the paging state stay
        // and onCreateView can redraw without reloading.
        setRetainInstance(true);
        profileId = getArguments() != null ? getArguments().getLong("profileId", 0) : 0;
        // Example: ProfileActivity started without the extra passes 0, so the profile of the
        // signed-in account is shown.
        if (profileId == 0) {
            profileId = App.getInstance().accountId;
        }
        items = new ArrayList<>();
        friends = new ArrayList<>();
        // The own profile marks pinned posts.
        if (profileId == App.getInstance().accountId) {
            adapter = new TimelineAdapter(getActivity(), items, 0);
        } else {
            adapter = new TimelineAdapter(getActivity(), items);
        }
        // Created once with the fragment and not cancellable, so the user cannot dismiss it while
        // a request is in flight; showing and hiding go through showProgress and hideProgress.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.msg_loading));
        progressDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.container_items);
        refreshLayout.setOnRefreshListener(this);
        photoImage = (ImageView) view.findViewById(R.id.profile_photo);
        fullnameText = (TextView) view.findViewById(R.id.profile_fullname);
        usernameText = (TextView) view.findViewById(R.id.profile_username);
        locationText = (TextView) view.findViewById(R.id.profile_location);
        bioText = (TextView) view.findViewById(R.id.profile_bio);
        messageText = (TextView) view.findViewById(R.id.message);
        followersText = (TextView) view.findViewById(R.id.followers_count);
        friendsText = (TextView) view.findViewById(R.id.friends_count);
        postsText = (TextView) view.findViewById(R.id.posts_count);
        giftsText = (TextView) view.findViewById(R.id.gifts_count);
        followButton = (Button) view.findViewById(R.id.follow_button);
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                follow();
            }
        });
        view.findViewById(R.id.sheet_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSheetDialog();
            }
        });
        view.findViewById(R.id.actions_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActionsDialog();
            }
        });
        view.findViewById(R.id.options_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionsDialog();
            }
        });

        giftPicker = (LinearLayout) view.findViewById(R.id.gift_picker);
        giftPreview = (LinearLayout) view.findViewById(R.id.gift_preview);
        giftImage = (ImageView) view.findViewById(R.id.gift_image);
        giftMessage = (EditText) view.findViewById(R.id.gift_message);
        giftConfirm = (Button) view.findViewById(R.id.gift_confirm);
        giftConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift();
            }
        });
        // The adapter is given App's gift list, and sendGift looks up the picked gift in that same
        // App list by selectedGiftIndex, so the two must stay in the same order.
        giftsAdapter = new GiftAdapter(getActivity(), App.getInstance().getGifts());
        giftsAdapter.listener = new GiftSelectHandler(this, giftImage, giftPicker, giftPreview, giftConfirm);
        RecyclerView giftsView = (RecyclerView) view.findViewById(R.id.gifts_recycler);
        giftsView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        giftsView.setAdapter(giftsAdapter);

        friendsAdapter = new FriendsSpotlightAdapter(getActivity(), friends);
        friendsAdapter.listener = new FriendsSpotlightClickHandler(this);
        friendsView = (RecyclerView) view.findViewById(R.id.friends_recycler);
        friendsView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        friendsView.setAdapter(friendsAdapter);

        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // The child fragment manager makes the page fragments belong to this fragment. Page 0 is
        // the photo gallery and page 1 the gifts, the order onOptionSelected relies on.
        pagerAdapter = new ProfilePagerAdapter(getChildFragmentManager());
        pagerAdapter.addFragment(ProfileGalleryFragment.newInstance(profileId));
        pagerAdapter.addFragment(ProfileGiftsFragment.newInstance(profileId));
        viewPager.setAdapter(pagerAdapter);

        adapter.listener = new TimelineAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(Item item, int action, int position) {
                // 14 opens the post's action sheet
                if (action == 14) {
                    showItemSheet(item, position);
                }
            }
        };
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // Nested scrolling is off, so the list grows to full height inside the NestedScrollView
        // instead of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // The posts scroll with the page; its bottom loads the next page.
        ((NestedScrollView) view.findViewById(R.id.nested_view)).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The end is reached when scrollY equals the content height minus the viewport
                // height, e.g. 3000 - 1200 = 1800. hasMore and the refreshing check keep a second
                // request from starting while one is running.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() && hasMore && !refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(true);
                    loadPosts();
                }
            }
        });

        // A retained profile is redrawn at once; only the first creation, with no profile yet,
        // shows the spinner and calls loadProfile.
        if (profile != null) {
            updateLayout();
            updateCounters();
        } else {
            refreshLayout.setRefreshing(true);
            loadProfile();
        }
        // Brings the progress dialog back on a rebuilt view if a request started earlier is still
        // running.
        if (loading) {
            showProgress();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is hidden together with the view so it is not left showing; loading stays
        // set, and onCreateView shows the dialog again.
        hideProgress();
    }

    @Override
    public void onRefresh() {
        // Resetting the cursor makes the next loadPosts reply replace the list instead of
        // appending to it.
        itemId = 0;
        loadProfile();
    }

    /**
     * profile.get, then the friends strip and the first page of posts.
     */
    public void loadProfile() {
        ApiRequest request = new ApiRequest(Request.Method.POST, App.SERVER_URL + "api/v2/method/profile.get", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply can arrive after the user has left the screen, and this check keeps it
                // from touching the views or resources of a detached fragment.
                if (!isAdded() || getActivity() == null) {
                    Log.e("ERROR", "ProfileFragment Not Added to Activity");
                    return;
                }
                try {
                    // An error flag from the server leaves the previous profile, if any, in place
                    // and shows the loading error.
                    if (response.getBoolean("error")) {
                        showLoadingError();
                        return;
                    }
                    // The profile must be set before loadFriends and loadPosts, which read
                    // profile.id when their requests are built.
                    profile = new Profile(response);
                    updateLayout();
                    updateCounters();
                    loadFriends();
                    loadPosts();
                } catch (JSONException e) {
                    e.printStackTrace();
                    showLoadingError();
                }
            }
        }, new ProfileErrorListener2(this)) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("accountId", Long.toString(App.getInstance().accountId));
                params.put("accessToken", App.getInstance().accessToken);
                params.put("profileId", Long.toString(profileId));
                return params;
            }
        };
        App.getInstance().addToRequestQueue(request);
    }

    /**
     * wall.get: the profile's posts, one page of 20 from itemId (0 = the first page, which
     * replaces the list).
     */
    public void loadPosts() {
        ApiRequest request = new ApiRequest(Request.Method.POST, App.SERVER_URL + "api/v2/method/wall.get", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                try {
                    if (!response.getBoolean("error")) {
                        if (itemId == 0) {
                            items.clear();
                        }
                        // The list is cleared first and the new cursor taken after, because once
                        // this line runs, itemId no longer tells whether this was the first page.
                        itemId = response.getInt("itemId");
                        JSONArray array = response.getJSONArray("items");
                        for (int i = 0; i < array.length(); i++) {
                            items.add(new Item(array.getJSONObject(i)));
                        }
                        // A full page means there may be more. For example, 20 posts set hasMore
                        // and 13 clear it. With exactly 40 posts, the third request returns 0 and
                        // ends paging.
                        hasMore = array.length() == 20;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success, on an error flag and on bad JSON alike, so the spinner
                    // always stops once a reply arrives.
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stops the spinner only while attached. A failed page leaves hasMore and itemId
                // unchanged, so reaching the bottom again retries the same page.
                if (isAdded() && getActivity() != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("accountId", Long.toString(App.getInstance().accountId));
                params.put("accessToken", App.getInstance().accessToken);
                // Uses the loaded profile's id, so this must only run after profile.get has
                // succeeded.
                params.put("profileId", Long.toString(profile.id));
                params.put("itemId", Integer.toString(itemId));
                return params;
            }
        };
        App.getInstance().addToRequestQueue(request);
    }

    /**
     * friends.get: the first page of the profile's friends for the friends strip.
     */
    public void loadFriends() {
        ApiRequest request = new ApiRequest(Request.Method.POST, App.SERVER_URL + "api/v2/method/friends.get", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                try {
                    // Cleared before the error check, so an error reply leaves the strip empty and
                    // hidden rather than showing the old friends.
                    friends.clear();
                    if (!response.getBoolean("error")) {
                        JSONArray array = response.getJSONArray("items");
                        for (int i = 0; i < array.length(); i++) {
                            friends.add(new Profile(array.getJSONObject(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    friendsAdapter.notifyDataSetChanged();
                    // The strip takes no room when the profile has no friends to show.
                    friendsView.setVisibility(friends.size() > 0 ? View.VISIBLE : View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure is only logged, and the strip keeps whatever it showed before.
                Log.e("ERROR", "friends.get " + error);
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("accountId", Long.toString(App.getInstance().accountId));
                params.put("accessToken", App.getInstance().accessToken);
                params.put("profileId", Long.toString(profile.id));
                // Always the first page; the strip does not page further.
                params.put("itemId", "0");
                return params;
            }
        };
        App.getInstance().addToRequestQueue(request);
    }

    /**
     * Stops the spinner and shows the generic load error in the message line, which updateLayout
     * hides again on the next successful load.
     */
    public void showLoadingError() {
        refreshLayout.setRefreshing(false);
        messageText.setText(getText(R.string.error_data_loading));
        messageText.setVisibility(View.VISIBLE);
    }

    /**
     * Header texts, photo and the follow button.
     */
    public void updateLayout() {
        // Clears any earlier error or status text now that data has arrived.
        messageText.setVisibility(View.GONE);
        fullnameText.setText(profile.getFullname());
        usernameText.setText("@" + profile.username);
        locationText.setText(profile.getLocation());
        // The location and bio lines are hidden when null or empty so they leave no gap.
        locationText.setVisibility(profile.getLocation() != null && profile.getLocation().length() > 0 ? View.VISIBLE : View.GONE);
        bioText.setText(profile.bio);
        bioText.setVisibility(profile.bio != null && profile.bio.length() > 0 ? View.VISIBLE : View.GONE);
        if (profile.getPhotoUrl() != null && profile.getPhotoUrl().length() > 0) {
            // Volley's ImageLoader shows the default photo while loading and again if the request
            // fails.
            App.getInstance().getImageLoader().get(profile.getPhotoUrl(), ImageLoader.getImageListener(photoImage, R.drawable.profile_default_photo, R.drawable.profile_default_photo));
        } else {
            photoImage.setImageResource(R.drawable.profile_default_photo);
        }
        followButton.setText(profile.follow ? R.string.action_unfollow : R.string.action_follow);
        followButton.setVisibility(profile.id == App.getInstance().accountId ? View.GONE : View.VISIBLE);
        // getActivity can be null while the fragment is not attached.
        if (getActivity() != null) {
            getActivity().setTitle(profile.getFullname());
        }
    }

    public void updateCounters() {
        // The photo and gift pages take no room while both are empty.
        viewPager.setVisibility(profile.photosCount + profile.giftsCount > 0 ? View.VISIBLE : View.GONE);
        followersText.setText(getString(R.string.label_followers_of, profile.followersCount));
        friendsText.setText(getString(R.string.label_friends_of, profile.friendsCount));
        postsText.setText(getString(R.string.label_posts_of, profile.postsCount));
        giftsText.setText(getString(R.string.label_gifts_of, profile.giftsCount));
    }

    public void showProgress() {
        // Both helpers check the current state first, so calling them twice in a row shows or
        // dismisses the dialog only once.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Writes to the same message line that updateLayout hides once a profile loads.
     */
    public void showMessage(String message) {
        messageText.setText(message);
        messageText.setVisibility(View.VISIBLE);
    }

    /**
     * Follow or unfollow (profile.follow toggles).
     */
    public void follow() {
        // Ignored before the profile is loaded or while another request runs, so a double tap
        // sends a single request.
        if (profile == null || loading) {
            return;
        }
        loading = true;
        showProgress();
        App.getInstance().addToRequestQueue(new FollowRequest(this, new ProfileResponseListener2(this), new ProfileFragmentErrorListener(this)));
    }

    /**
     * The main action of the sheet: remove a friend, reject a friend request from the profile, or
     * else follow / unfollow.
     */
    public void performAction() {
        // The order matters: a friend is removed even if the request flag is also set, and follow
        // is the fallback. showSheetDialog labels its action row in the same order, so the label
        // matches what runs.
        if (profile.friend) {
            loading = true;
            showProgress();
            App.getInstance().addToRequestQueue(new RemoveFriendRequest(this, new ProfileResponseListener(this), new ProfileFragmentErrorListener(this)));
        } else if (profile.requestReceived) {
            loading = true;
            showProgress();
            App.getInstance().addToRequestQueue(new RejectFriendRequest(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (!isAdded() || getActivity() == null) {
                        return;
                    }
                    // optBoolean defaults to true, so a reply without the error field counts as
                    // failure and the flag stays set.
                    if (!response.optBoolean("error", true)) {
                        profile.requestReceived = false;
                    }
                    // loading is cleared and the dialog hidden whether or not the server accepted
                    // the rejection.
                    loading = false;
                    hideProgress();
                }
            }, new ProfileFragmentErrorListener(this), profile.id));
        } else {
            follow();
        }
    }

    /**
     * The options sheet: 0 sends a gift, 1 shows the photos page, 2 the received gifts page.
     */
    public void onOptionSelected(int position) {
        switch (position) {
            case 0:
                showGiftPicker();
                break;
            case 1:
            case 2:
                // Maps option 1 to page 0 (photos) and option 2 to page 1 (gifts), the order in
                // which the pager was filled in onCreateView. The rows array in showOptionsDialog
                // lists gift, photos, gifts in the same order. Any other position does nothing.
                viewPager.setCurrentItem(position - 1);
                break;
        }
    }

    /**
     * Opens the gift picker with a fresh catalogue (gifts.select).
     */
    public void showGiftPicker() {
        // Starts with nothing picked, so the preview and the confirm button stay hidden until a
        // tile is chosen.
        selectedGiftIndex = -1;
        giftPreview.setVisibility(View.GONE);
        giftConfirm.setVisibility(View.GONE);
        giftPicker.setVisibility(View.VISIBLE);
        // The shared list is emptied and the adapter told at once, so no stale tiles stay on
        // screen while SelectGifts loads the fresh catalogue.
        App.getInstance().getGifts().clear();
        giftsAdapter.notifyDataSetChanged();
        App.getInstance().addToRequestQueue(new SelectGifts(new GiftsLoadListener(giftsAdapter), new GiftsErrorListener(giftsAdapter)));
    }

    /**
     * gifts.send with the selected gift; the reply's balance becomes the app's balance.
     */
    public void sendGift() {
        // There is nothing to send without a picked gift, and no second send can start while one
        // is running.
        if (selectedGiftIndex < 0 || loading) {
            return;
        }
        // The gift id and the message are read now and captured, so typing or picking again after
        // the tap does not change what is sent.
        final long giftId = App.getInstance().getGifts().get(selectedGiftIndex).id;
        final String message = giftMessage.getText().toString();
        loading = true;
        showProgress();
        ApiRequest request = new ApiRequest(Request.Method.POST, App.SERVER_URL + "api/v2/method/gifts.send", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                try {
                    if (!response.getBoolean("error")) {
                        // The server's balance replaces the local one and is saved, so the app
                        // never works out the cost itself.
                        App.getInstance().balance = response.getInt("balance");
                        App.getInstance().saveData();
                        // Counted locally so the label updates without reloading the profile; a
                        // pull to refresh brings the server's count.
                        profile.giftsCount++;
                        updateCounters();
                        giftPreview.setVisibility(View.GONE);
                        giftConfirm.setVisibility(View.GONE);
                        giftMessage.setText("");
                        // Resetting the index means another tap on confirm does nothing until a
                        // new gift is picked.
                        selectedGiftIndex = -1;
                        Toast.makeText(getActivity(), getString(R.string.msg_gift_sent), Toast.LENGTH_SHORT).show();
                    } else {
                        // Any error flag is reported as a lack of credits.
                        Toast.makeText(getActivity(), getString(R.string.error_credits), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Always clears the lock and the dialog, even when the JSON could not be read.
                    loading = false;
                    hideProgress();
                }
            }
        }, new ProfileFragmentErrorListener(this)) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("accountId", Long.toString(App.getInstance().accountId));
                params.put("accessToken", App.getInstance().accessToken);
                params.put("profileId", Long.toString(profile.id));
                params.put("giftId", Long.toString(giftId));
                params.put("message", message);
                return params;
            }
        };
        App.getInstance().addToRequestQueue(request);
    }

    /**
     * Main action, message, refresh, block / unblock and (own profile) edit.
     */
    public void showSheetDialog() {
        if (profile == null) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.profile_sheet, null);
        // On one's own profile, own hides the action, message and block rows and shows edit
        // instead.
        boolean own = profile.id == App.getInstance().accountId;
        TextView actionLabel = (TextView) view.findViewById(R.id.action_label);
        if (profile.friend) {
            actionLabel.setText(R.string.action_remove_friend);
        } else if (profile.requestReceived) {
            actionLabel.setText(R.string.action_reject_request);
        } else {
            actionLabel.setText(profile.follow ? R.string.action_unfollow : R.string.action_follow);
        }
        ((TextView) view.findViewById(R.id.block_label)).setText(profile.inBlackList ? R.string.action_unblock : R.string.action_block);
        view.findViewById(R.id.action_button).setVisibility(own ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.message_button).setVisibility(own ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.message_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // chatId 0: the chat is found or created by the first message.
                sheetDialog.dismiss();
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("profileId", profile.id);
                intent.putExtra("chatId", 0);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.block_button).setVisibility(own ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.edit_button).setVisibility(own ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.action_button).setOnClickListener(new ProfileActionListener(this));
        view.findViewById(R.id.refresh_button).setOnClickListener(new ProfileRefreshClickListener(this));
        view.findViewById(R.id.block_button).setOnClickListener(new BlockClickListener(this));
        view.findViewById(R.id.edit_button).setOnClickListener(new OpenAccountSettingsClickListener(this));
        // A new sheet is built on every call and kept in sheetDialog so the message row's listener
        // can dismiss it.
        sheetDialog = new BottomSheetDialog(getActivity());
        sheetDialog.setContentView(view);
        sheetDialog.show();
    }

    /**
     * Copy the link, open the page, report (others' profiles).
     */
    public void showActionsDialog() {
        if (profile == null) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.profile_actions_sheet, null);
        view.findViewById(R.id.report_button).setVisibility(profile.id == App.getInstance().accountId ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.copy_url_button).setOnClickListener(new CopyProfileLinkClickListener(this));
        view.findViewById(R.id.open_url_button).setOnClickListener(new OpenProfileLinkListener(this));
        view.findViewById(R.id.report_button).setOnClickListener(new ReportDialogClickListener2(this));
        actionsDialog = new BottomSheetDialog(getActivity());
        actionsDialog.setContentView(view);
        // ProfileDialogDismissListener runs when this sheet closes, however it was closed.
        actionsDialog.setOnDismissListener(new ProfileDialogDismissListener(this));
        actionsDialog.show();
    }

    public void showOptionsDialog() {
        if (profile == null) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.profile_options_sheet, null);
        int[] rows = {R.id.option_gift, R.id.option_photos, R.id.option_gifts};
        for (int i = 0; i < rows.length; i++) {
            // Each row's listener gets its index i: 0 for gift, 1 for photos and 2 for gifts, the
            // same numbering onOptionSelected switches on.
            view.findViewById(rows[i]).setOnClickListener(new DismissDialogClickListener(this, i));
        }
        // The gift row is hidden on one's own profile, so no one can send a gift to themselves.
        view.findViewById(R.id.option_gift).setVisibility(profile.id == App.getInstance().accountId ? View.GONE : View.VISIBLE);
        optionsDialog = new BottomSheetDialog(getActivity());
        optionsDialog.setContentView(view);
        optionsDialog.show();
    }

    /**
     * The post sheet: edit and delete own posts, share, report others'.
     */
    public void showItemSheet(final Item item, int position) {
        View view = getLayoutInflater().inflate(R.layout.item_action_sheet_list, null);
        // The shared item sheet layout also has rows for signed-out and link actions, and they are
        // hidden because this screen does not offer them.
        int[] hidden = {R.id.login_button, R.id.signup_button, R.id.repost_button, R.id.open_url_button, R.id.copy_url_button};
        for (int id : hidden) {
            view.findViewById(id).setVisibility(View.GONE);
        }
        boolean own = item.fromUserId == App.getInstance().accountId;
        // Reposts cannot be edited, only deleted; for example, an own post with repostId 5 shows
        // delete but not edit.
        view.findViewById(R.id.edit_button).setVisibility(own && item.repostId == 0 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.delete_button).setVisibility(own ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.report_button).setVisibility(own ? View.GONE : View.VISIBLE);
        // Only one's own posts on one's own profile can be pinned.
        view.findViewById(R.id.pin_button).setVisibility(own && profile.id == item.fromUserId ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.pin_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field, so the sheet dismissed is the one open now.
                bottomSheetDialog.dismiss();
                pin(item);
            }
        });
        view.findViewById(R.id.edit_button).setOnClickListener(new EditItemClickListener4(this, item, position));
        view.findViewById(R.id.delete_button).setOnClickListener(new DeleteConfirmClickListener2(this, position));
        view.findViewById(R.id.share_button).setOnClickListener(new ShareItemClickListener(this, position));
        view.findViewById(R.id.report_button).setOnClickListener(new ReportClickListener3(this, position));
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    /**
     * items.pin toggles the post's pin; the server keeps one pinned post per account.
     */
    public void pin(final Item item) {
        App.getInstance().addToRequestQueue(new PinItem(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optBoolean defaults to true, so a reply without the error field changes nothing.
                if (!isAdded() || getActivity() == null || response.optBoolean("error", true)) {
                    return;
                }
                // Every post is unpinned locally first so at most one shows as pinned. The tapped
                // post then takes the state the server returned, and optInt gives 0 if the reply
                // lacks the field.
                for (Item i : items) {
                    i.pinned = 0;
                }
                item.pinned = response.optInt("pinned");
                adapter.notifyDataSetChanged();
            }
        }, new ProfileFragmentErrorListener(this), item.id));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3: account settings saved, the profile reloads.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            refreshLayout.setRefreshing(true);
            onRefresh();
        } else if (requestCode == 10 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            // The edited post replaces the one at the returned position; the position defaults to
            // 0 when the extra is missing.
            int position = data.getIntExtra("position", 0);
            items.set(position, (Item) data.getExtras().getParcelable("item"));
            adapter.notifyDataSetChanged();
        } else if (requestCode == 12 && resultCode == Activity.RESULT_OK && data != null) {
            // Marks the post as reposted by the viewer and counts the repost locally, without a
            // reload.
            Item item = items.get(data.getIntExtra("position", 0));
            item.myRepost = true;
            item.repostsCount++;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The gift picker's tile handler (SendGiftListener): the views it swaps when a gift is picked.
     */
    public static final class GiftSelectHandler implements GiftAdapter.GiftClickCallback {
        public final ProfileFragment fragment;
        public final ImageView giftImage;
        public final View pickerView;
        public final View previewView;
        public final View confirmView;

        /**
         * Holds the fragment and the picker, preview, image and confirm views it is given; all
         * references are final and set only here.
         */
        public GiftSelectHandler(ProfileFragment fragment, ImageView giftImage, View pickerView, View previewView, View confirmView) {
            this.fragment = fragment;
            this.giftImage = giftImage;
            this.pickerView = pickerView;
            this.previewView = previewView;
            this.confirmView = confirmView;
        }
    }

    /**
     * The friends strip's tap handler (SpotlightProfileClickListener).
     */
    public static final class FriendsSpotlightClickHandler implements FriendsSpotlightAdapter.SpotlightListener {
        public final ProfileFragment fragment;

        /**
         * Keeps a reference to the owning fragment, the only state this handler has.
         */
        public FriendsSpotlightClickHandler(ProfileFragment fragment) {
            this.fragment = fragment;
        }
    }
}
