/*
 * Builds FCM RemoteMessages from plain maps and hands them to
 * MyFcmListenerService.onMessageReceived, then reads what the service left behind: the
 * notification posted under id 0 through the shadow NotificationManager, the counters on App, and
 * broadcasts recorded by the application shadow. Every push cancels all notifications first, so
 * getNotification(0) shows what the latest push posted, or null if it posted nothing. Some tests
 * replay a payload the fake server recorded in server.store.pushes, so the server's push format
 * and the service's parsing are checked against each other.
 */
package com.zenvedex.social.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.zenvedex.social.AuthorizeRequest;
import com.zenvedex.social.DialogsActivity;
import com.zenvedex.social.MainActivity;
import com.zenvedex.social.R;
import com.zenvedex.social.ServerTest;
import com.zenvedex.social.app.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import apiserver.Store;
import app.ui.MenuFragment;

/** Pushes handed to MyFcmListenerService as the push host would. */
public class PushTest extends ServerTest {

    /**
     * Built and created once per test, since JUnit makes a fresh test object for each test method.
     */
    private final MyFcmListenerService service = Robolectric.buildService(MyFcmListenerService.class).create().get();
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    private void push(Map<String, String> data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("app@fcm.googleapis.com");
        // The to key is skipped, so a push stored by the server can be replayed as is; only the
        // other pairs become message data.
        data.forEach((k, v) -> { if (!k.equals("to")) message.addData(k, v); });
        manager.cancelAll();
        service.onMessageReceived(message.build());
    }

    /**
     * Pairs run key, value, key, value; an odd count throws ArrayIndexOutOfBoundsException. Unlike
     * Map.of it takes more than ten pairs, which the type 9 pushes need with their twelve and
     * thirteen.
     */
    private static Map<String, String> data(String... pairs) {
        Map<String, String> m = new java.util.HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put(pairs[i], pairs[i + 1]);
        return m;
    }

    /**
     * A minimal push, e.g. push(3, id) sends msg=hello, type=3, id=5, accountId=id.
     */
    private void push(int type, long accountId) {
        push(Map.of("msg", "hello", "type", "" + type, "id", "5", "accountId", "" + accountId));
    }

