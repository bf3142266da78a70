/*
 * Drives ProfileActivity under Robolectric against the test server and checks that taps on the
 * profile page, its sheets and its dialogs change both server.store and the page's text. Most
 * tests create the profile owner with createAccount and sign the app in as a viewer with signUp,
 * so the page shows another account; the own-profile tests open the signed-in account instead.
 * open sets activity and fragment, which text, sheet and the assertions then read. Replies arrive
 * asynchronously, so each UI action is followed by waitFor on fragment.loading or the refresh
 * indicator.
 */
package com.zenvedex.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.zenvedex.social.app.App;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import apiserver.Store;
import app.ui.ProfileGalleryFragment;
import app.ui.ProfileGiftsFragment;

/** Profile: open, follow, friends, block, report, link, menus, edit, gifts, photos, pins, paging. */
public class ProfileTest extends ServerTest {

    /**
     * Set by open, or directly in unknownProfileShowsLoadingError; sheet and text read fragment,
     * so a profile must be opened before they are used.
     */
    private ProfileActivity activity;
    /**
     * The activity's content fragment cast to ProfileFragment; its fields (profile, loading,
     * items, the dialogs) are what the assertions inspect.
     */
    private ProfileFragment fragment;

    /** Opens ProfileActivity as every "profileId" starter does and waits for the profile. */
    private ProfileFragment open(long profileId) {
        Intent intent = new Intent(App.getInstance(), ProfileActivity.class).putExtra("profileId", profileId);
        // setup() takes the activity through create, start and resume, so the fragment has already
        // begun loading the profile when it is fetched on the next line.
        activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        fragment = (ProfileFragment) activity.contentFragment;
        // profile being non-null means the first reply has landed; the refresh indicator must also
        // have stopped before the page's text is asserted.
        waitFor(() -> fragment.profile != null && !fragment.refreshLayout.isRefreshing());
        return fragment;
    }

    /** Opens a sheet with its page button and clicks one of its rows; waits for the request. */
    private void sheet(int button, int row) {
        // The click shows the sheet, which then becomes the newest dialog that
        // ShadowDialog.getLatestDialog returns; the row is looked up in that dialog.
        fragment.getView().findViewById(button).performClick();
        tap(ShadowDialog.getLatestDialog().findViewById(row));
        // idle lets the row's handler start its request before waitFor runs; otherwise loading
        // could still be false from before the tap and the wait would end at once.
        idle();
        waitFor(() -> !fragment.loading);
    }

    /** A MaterialRippleLayout passes its click listener to its child, which the user's tap reaches. */
    private static void tap(View view) {
        (view instanceof MaterialRippleLayout ? ((ViewGroup) view).getChildAt(0) : view).performClick();
    }

