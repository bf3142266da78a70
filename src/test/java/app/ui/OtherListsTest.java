/*
 * Opens the popular, favourites, hashtag and recently deleted screens against data seeded on the
 * test server and checks the rows their fragments show. Helpers wrap the likes.like and
 * items.remove calls and wait until a fragment's item list and its adapter both reach a row count.
 * They also scroll a NestedScrollView to its end to pull the next page, and read a row's
 * description. Recently deleted actions go through a row's sheet and a confirmation, then the list
 * is checked at once and the server store after a wait. Rotation tests recreate the activity, or
 * detach and reattach the same fragment, before paging on.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.zenvedex.social.FavoritesActivity;
import com.zenvedex.social.HashtagsActivity;
import com.zenvedex.social.PopularActivity;
import com.zenvedex.social.R;
import com.zenvedex.social.RecentlyDeletedActivity;
import com.zenvedex.social.SettingsActivity;
import com.zenvedex.social.app.App;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import model.Item;

/** Popular, favourites, hashtag and recently deleted lists, their paging after a rotation. */
public class OtherListsTest extends PostListTest {

    /**
     * Likes post id as who through likes.like, sent with itemType 0.
     */
    void like(JSONObject who, long id) throws Exception {
        call("likes.like", "accountId", who.getString("accountId"), "accessToken", who.getString("accessToken"),
                "itemType", "0", "itemId", "" + id);
    }

    /**
     * Calls items.remove as who; the tests below then find the post marked deleted in the store
     * and listed as recently deleted.
     */
    void remove(JSONObject who, long id) throws Exception {
        call("items.remove", "accountId", who.getString("accountId"), "accessToken", who.getString("accessToken"), "itemId", "" + id);
    }

    void waitRows(List<Item> items, RecyclerView list, int rows) {
        // Both the items and the adapter must reach rows; idle() then runs pending work so the row
        // holders are bound before they are read.
        waitFor(() -> items.size() == rows && list.getAdapter().getItemCount() == rows);
        idle();
    }

    void scrollToBottom(NestedScrollView v) {
        // The lowest offset is content height minus view height; for example, content 3000 and
        // view 800 scroll to 2800.
        v.scrollTo(0, v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight());
    }

    String text(RecyclerView list, int position) {
        return row(list, position).description.getText().toString();
    }

    /** Opens the recently deleted list from the settings entry, as the user does. */
    RecentlyDeletedFragment openRecentlyDeleted(int rows) {
        // The settings preference must start RecentlyDeletedActivity, and that intent then builds
        // the screen whose fragment is returned once the given number of rows show.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((SettingsFragment) settings.settingsFragment).findPreference("settings_recently_deleted").performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(RecentlyDeletedActivity.class.getName(), next.getComponent().getClassName());
        RecentlyDeletedActivity screen = Robolectric.buildActivity(RecentlyDeletedActivity.class, next).setup().get();
        RecentlyDeletedFragment f = (RecentlyDeletedFragment) screen.currentFragment;
        waitRows(f.items, f.recyclerView, rows);
        return f;
    }

    /** Row menu, then a sheet button, then Yes of the confirmation. */
    void confirm(RecentlyDeletedFragment f, int button) {
        // button picks restore_button or delete_button on the sheet; its MaterialRippleLayout
        // passes the click to the child view, and the newest dialog after that is the
        // confirmation.
        row(f.recyclerView, 0).itemView.findViewById(R.id.itemMenuButton).performClick();
        ((MaterialRippleLayout) ShadowDialog.getLatestDialog().findViewById(button)).getChildView().performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pending work runs so the caller's checks see the list change.
        idle();
    }

    @Test
    public void popularListsMostLikedFirst() throws Exception {
        JSONObject bob = createAccount("bob");
        long liked = post(bob, "liked");
        post(bob, "newer");
        // carol's like puts the older post first, ahead of newer.
        like(createAccount("carol"), liked);
        signUp("alice");
        PopularFragment f = (PopularFragment) Robolectric.buildActivity(PopularActivity.class).setup().get().currentFragment;
        waitRows(f.items, f.recyclerView, 2);
        assertEquals("liked", text(f.recyclerView, 0));
        assertEquals("newer", text(f.recyclerView, 1));
    }

    @Test
    public void favoritesListTheLikedPosts() throws Exception {
        JSONObject bob = createAccount("bob");
        long liked = post(bob, "liked");
        post(bob, "other");
        like(signUp("alice"), liked);
        FavoritesFragment f = (FavoritesFragment) Robolectric.buildActivity(FavoritesActivity.class).setup().get().currentFragment;
        waitRows(f.items, f.recyclerView, 1);
        assertEquals("liked", text(f.recyclerView, 0));
    }

    @Test
    public void recentlyDeletedRestore() throws Exception {
        JSONObject alice = signUp("alice");
        long id = post(alice, "gone");
        remove(alice, id);
        RecentlyDeletedFragment f = openRecentlyDeleted(1);
        assertEquals("gone", text(f.recyclerView, 0));
        // The row leaves the list right after the confirm; the server clears the deleted flag only
        // later, hence the wait.
        confirm(f, R.id.restore_button);
        assertTrue(f.items.isEmpty());
        assertEquals(f.getString(R.string.label_empty_list), f.emptyMessageView.getText().toString());
        waitFor(() -> !server.store.posts.get(id).deleted);
    }