    /** The tap target of the posted notification (the last intent of its stack). */
    private Intent tap(Notification n) {
        // An empty array would throw; a notification built from a single intent gives an array of
        // one.
        Intent[] intents = shadowOf(n.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }

    @Test
    public void newTokenIsSentWithAuthorize() throws Exception {
        long id = signUp("tina").getLong("accountId");
        // onNewToken only stores the token in App; the server learns it when an AuthorizeRequest
        // carries it, hence the wait on the store's account record.
        service.onNewToken("token-7");
        assertEquals("token-7", App.getInstance().getFcmRegId());
        App.getInstance().addToRequestQueue(new AuthorizeRequest(r -> { }, e -> { }));
        waitFor(() -> server.store.accounts.get(id).fcmRegId.equals("token-7"));
    }

    @Test
    public void serverLikeBecomesNotification() throws Exception {
        long liker = createAccount("leo").getLong("accountId");
        long id = signUp("lia").getLong("accountId");
        service.onNewToken("token-8");
        App.getInstance().addToRequestQueue(new AuthorizeRequest(r -> { }, e -> { }));
        waitFor(() -> server.store.accounts.get(id).fcmRegId.equals("token-8"));
        // notify records a push in store.pushes; the newest one is replayed to the service.
        server.store.notify(id, liker, 3, 1);
        push(server.store.pushes.get(server.store.pushes.size() - 1));
        Notification n = shadowOf(manager).getNotification(0);
        assertEquals(context.getString(R.string.label_gcm_like), n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("my_channel_01", n.getChannelId());
        assertEquals(1, App.getInstance().notificationsCount);
        assertEquals(MainActivity.class.getName(), tap(n).getComponent().getClassName());
        assertEquals(3, tap(n).getIntExtra("pageId", 0));
    }

    @Test
    public void eachTypeOfTheTable() throws Exception {
        long id = signUp("ted").getLong("accountId");
        // Each row is push type, expected text (a literal where the push's own msg is shown, a
        // string resource otherwise) and expected pageId; -1 is the default given to getIntExtra,
        // so it matches an intent without pageId.
        Object[][] table = {{1, "hello", -1}, {2, "hello", -1}, {3, R.string.label_gcm_like, 3}, {20, R.string.label_gcm_like, 3},
                {6, R.string.label_gcm_comment, 3}, {19, R.string.label_gcm_comment, 3}, {7, R.string.label_gcm_friend_request, 3},
                {8, "hello", -1}, {10, R.string.label_gcm_comment_reply, 3}, {18, R.string.label_gcm_comment_reply, 3},
                {12, R.string.label_gcm_friend_request_accepted, 1}, {14, R.string.label_gcm_gift, 3},
                {1004, R.string.label_gcm_profile_photo_reject, 3}, {1008, R.string.label_gcm_profile_cover_reject, 3}};
        for (Object[] row : table) {
            push((Integer) row[0], id);
            Notification n = shadowOf(manager).getNotification(0);
            String text = row[1] instanceof String ? (String) row[1] : context.getString((Integer) row[1]);
            assertEquals("type " + row[0], text, n.extras.getString(Notification.EXTRA_TEXT));
            assertEquals(context.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(MainActivity.class.getName(), tap(n).getComponent().getClassName());
            assertEquals("type " + row[0], row[2], tap(n).getIntExtra("pageId", -1));
            // Cancelling keeps rows apart: as pendingTapCarriesNewestExtras shows, a later push
            // can otherwise rewrite the extras of an earlier pending intent.
            n.contentIntent.cancel();
        }
        // Ten of the fourteen rows add to the notifications count and exactly one adds to the new
        // friends count.
        assertEquals(10, App.getInstance().notificationsCount);
        assertEquals(1, App.getInstance().newFriendsCount);
        // The message push goes through data() because it has more pairs than Map.of takes.
        push(data("msg", "hi", "type", "9", "id", "5", "accountId", "" + id, "msgId", "1", "msgFromUserId", "2",
                "msgFromUserState", "0", "msgFromUserVerify", "0", "msgCreateAt", "1", "msgDate", "", "msgTimeAgo", "", "msgRemoveAt", "0"));
        Notification n = shadowOf(manager).getNotification(0);
        assertEquals(context.getString(R.string.label_gcm_message), n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(DialogsActivity.class.getName(), tap(n).getComponent().getClassName());
        assertEquals(true, tap(n).getBooleanExtra("fcm", false));
        assertEquals(1, App.getInstance().messagesCount);
    }

    @Test
    public void flagsAndOtherAccounts() throws Exception {
        long id = signUp("ulf").getLong("accountId");
        // With likes notifications off, the type 3 push posts nothing but still raises the count
        // to 1.
        App.getInstance().allowLikesNotifications = 0;
        push(3, id);
        assertNull(shadowOf(manager).getNotification(0));
        assertEquals(1, App.getInstance().notificationsCount);
        // A push addressed to another account id is ignored entirely: nothing posted and the count
        // stays at 1.
        push(6, id + 1);
        assertNull(shadowOf(manager).getNotification(0));
        assertEquals(1, App.getInstance().notificationsCount);
    }

    @Test
    public void pushRedrawsTheMainScreenCounters() throws Exception {
        long id = signUp("ivo").getLong("accountId");
        // Starting from -1 lets the wait tell the reply's 0 apart from an untouched value.
        App.getInstance().guestsCount = -1;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The settings reply has landed (it sets the guests count) before the push comes.
        waitFor(() -> App.getInstance().guestsCount == 0);
        push(3, id);
        push(12, id);
        // Reads come after idle(), so any redraw queued by the pushes has had its turn.
        idle();
        // Two pushes leave the tab at 1 and light the menu's friends icon.
        assertEquals("Notifications (1)", ((TextView) activity.tabs[2]).getText().toString());
        MenuFragment menu = (MenuFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MenuFragment).findFirst().get();
        assertEquals(View.VISIBLE, menu.friendsCountIcon.getVisibility());
    }

    @Test
    public void pendingTapCarriesNewestExtras() throws Exception {
        long id = signUp("una").getLong("accountId");
        push(12, id);
        Notification first = shadowOf(manager).getNotification(0);
        push(3, id);
        // Both pushes share one pending intent, so the first notification's tap now carries pageId
        // 3 from the second push rather than 1 from its own.
        assertEquals(3, tap(first).getIntExtra("pageId", 0));
    }

    @Test
    public void openChatGetsBroadcasts() throws Exception {
        long id = signUp("cleo").getLong("accountId");
        // The chat id matches the id 5 every push here carries, so the service treats that chat as
        // open.
        App.getInstance().currentChatId = 5;
        push(data("msg", "hi", "type", "9", "id", "5", "accountId", "" + id, "msgId", "11", "msgFromUserId", "2",
                "msgFromUserState", "0", "msgFromUserVerify", "1", "msgMessage", "hi", "msgCreateAt", "1700000000", "msgDate", "d",
                "msgTimeAgo", "now", "msgRemoveAt", "0"));
        // Types 15, 27 and 28 map, in order, to the seen, typing_start and typing_end broadcasts
        // asserted below.
        push(15, id);
        push(27, id);
        push(28, id);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(List.of("com.zenvedex.social.chat", "com.zenvedex.social.seen", "com.zenvedex.social.typing_start",
                "com.zenvedex.social.typing_end"), sent.stream().map(Intent::getAction).toList());
        assertEquals(11, sent.get(0).getIntExtra("msgId", 0));
        assertEquals("hi", sent.get(0).getStringExtra("msgMessage"));
        // The chat broadcast is limited to the app's own package.
        assertEquals(context.getPackageName(), sent.get(0).getPackage());
        assertNull(shadowOf(manager).getNotification(0));
    }
}
