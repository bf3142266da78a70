/*
 * Tests the friends, guests and nearby screens against the test server. Server state is set up
 * either by calls made as another account through as, or by writing the store directly. The screen
 * is then built, and the test waits until loading ends with the expected row count. It checks the
 * shown usernames, the App counters the screens reset to zero, and what the server kept. The
 * nearby cases also cover the distance label, paging by page number, and the case where no
 * location is known.
 */
package com.zenvedex.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvedex.social.app.App;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;

import app.ui.GuestsFragment;

/** People lists: friends, guests and clearing them, people nearby page by page. */
public class PeopleTest extends ServerTest {

    /**
     * Prefixes the account's id and access token to the name/value pairs so the call runs as that
     * account. With one pair, the array passed to call has six entries.
     */
    private JSONObject as(JSONObject who, String method, String... params) throws Exception {
        String[] all = new String[params.length + 4];
        all[0] = "accountId";
        all[1] = who.getString("accountId");
        all[2] = "accessToken";
        all[3] = who.getString("accessToken");
        System.arraycopy(params, 0, all, 4, params.length);
        return call(method, all);
    }

    /**
     * Reads the username of the row's view by child index. This matches the row number only while
     * every row is laid out on screen.
     */
    private String username(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.profileUsername)).getText().toString();
    }

    /**
     * The coordinates go straight into the store, because this account has no client to send them.
     */
    private void place(JSONObject who, double lat, double lng) throws Exception {
        server.store.accounts.get(who.getLong("accountId")).lat = lat;
        server.store.accounts.get(who.getLong("accountId")).lng = lng;
    }

    @Test
    public void friendsListOpensProfile() throws Exception {
        JSONObject bob = createAccount("bob");
        JSONObject ann = signUp("ann");
        // bob follows ann and ann accepts, which makes them friends. ann is the signed-in account
        // whose friends are listed.
        as(bob, "profile.follow", "profileId", ann.getString("accountId"));
        as(ann, "friends.acceptRequest", "friendId", bob.getString("accountId"));
        // The counter is set to 1 so that the screen resetting it to 0 can be observed.
        App.getInstance().newFriendsCount = 1;
        Intent intent = new Intent(App.getInstance(), FriendsActivity.class).putExtra("profileId", ann.getLong("accountId"));
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class, intent).setup().get();
        waitFor(() -> !friends.loading && friends.recyclerView.getChildCount() == 1);
        assertEquals("@bob", username(friends.recyclerView, 0));
        assertEquals(0, App.getInstance().newFriendsCount);
        // MaterialRippleLayout hands its click listener to its child.
        ((ViewGroup) friends.recyclerView.getChildAt(0)).getChildAt(0).performClick();
        Intent profile = shadowOf(friends).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(bob.getLong("accountId"), profile.getLongExtra("profileId", 0));
    }

    @Test
    public void guestsListAndClear() throws Exception {
        JSONObject bob = createAccount("bob");
        JSONObject ann = signUp("ann");
        // bob viewing ann's profile records him as her guest.
        as(bob, "profile.get", "profileId", ann.getString("accountId"));
        App.getInstance().guestsCount = 1;
        GuestsActivity activity = Robolectric.buildActivity(GuestsActivity.class).setup().get();
        GuestsFragment guests = (GuestsFragment) activity.currentFragment;
        waitFor(() -> !guests.loading && guests.recyclerView.getChildCount() == 1);
        assertEquals("@bob", username(guests.recyclerView, 0));
        assertEquals(0, App.getInstance().guestsCount);
        // action_clear is handed directly to the fragment. After the reply the list is empty, the
        // empty message shows, and the server's guests table is empty.
        guests.onOptionsItemSelected(new RoboMenuItem(R.id.action_clear));
        waitFor(() -> !guests.loading);
        assertEquals(0, guests.guestsList.size());
        assertEquals(View.VISIBLE, guests.messageView.getVisibility());
        assertTrue(server.store.<Object>table("guests", ArrayList::new).toString().equals("[]"));
    }

    @Test
    public void nearbyShowsDistance() throws Exception {
        JSONObject bob = createAccount("bob");
        JSONObject ann = signUp("ann");
        place(bob, 52.52, 13.40);
        // 0.01 degrees of latitude is about 1.1 km, since one degree is about 111 km. That
        // distance is shown in front of bob's username.
        App.getInstance().setLat(52.53);
        App.getInstance().setLng(13.40);
        NearbyActivity nearby = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        waitFor(() -> !nearby.loading && nearby.recyclerView.getChildCount() == 1);
        // String.format uses the default locale, so the decimal separator matches how the label is
        // formatted.
        assertEquals(String.format("%.1f km @bob", 1.1), username(nearby.recyclerView, 0));
        // Opening the screen sends ann's location to the server, which stores it on her account.
        assertEquals(52.53, server.store.accounts.get(ann.getLong("accountId")).lat, 0.001);
    }

    @Test
    public void nearbyNextPageByNumber() throws Exception {
        // The 21 accounts are placed 0.01 degrees apart, so user0 is nearest and user20 is
        // farthest; the first page holds 20 of them.
        for (int i = 0; i < 21; i++) place(createAccount("user" + i), 10 + i * 0.01, 10);
        signUp("ann");
        App.getInstance().setLat(10);
        App.getInstance().setLng(10);
        NearbyActivity nearby = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        waitFor(() -> !nearby.loading && nearby.items.size() == 20);
        assertEquals(View.VISIBLE, nearby.loadMoreButton.getVisibility());
        nearby.loadMoreButton.performClick();
        waitFor(() -> nearby.items.size() == 21);
        // Pages are numbered from 0, so the second page is 1. It holds only user20, which is why
        // the load-more button is hidden.
        assertEquals(1, nearby.paging.page);
        assertEquals("user20", nearby.items.get(20).username);
        assertEquals(View.GONE, nearby.loadMoreButton.getVisibility());
    }

    @Test
    public void nearbyWithoutLocationIsEmpty() throws Exception {
        signUp("ann");
        // With no location set, the list stays empty and the screen starts LocationActivity.
        NearbyActivity nearby = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        waitFor(() -> !nearby.loading);
        assertEquals(nearby.getString(R.string.label_empty_list), nearby.messageView.getText().toString());
        assertEquals(LocationActivity.class.getName(), shadowOf(nearby).getNextStartedActivity().getComponent().getClassName());
    }
}