    @Test
    public void recentlyDeletedRestoreOffline() throws Exception {
        JSONObject alice = signUp("alice");
        long id = post(alice, "gone");
        remove(alice, id);
        RecentlyDeletedFragment f = openRecentlyDeleted(1);
        // With no active network the row still leaves the list, a network error toast shows, and
        // the post stays deleted on the server.
        shadowOf((ConnectivityManager) f.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        confirm(f, R.id.restore_button);
        assertTrue(f.items.isEmpty());
        assertEquals(f.getString(R.string.msg_network_error), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.posts.get(id).deleted);
    }

    @Test
    public void deletePermanently() throws Exception {
        JSONObject alice = signUp("alice");
        long id = post(alice, "gone");
        remove(alice, id);
        RecentlyDeletedFragment f = openRecentlyDeleted(1);
        confirm(f, R.id.delete_button);
        assertTrue(f.items.isEmpty());
        // Permanent deletion takes the post out of the store map rather than only setting its
        // deleted flag.
        waitFor(() -> !server.store.posts.containsKey(id));
    }

    @Test
    public void recentlyDeletedPagesAfterRotationAndReloadsFromTheTopWithANewView() throws Exception {
        JSONObject alice = signUp("alice");
        for (int i = 1; i <= 21; i++) {
            // 21 deleted posts fill a first page of 20 and leave one for the second page.
            remove(alice, post(alice, "post " + i));
        }
        ActivityController<RecentlyDeletedActivity> screen = Robolectric.buildActivity(RecentlyDeletedActivity.class).setup();
        RecentlyDeletedFragment first = (RecentlyDeletedFragment) screen.get().currentFragment;
        waitRows(first.items, first.recyclerView, 20);
        // The view goes and comes back on the same instance, as from the back stack.
        first.getParentFragmentManager().beginTransaction().detach(first).commitNow();
        first.getParentFragmentManager().beginTransaction().attach(first).commitNow();
        waitFor(() -> !first.refreshLayout.isRefreshing());
        // After reattaching, the same fragment reloads from the top: still 20 rows, with post 21
        // first.
        waitRows(first.items, first.recyclerView, 20);
        assertEquals("post 21", first.items.get(0).getPost());
        // A recreated activity brings a new fragment, which must still load page one and then
        // append the remaining post on scroll.
        RecentlyDeletedFragment f = (RecentlyDeletedFragment) screen.recreate().get().currentFragment;
        waitRows(f.items, f.recyclerView, 20);
        scrollToBottom(f.scrollView);
        waitRows(f.items, f.recyclerView, 21);
    }

    @Test
    public void popularPagesAfterRotationThenRefreshStartsOver() throws Exception {
        JSONObject bob = createAccount("bob");
        for (int i = 1; i <= 21; i++) {
            post(bob, "post " + i);
        }
        signUp("alice");
        // With ads off, the row counts are posts only.
        App.getInstance().adsEnabled = 0;
        ActivityController<PopularActivity> screen = Robolectric.buildActivity(PopularActivity.class).setup();
        PopularFragment first = (PopularFragment) screen.get().currentFragment;
        waitRows(first.items, first.recyclerView, 20);
        PopularFragment f = (PopularFragment) screen.recreate().get().currentFragment;
        waitRows(f.items, f.recyclerView, 20);
        scrollToBottom(f.nestedScrollView);
        waitRows(f.items, f.recyclerView, 21);
        assertEquals("post 1", f.items.get(20).getPost());
        // A refresh drops the second page: 20 items again, newest post first.
        f.onRefresh();
        waitFor(() -> !f.refreshLayout.isRefreshing());
        assertEquals(20, f.items.size());
        assertEquals("post 21", f.items.get(0).getPost());
    }

    @Test
    public void hashtagPagesWithAnAdRow() throws Exception {
        JSONObject bob = createAccount("bob");
        for (int i = 1; i <= 21; i++) {
            post(bob, "post " + i + " #tag");
        }
        signUp("alice");
        // With ads on, 20 posts plus an ad row make 21 rows: position 16 is a post of view type 0
        // and position 17 the ad of type 1; the second page then adds post 1 at index 21.
        App.getInstance().adsEnabled = 1;
        Intent intent = new Intent(App.getInstance(), HashtagsActivity.class).putExtra("hashtag", "tag");
        HashtagFragment f = (HashtagFragment) Robolectric.buildActivity(HashtagsActivity.class, intent).setup().get().currentFragment;
        waitRows(f.items, f.recyclerView, 21);
        assertEquals(0, f.recyclerView.getAdapter().getItemViewType(16));
        assertEquals(1, f.recyclerView.getAdapter().getItemViewType(17));
        scrollToBottom(f.nestedScrollView);
        waitRows(f.items, f.recyclerView, 22);
        assertEquals("post 1 #tag", f.items.get(21).getPost());
    }

    @Test
    public void repostResultCountsOnHashtagRow() throws Exception {
        post(createAccount("bob"), "hi #tag");
        signUp("alice");
        // Here the extra carries the leading #, unlike the paging test above.
        Intent intent = new Intent(App.getInstance(), HashtagsActivity.class).putExtra("hashtag", "#tag");
        HashtagsActivity screen = Robolectric.buildActivity(HashtagsActivity.class, intent).setup().get();
        HashtagFragment f = (HashtagFragment) screen.currentFragment;
        waitRows(f.items, f.recyclerView, 1);
        assertEquals(View.GONE, row(f.recyclerView, 0).repostsCount.getVisibility());
        // A result for request 12 with position 0 marks that item as reposted by the viewer and
        // makes the hidden counter show 1.
        f.onActivityResult(12, Activity.RESULT_OK, new Intent().putExtra("position", 0));
        assertTrue(f.items.get(0).myRepost);
        assertEquals("1", row(f.recyclerView, 0).repostsCount.getText().toString());
    }
}
