/*
 * Opens MainActivity on the notifications page with one friend-request notification seeded on the
 * test server, and works on that single row. openWithFollow sets the fields activity and page that
 * the tests and deleteRow use, so it must run first. Deleting is checked twice. Online, the row
 * goes at once and the server copy goes later. Offline, the row still goes but the server keeps
 * its copy.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenvedex.social.DialogsActivity;
import com.zenvedex.social.MainActivity;
import com.zenvedex.social.ProfileActivity;
import com.zenvedex.social.R;
import com.zenvedex.social.ServerTest;
import com.zenvedex.social.app.App;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The notifications page of MainActivity: list, open, delete (online and offline). */
public class NotificationsTest extends ServerTest {

    private MainActivity activity;
    private NotificationsFragment page;

    /** A friend request from bob makes one notification for ann; the page is opened as a push opens it. */
    private JSONObject openWithFollow() throws Exception {
        JSONObject bob = createAccount("bob");
        JSONObject ann = signUp("ann");
        call("profile.follow", "accountId", bob.getString("accountId"), "accessToken", bob.getString("accessToken"),
                "profileId", ann.getString("accountId"));
        // pageId 3 in the intent must land the pager on item 2.
        Intent intent = new Intent(App.getInstance(), MainActivity.class).putExtra("pageId", 3);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(2, activity.viewPager.getCurrentItem());
        // The page is found by type among the attached fragments, since the manager holds several.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotificationsFragment) page = (NotificationsFragment) f;
        }
        // Waits until loading ends and one row is laid out, so getChildAt(0) has a view.
        waitFor(() -> !page.loading && page.recyclerView.getChildCount() == 1);
        return bob;
    }

    private void deleteRow() {
        // A long press on the row's parent view opens a dialog whose delete_button removes the
        // notification.
        page.recyclerView.getChildAt(0).findViewById(R.id.parent).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_button).performClick();
    }

    @Test
    public void listAndOpen() throws Exception {
        JSONObject bob = openWithFollow();
        View row = page.recyclerView.getChildAt(0);
        assertEquals("bob Test", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals(activity.getString(R.string.label_gcm_friend_request), ((TextView) row.findViewById(R.id.message)).getText().toString());
        row.findViewById(R.id.parent).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(bob.getLong("accountId"), profile.getLongExtra("profileId", 0));
        // The dialogs menu action is handed to the fragment as a RoboMenuItem and must start
        // DialogsActivity.
        page.onOptionsItemSelected(new RoboMenuItem(R.id.action_dialogs));
        assertEquals(DialogsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteRemovesRowAndServerCopy() throws Exception {
        openWithFollow();
        deleteRow();
        // The row is gone and the empty label is shown right after the click; the server's notices
        // empty only later, hence the wait.
        assertEquals(0, page.items.size());
        assertEquals(activity.getString(R.string.label_empty_list), page.messageView.getText().toString());
        waitFor(() -> server.store.notices.isEmpty());
    }

    @Test
    public void deleteOfflineKeepsServerCopy() throws Exception {
        openWithFollow();
        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the row is still removed locally, a network error toast appears,
        // and the server store keeps the notice.
        shadowOf(cm).setActiveNetworkInfo(null);
        deleteRow();
        assertEquals(0, page.items.size());
        assertEquals(activity.getString(R.string.msg_network_error), ShadowToast.getTextOfLatestToast());
        assertTrue(!server.store.notices.isEmpty());
    }
}