    /**
     * Reads a TextView of the profile page by id as a plain string.
     */
    private String text(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /**
     * Puts the given account's accountId and accessToken in front of params, so a server call can
     * be made as an account other than the app's; who is a reply from createAccount or signUp.
     */
    private JSONObject call(JSONObject who, String method, String... params) throws Exception {
        // Four extra slots hold the two credential name, value pairs; for example, two params give
        // an array of six.
        String[] all = new String[params.length + 4];
        all[0] = "accountId";
        all[1] = Long.toString(who.getLong("accountId"));
        all[2] = "accessToken";
        all[3] = who.getString("accessToken");
        System.arraycopy(params, 0, all, 4, params.length);
        return call(method, all);
    }

    private Set<Long> requestsTo(long id) {
        // Reads the server's requests table directly. Map.get returns null for an id that has no
        // entry, so a caller that calls isEmpty on the result needs the entry to exist.
        return server.store.<Map<Long, Set<Long>>>table("requests", HashMap::new).get(id);
    }

    @Test
    public void openAndRefresh() throws Exception {
        // bob exists only on the server; ann becomes the app's account, so the page shows bob as
        // ann sees him.
        long bob = createAccount("bob").getLong("accountId");
        long ann = signUp("ann").getLong("accountId");
        open(bob);
        assertEquals("bob Test", text(R.id.profile_fullname));
        assertEquals("@bob", text(R.id.profile_username));
        assertEquals("0 followers", text(R.id.followers_count));
        // No photos and no gifts: their pages take no room.
        assertEquals(View.GONE, fragment.viewPager.getVisibility());
        // The store is changed directly rather than through the API, so the new name can only
        // appear if the refresh row really fetches the profile again.
        server.store.accounts.get(bob).fullname = "Bob Renamed";
        sheet(R.id.sheet_button, R.id.refresh_button);
        // sheet waits only on loading; this line also waits for the refresh indicator to clear
        // before the name is read.
        waitFor(() -> !fragment.refreshLayout.isRefreshing());
        assertEquals("Bob Renamed", text(R.id.profile_fullname));
        // The guests table is read as a plain Object and checked through its printed form, so the
        // check depends only on it printing guest=<id> for ann's visit.
        assertTrue(server.store.<Object>table("guests", java.util.ArrayList::new).toString().contains("guest=" + ann));
    }

    @Test
    public void followAndUnfollow() throws Exception {
        long bob = createAccount("bob").getLong("accountId");
        long ann = signUp("ann").getLong("accountId");
        open(bob);
        // The first click follows bob; the label and the count change once the reply lands, which
        // the wait on loading covers.
        fragment.followButton.performClick();
        waitFor(() -> !fragment.loading);
        assertTrue(server.store.accounts.get(bob).followers.contains(ann));
        assertEquals("Unfollow", fragment.followButton.getText().toString());
        assertEquals("1 followers", text(R.id.followers_count));
        // A second click on the same button undoes the follow, taking the count from 1 back to 0.
        fragment.followButton.performClick();
        waitFor(() -> !fragment.loading);
        assertFalse(server.store.accounts.get(bob).followers.contains(ann));
        assertEquals("0 followers", text(R.id.followers_count));
    }

    @Test
    public void removeFriend() throws Exception {
        JSONObject bob = createAccount("bob");
        JSONObject ann = signUp("ann");
        // bob follows ann and ann accepts bob's request, so the two are friends before the page
        // opens.
        call(bob, "profile.follow", "profileId", ann.getString("accountId"));
        call(ann, "friends.acceptRequest", "friendId", bob.getString("accountId"));
        open(bob.getLong("accountId"));
        // For a friend, the sheet's action row removes the friendship; both the server's friends
        // set and the page's friend flag are then checked.
        sheet(R.id.sheet_button, R.id.action_button);
        assertTrue(server.store.accounts.get(bob.getLong("accountId")).friends.isEmpty());
        assertFalse(fragment.profile.friend);
        assertEquals("0 followers", text(R.id.followers_count));
    }

    @Test
    public void rejectFriendRequest() throws Exception {
        JSONObject bob = createAccount("bob");
        JSONObject ann = signUp("ann");
        // Without ann's acceptance, bob's follow stays a pending request to ann, so the same
        // action row is labelled as a rejection.
        call(bob, "profile.follow", "profileId", ann.getString("accountId"));
        open(bob.getLong("accountId"));
        fragment.getView().findViewById(R.id.sheet_button).performClick();
        // The sheet is opened by hand here rather than through sheet(), because the label has to
        // be read before the row is tapped.
        assertEquals("Reject friend request", ((TextView) fragment.sheetDialog.findViewById(R.id.action_label)).getText().toString());
        tap(fragment.sheetDialog.findViewById(R.id.action_button));
        waitFor(() -> !fragment.loading);
        // After rejection, ann's entry in the requests table no longer holds bob's request.
        assertTrue(requestsTo(ann.getLong("accountId")).isEmpty());
        assertFalse(fragment.profile.requestReceived);
    }

    @Test
    public void blockAndUnblock() throws Exception {
        long bob = createAccount("bob").getLong("accountId");
        long ann = signUp("ann").getLong("accountId");
        open(bob);
        fragment.getView().findViewById(R.id.sheet_button).performClick();
        // Blocking asks for confirmation, so the row is tapped and then the dialog's positive
        // button is clicked; the unblock below needs no dialog.
        tap(fragment.sheetDialog.findViewById(R.id.block_button));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        waitFor(() -> !fragment.loading);
        assertTrue(server.store.accounts.get(ann).blocked.contains(bob));
        assertEquals(activity.getString(R.string.msg_profile_added_to_blacklist), ShadowToast.getTextOfLatestToast());
        // Once bob is blocked, the same block row unblocks him directly, so the plain sheet helper
        // is enough.
        sheet(R.id.sheet_button, R.id.block_button);
        assertFalse(server.store.accounts.get(ann).blocked.contains(bob));
        assertFalse(fragment.profile.inBlackList);
        assertEquals(activity.getString(R.string.msg_profile_removed_from_blacklist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportProfile() throws Exception {
        long bob = createAccount("bob").getLong("accountId");
        long ann = signUp("ann").getLong("accountId");
        open(bob);
        // The report row opens a list of reasons; the item at index 2 is checked before
        // confirming.
        sheet(R.id.actions_button, R.id.report_button);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().setItemChecked(2, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The toast is asserted before waiting on the store, so it must not depend on the report's
        // reply.
        assertEquals(activity.getString(R.string.label_profile_reported), ShadowToast.getTextOfLatestToast());
        waitFor(() -> !server.store.reports.isEmpty());
        // The creation time is copied from the stored report, so the equality tests only reporter
        // ann, target bob and the other fields; the 2 is the list index checked above.
        assertEquals(new Store.Report(ann, bob, 1, 2, server.store.reports.get(0).createAt()), server.store.reports.get(0));
    }

    @Test
    public void copyAndOpenProfileLink() throws Exception {
        long bob = createAccount("bob").getLong("accountId");
        signUp("ann");
        open(bob);
        // Copy puts the server URL plus the username on the clipboard and closes the actions
        // dialog, as the null check below confirms.
        sheet(R.id.actions_button, R.id.copy_url_button);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(App.SERVER_URL + "bob", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.msg_profile_link_copied), ShadowToast.getTextOfLatestToast());
        assertEquals(null, fragment.actionsDialog);
        // Open link starts a VIEW intent with the same URL; Robolectric records the intent instead
        // of launching anything.
        sheet(R.id.actions_button, R.id.open_url_button);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(App.SERVER_URL + "bob", page.getDataString());
    }

    @Test
    public void mainActionRefusedWhenBlockedByProfile() throws Exception {
        JSONObject bob = createAccount("bob");
        JSONObject ann = signUp("ann");
        // bob blacklists ann through the API before the page opens, so the profile arrives with
        // actionDisabled set.
        call(bob, "blacklist.add", "profileId", ann.getString("accountId"), "reason", "");
        open(bob.getLong("accountId"));
        assertTrue(fragment.profile.actionDisabled);
        // Tapping the action row then only shows an error toast, and bob's followers never gain
        // ann.
        sheet(R.id.sheet_button, R.id.action_button);
        assertEquals(activity.getString(R.string.error_action), ShadowToast.getTextOfLatestToast());
        assertFalse(server.store.accounts.get(bob.getLong("accountId")).followers.contains(ann.getLong("accountId")));
    }

    @Test
    public void optionsMenuAndSendGift() throws Exception {
        long bob = createAccount("bob").getLong("accountId");
        long ann = signUp("ann").getLong("accountId");
        // The balance is set both on the server and in the app's copy; each is checked at the end
        // to drop from 30 to 10.
        server.store.accounts.get(ann).balance = 30;
        App.getInstance().balance = 30;
        open(bob);
        sheet(R.id.options_button, R.id.option_gifts);
        // The gifts row switches the pager to its second page, index 1.
        assertEquals(1, fragment.viewPager.getCurrentItem());
        // Opened twice: the catalogue is loaded afresh, not doubled.
        sheet(R.id.options_button, R.id.option_gift);
        // Each open starts a fresh catalogue load, so the count is awaited after both opens.
        waitFor(() -> App.getInstance().getGifts().size() == 6);
        sheet(R.id.options_button, R.id.option_gift);
        waitFor(() -> App.getInstance().getGifts().size() == 6);
        // idle lets any late reply land before the final count, so a list that had been appended
        // to would show here.
        idle();
        assertEquals(6, App.getInstance().getGifts().size());
        // Holders are created and bound by hand, with an unrelated RecyclerView as the parent,
        // because the gift list is never laid out in this test.
        RecyclerView.ViewHolder holder = fragment.giftsAdapter.createViewHolder(fragment.friendsView, 0);
        // With a balance of 30, the gift at position 4 cannot be paid for, so tapping it only
        // shows error_credits.
        fragment.giftsAdapter.onBindViewHolder(holder, 4);
        tap(holder.itemView);
        assertEquals(activity.getString(R.string.error_credits), ShadowToast.getTextOfLatestToast());
        // The same holder is rebound to position 1, which is affordable and opens the confirm area
        // with its message field.
        fragment.giftsAdapter.onBindViewHolder(holder, 1);
        tap(holder.itemView);
        assertEquals(View.VISIBLE, fragment.giftConfirm.getVisibility());
        fragment.giftMessage.setText("Hi");
        fragment.giftConfirm.performClick();
        waitFor(() -> !fragment.loading);
        // 30 minus the price leaves 10, so the gift at position 1 costs 20 here.
        assertEquals(10, server.store.accounts.get(ann).balance);
        assertEquals(10, App.getInstance().balance);
        assertEquals(activity.getString(R.string.msg_gift_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void receivedGiftsOpenSender() throws Exception {
        JSONObject bob = createAccount("bob");
        // bob needs credits to send a gift; 50 covers gift 1.
        server.store.accounts.get(bob.getLong("accountId")).balance = 50;
        long ann = signUp("ann").getLong("accountId");
        call(bob, "gifts.send", "profileId", Long.toString(ann), "giftId", "1", "message", "Congrats");
        open(ann);
        // A received gift makes the pager visible, unlike the empty profile in openAndRefresh.
        assertEquals(View.VISIBLE, fragment.viewPager.getVisibility());
        sheet(R.id.options_button, R.id.option_gifts);
        // getItem(1) is the gifts page; it loads its own items, hence the wait.
        ProfileGiftsFragment gifts = (ProfileGiftsFragment) fragment.pagerAdapter.getItem(1);
        waitFor(() -> gifts.items.size() == 1);
        RecyclerView.ViewHolder row = gifts.adapter.createViewHolder(fragment.friendsView, 0);
        gifts.adapter.onBindViewHolder(row, 0);
        assertEquals("bob Test", ((TextView) row.itemView.findViewById(R.id.itemAuthor)).getText().toString());
        assertEquals("Congrats", ((TextView) row.itemView.findViewById(R.id.itemDescription)).getText().toString());
        // Tapping the sender's name starts an intent whose profileId extra is bob's id.
        row.itemView.findViewById(R.id.itemAuthor).performClick();
        Intent sender = shadowOf(activity).getNextStartedActivity();
        assertEquals(bob.getLong("accountId"), sender.getLongExtra("profileId", 0));
    }

    @Test
    public void reboundGiftRowKeepsItsOwnAuthorPhoto() throws Exception {
        JSONObject bob = createAccount("bob"), carl = createAccount("carl");
        // Only bob gets a photo, and the test server serves it, so the image loader really fetches
        // it; carl has none.
        String photo = server.url() + "uploads/gift2.png";
        server.store.accounts.get(bob.getLong("accountId")).photoUrl = photo;
        long ann = signUp("ann").getLong("accountId");
        for (JSONObject from : new JSONObject[] {bob, carl}) {
            server.store.accounts.get(from.getLong("accountId")).balance = 50;
            call(from, "gifts.send", "profileId", Long.toString(ann), "giftId", "1", "message", "Hi");
        }
        open(ann);
        sheet(R.id.options_button, R.id.option_gifts);
        ProfileGiftsFragment gifts = (ProfileGiftsFragment) fragment.pagerAdapter.getItem(1);
        waitFor(() -> gifts.items.size() == 2);
        // The order of the gifts is not fixed, so bobs is the index of bob's gift, found by which
        // item has a photo; for example, if item 0 has an empty photo, bob's gift is at 1 and
        // carl's at 0.
        int bobs = gifts.items.get(0).photo.isEmpty() ? 1 : 0;
        RecyclerView.ViewHolder row = gifts.adapter.createViewHolder(fragment.friendsView, 0);
        RecyclerView.ViewHolder other = gifts.adapter.createViewHolder(fragment.friendsView, 0);
        // Another row keeps bob's photo loading while this one is rebound to carl's gift (no photo).
        gifts.adapter.onBindViewHolder(row, bobs);
        // other starts a load of bob's photo of its own, so that load is still pending after row
        // moves away from it.
        gifts.adapter.onBindViewHolder(other, bobs);
        // row is rebound to carl's gift while bob's photo may still be on its way; the load
        // started for row must not land in it later.
        gifts.adapter.onBindViewHolder(row, 1 - bobs);
        // Waits until bob's photo is cached, then advances the clock by a second so that any
        // delivery pending for either holder runs before the check.
        waitFor(() -> App.getInstance().getImageLoader().isCached(photo, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ImageView author = row.itemView.findViewById(R.id.itemAuthorPhoto);
        // carl has no photo, so the rebound row must show the default drawable and not bob's
        // image.
        assertEquals(R.drawable.profile_default_photo, shadowOf(author.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void removeOwnPhoto() throws Exception {
        long ann = signUp("ann").getLong("accountId");
        // A gallery photo is put straight into the store: gallery marks it as a photo, and imgUrl
        // names a file the server serves.
        Store.Post photo = new Store.Post(server.store.nextId(), ann);
        photo.gallery = true;
        photo.imgUrl = server.url() + "uploads/gift1.png";
        server.store.posts.put(photo.id, photo);
        open(ann);
        sheet(R.id.options_button, R.id.option_photos);
        // getItem(0) is the photos page.
        ProfileGalleryFragment gallery = (ProfileGalleryFragment) fragment.pagerAdapter.getItem(0);
        waitFor(() -> gallery.items.size() == 1);
        RecyclerView.ViewHolder tile = gallery.adapter.createViewHolder(fragment.friendsView, 0);
        gallery.adapter.onBindViewHolder(tile, 0);
        // A long press on one's own tile offers deletion behind a confirmation dialog.
        tile.itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        waitFor(() -> gallery.items.isEmpty());
        // Both the page's list and the server's store lose the photo.
        assertFalse(server.store.posts.containsKey(photo.id));
    }

    @Test
    public void friendsStripAndPosts() throws Exception {
        JSONObject bob = createAccount("bob");
        JSONObject ann = signUp("ann");
        call(bob, "profile.follow", "profileId", ann.getString("accountId"));
        call(ann, "friends.acceptRequest", "friendId", bob.getString("accountId"));
        // A post by bob is placed in the store so that it appears in his posts list.
        Store.Post post = new Store.Post(server.store.nextId(), bob.getLong("accountId"));
        post.text = "Hello from Bob";
        server.store.posts.put(post.id, post);
        open(bob.getLong("accountId"));
        // The friends strip and the posts load separately, so both counts are awaited together.
        waitFor(() -> fragment.friends.size() == 1 && fragment.items.size() == 1);
        assertEquals("Hello from Bob", fragment.items.get(0).post);
        RecyclerView.ViewHolder tile = fragment.friendsAdapter.createViewHolder(fragment.friendsView, 0);
        fragment.friendsAdapter.onBindViewHolder(tile, 0);
        // A friend tile opens that friend's profile, so ann's id is the profileId extra.
        tap(tile.itemView);
        Intent friend = shadowOf(activity).getNextStartedActivity();
        assertEquals(ann.getLong("accountId"), friend.getLongExtra("profileId", 0));
    }

    @Test
    public void ownPostSheetDelete() throws Exception {
        long ann = signUp("ann").getLong("accountId");
        Store.Post post = new Store.Post(server.store.nextId(), ann);
        post.text = "Mine";
        server.store.posts.put(post.id, post);
        open(ann);
        waitFor(() -> fragment.items.size() == 1);
        // The post's menu button in TimelineAdapter reports action 14.
        fragment.adapter.listener.onItemAction(fragment.items.get(0), 14, 0);
        // On one's own post, the sheet hides the report row.
        assertEquals(View.GONE, fragment.bottomSheetDialog.findViewById(R.id.report_button).getVisibility());
        tap(fragment.bottomSheetDialog.findViewById(R.id.delete_button));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The list drops the post as soon as deletion is confirmed, while the server's side is
        // awaited separately through the post's deleted flag.
        assertTrue(fragment.items.isEmpty());
        waitFor(() -> post.deleted);
    }

    @Test
    public void pinOwnPost() throws Exception {
        JSONObject ann = signUp("ann");
        // The list shows the newest post first, so "older" ends up at index 1.
        post(ann, "older");
        post(ann, "newer");
        open(ann.getLong("accountId"));
        waitFor(() -> fragment.items.size() == 2);
        // Opens the sheet for the post at position 1, the older one, whose pin row then pins it.
        fragment.adapter.listener.onItemAction(fragment.items.get(1), 14, 1);
        tap(fragment.bottomSheetDialog.findViewById(R.id.pin_button));
        // The pin shows first in the list item's pinned field becoming 1, then in the stored post.
        waitFor(() -> fragment.items.get(1).pinned == 1);
        assertEquals(1, server.store.posts.get(fragment.items.get(1).id).pinned);
        // The row is built with the adapter's view type for position 1, so the bound layout
        // matches what the list would show.
        RecyclerView.ViewHolder row = fragment.adapter.createViewHolder(fragment.recyclerView, fragment.adapter.getItemViewType(1));
        fragment.adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.pin_mode_layout).getVisibility());
    }

    @Test
    public void othersPostsCannotBePinned() throws Exception {
        JSONObject bob = createAccount("bob");
        post(bob, "bob's");
        signUp("ann");
        open(bob.getLong("accountId"));
        waitFor(() -> fragment.items.size() == 1);
        fragment.adapter.listener.onItemAction(fragment.items.get(0), 14, 0);
        // For another account's post, the pin row is hidden.
        assertEquals(View.GONE, fragment.bottomSheetDialog.findViewById(R.id.pin_button).getVisibility());
    }

    @Test
    public void postsPageOnAtTheBottom() throws Exception {
        JSONObject bob = createAccount("bob");
        // 25 posts are five more than the first load of 20.
        for (int i = 1; i <= 25; i++) {
            post(bob, "post " + i);
        }
        signUp("ann");
        open(bob.getLong("accountId"));
        waitFor(() -> fragment.items.size() == 20);
        // idle lets layout run, so the measured heights used below are set.
        idle();
        NestedScrollView scroll = fragment.getView().findViewById(R.id.nested_view);
        // Scrolls to the very bottom (content height minus view height); reaching the end loads
        // the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        waitFor(() -> fragment.items.size() == 25 && !fragment.refreshLayout.isRefreshing());
        // The list is newest first, so the last of the 25 items is the first post, and no more
        // pages remain.
        assertEquals("post 1", fragment.items.get(24).post);
        assertFalse(fragment.hasMore);
    }

    @Test
    public void editOwnProfile() throws Exception {
        long ann = signUp("ann").getLong("accountId");
        open(ann);
        // The edit row starts the settings screen with the current profile in its extras, such as
        // fullname.
        sheet(R.id.sheet_button, R.id.edit_button);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals("ann Test", edit.getStringExtra("fullname"));
        // The settings activity is built from that same intent, so it starts filled in.
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class, edit).setup().get();
        ((EditText) settings.findViewById(R.id.fullname)).setText("Ann Edited");
        ((EditText) settings.findViewById(R.id.location)).setText("Oslo");
        // Saving sends the new values, and the screen finishes with RESULT_OK once the server has
        // answered.
        shadowOf(settings).clickMenuItem(R.id.action_save);
        waitFor(settings::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals("Ann Edited", server.store.accounts.get(ann).fullname);
        assertEquals("Oslo", server.store.accounts.get(ann).location);
        // The result is passed to the fragment by hand with request code 3, to which the fragment
        // responds by reloading the profile.
        fragment.onActivityResult(3, Activity.RESULT_OK, new Intent());
        waitFor(() -> !fragment.refreshLayout.isRefreshing());
        assertEquals("Ann Edited", text(R.id.profile_fullname));
    }

    @Test
    public void unknownProfileShowsLoadingError() throws Exception {
        signUp("ann");
        // The server has no account with this id; open() is not used because it waits for a
        // profile that never arrives.
        Intent intent = new Intent(App.getInstance(), ProfileActivity.class).putExtra("profileId", 9999L);
        activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        fragment = (ProfileFragment) activity.contentFragment;
        waitFor(() -> fragment.messageText.getVisibility() == View.VISIBLE);
        // The message area shows the data-loading error instead of a profile.
        assertEquals(activity.getString(R.string.error_data_loading), fragment.messageText.getText().toString());
    }

    @Test
    public void followNetworkErrorEndsLoading() throws Exception {
        long bob = createAccount("bob").getLong("accountId");
        signUp("ann");
        open(bob);
        // Points the app at a port where nothing answers, so the follow request fails; startServer
        // sets SERVER_URL again before the next test.
        App.SERVER_URL = "http://localhost:1/";
        fragment.followButton.performClick();
        waitFor(() -> !fragment.loading);
        // After the failure the loading flag clears, the progress dialog closes and the button
        // keeps its Follow label.
        assertFalse(fragment.progressDialog.isShowing());
        assertEquals("Follow", fragment.followButton.getText().toString());
    }
}
