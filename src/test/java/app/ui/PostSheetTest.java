/*
 * Runs each sheet action against the test server. show() hosts a list fragment in a plain
 * AppCompatActivity, and waitRows() waits until the items and the laid-out rows both reach the
 * count. sheet() then opens row 0's menu and taps one button, and press() confirms the dialog that
 * follows. The activity field is set by show() and is where started intents and strings are read,
 * so show() must come first. Each test then checks the started intent, the latest toast or the
 * server store.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.zenvedex.social.R;
import com.zenvedex.social.ServerTest;
import com.zenvedex.social.app.App;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;
import model.Item;

/** The post action sheet of the lists: edit, delete, share, repost, report, open link, and their failures. */
public class PostSheetTest extends ServerTest {
    AppCompatActivity activity;

    /** Shows the list fragment as its host activity does. */
    void show(Fragment fragment, Intent intent) {
        activity = Robolectric.buildActivity(AppCompatActivity.class, intent).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist when show() returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    void waitRows(List<Item> items, RecyclerView list, int rows) {
        // Both counts must match: items can be filled before the RecyclerView has laid out a child
        // for each one, and sheet() needs row 0's view.
        waitFor(() -> items.size() == rows && list.getChildCount() == rows);
    }

    /** Taps the row's menu button and then the sheet button; returns the dialog that opens next. */
    Dialog sheet(RecyclerView list, int button) {
        idle();
        // Always row 0, because every test here puts exactly one post in the list.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemMenuButton).performClick();
        ((MaterialRippleLayout) ShadowDialog.getLatestDialog().findViewById(button)).getChildView().performClick();
        // Returns whatever dialog is latest after the tap: the confirmation or reason list, or
        // otherwise the sheet itself when the button starts an activity; callers then ignore the
        // return.
        return ShadowDialog.getLatestDialog();
    }

    void press(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() runs after the positive button so that work queued by the confirmation has run
        // before the caller asserts.
        idle();
    }

    StreamFragment stream(int rows) {
        StreamFragment f = new StreamFragment();
        show(f, new Intent());
        waitRows(f.items, f.recyclerView, rows);
        return f;
    }

    @Test
    public void editOwnPostFromFeed() throws Exception {
        long id = post(signUp("alice"), "Mine");
        FeedFragment f = new FeedFragment();
        show(f, new Intent());
        f.setUserVisibleHint(true);
        waitRows(f.items, f.recyclerView, 1);
        sheet(f.recyclerView, R.id.edit_button);
        // Editing opens NewItemActivity for a result, carrying the post as the item extra and its
        // list position, which is 0 here.
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.zenvedex.social.NewItemActivity", next.getComponent().getClassName());
        assertEquals(id, ((Item) next.getParcelableExtra("item")).id);
        assertEquals(0, next.getIntExtra("position", -1));
    }

    @Test
    public void deleteOwnPostFromFeed() throws Exception {
        JSONObject alice = signUp("alice");
        long id = post(alice, "Mine");
        FeedFragment f = new FeedFragment();
        show(f, new Intent());
        f.setUserVisibleHint(true);
        waitRows(f.items, f.recyclerView, 1);
        press((AlertDialog) sheet(f.recyclerView, R.id.delete_button));
        // The row leaves the local list at once, but the server's deleted flag is only waited for,
        // because the request finishes later; the recently-deleted list then shows the same post
        // first.
        assertTrue(f.items.isEmpty());
        waitFor(() -> server.store.posts.get(id).deleted);
        JSONObject deleted = call("items.getRecentlyDeleted", "accountId", alice.getString("accountId"),
                "accessToken", alice.getString("accessToken"), "itemId", "0");
        assertEquals(id, deleted.getJSONArray("items").getJSONObject(0).getLong("id"));
    }

    @Test
    public void shareFromStreamOpensChooser() throws Exception {
        long id = post(createAccount("bob"), "Hello");
        // Bob owns the post and alice signs up afterwards, so the sheet is shown for someone
        // else's post.
        signUp("alice");
        StreamFragment f = stream(1);
        sheet(f.recyclerView, R.id.share_button);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the server URL followed by post/ and the id; for example, post 7
        // gives the URL plus post/7.
        assertEquals(server.url() + "post/" + id, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void repostFromPopular() throws Exception {
        long id = post(createAccount("bob"), "Hello");
        signUp("alice");
        PopularFragment f = new PopularFragment();
        show(f, new Intent());
        waitRows(f.items, f.recyclerView, 1);
        // Repost asks for confirmation first, and only after press() does NewItemActivity start,
        // with the post as the repost extra.
        press((AlertDialog) sheet(f.recyclerView, R.id.repost_button));
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.zenvedex.social.NewItemActivity", next.getComponent().getClassName());
        assertEquals(id, ((Item) next.getParcelableExtra("repost")).id);
    }

    @Test
    public void ownPostCannotBeReposted() throws Exception {
        post(signUp("alice"), "Mine");
        StreamFragment f = stream(1);
        ((MaterialRippleLayout) f.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemRepostButton)).getChildView().performClick();
        assertEquals(activity.getString(R.string.msg_not_make_repost), ShadowToast.getTextOfLatestToast());
    }

    /** Alice likes the post, and her favorites list shows it. */
    private FavoritesFragment favoritesWith(long id) throws Exception {
        JSONObject alice = signUp("alice");
        // The like is made straight through the API, so the favorites list already has one row
        // when it first loads.
        call("likes.like", "accountId", alice.getString("accountId"), "accessToken", alice.getString("accessToken"),
                "itemType", "2", "itemId", "" + id);
        FavoritesFragment f = new FavoritesFragment();
        show(f, new Intent());
        waitRows(f.items, f.recyclerView, 1);
        return f;
    }

    @Test
    public void reportFromFavorites() throws Exception {
        long id = post(createAccount("bob"), "Hello");
        FavoritesFragment f = favoritesWith(id);
        AlertDialog reasons = (AlertDialog) sheet(f.recyclerView, R.id.report_button);
        // Position 2 of the reason list is checked, and the stored report carries reason 2, kind 0
        // and the post id.
        reasons.getListView().setItemChecked(2, true);
        press(reasons);
        assertEquals(activity.getString(R.string.label_post_reported), ShadowToast.getTextOfLatestToast());
        waitFor(() -> !server.store.reports.isEmpty());
        Store.Report r = server.store.reports.get(0);
        assertEquals(id, r.id());
        assertEquals(0, r.kind());
        assertEquals(2, r.reason());
    }

    @Test
    public void openLinkWithNoAppToOpenItShowsAToast() throws Exception {
        long id = post(createAccount("bob"), "Hello");
        FavoritesFragment f = favoritesWith(id);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity resolves, so the open-link tap takes its failure path and shows the
        // error_action toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        sheet(f.recyclerView, R.id.open_url_button);
        assertEquals(activity.getString(R.string.error_action), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteOfflineFromHashtagKeepsServerPost() throws Exception {
        long id = post(signUp("alice"), "Hi #tag");
        HashtagFragment f = new HashtagFragment();
        show(f, new Intent().putExtra("hashtag", "#tag"));
        waitRows(f.items, f.recyclerView, 1);
        // With no active network, the delete still removes the row locally and shows the
        // msg_network_error toast, while the server post stays undeleted.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        press((AlertDialog) sheet(f.recyclerView, R.id.delete_button));
        assertTrue(f.items.isEmpty());
        assertEquals(activity.getString(R.string.msg_network_error), ShadowToast.getTextOfLatestToast());
        // idle() lets queued work run first, so the undeleted check is not made too early.
        idle();
        assertFalse(server.store.posts.get(id).deleted);
    }

    @Test
    public void reportNetworkErrorShowsToast() throws Exception {
        post(createAccount("bob"), "Hello");
        signUp("alice");
        StreamFragment f = stream(1);
        // The URL is changed only after stream(1) has loaded from the real server, so only the
        // report request goes to localhost port 1; no reason is checked before press().
        App.SERVER_URL = "http://localhost:1/";
        AlertDialog reasons = (AlertDialog) sheet(f.recyclerView, R.id.report_button);
        press(reasons);
        // The error toast arrives asynchronously, which is why waitFor is used, and no report
        // reaches the store.
        waitFor(() -> activity.getString(R.string.error_data_loading).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.reports.isEmpty());
    }
}
