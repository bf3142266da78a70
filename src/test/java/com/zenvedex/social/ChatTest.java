/*
 * Robolectric tests of chats against the test server, with one account signed in on the client
 * (ann) and the other driven only through server calls (bob). Server calls made as bob use the as
 * helper, which puts that account's credentials in front of the method's own parameters. Screens
 * are opened through open, which keeps the controller and fragment in fields so a test can later
 * destroy the activity or read its state. Live events such as typing, new messages and seen marks
 * are delivered as package-scoped broadcasts, followed by idle so the receivers run before the
 * assertions.
 */
package com.zenvedex.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvedex.social.app.App;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.ui.ChatFragment;
import app.ui.ChatImageUploadCallback;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Chats: the chats list, a chat from a profile, older messages, sending, typing, removing, live broadcasts, row actions, an upload reply after leaving. */
public class ChatTest extends ServerTest {

    /**
     * Set by open or by the test itself, and kept so a test can destroy the activity or look up
     * views on its window.
     */
    private ActivityController<ChatActivity> controller;
    private ChatFragment chat;

    /**
     * Builds the parameter list with the account's id and token first. For example, two params
     * give an array of 6: accountId, its id, accessToken, its token, then the pair.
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
     * Always passes chatId 0 and an empty imgUrl and names the recipient by profileId. The reply
     * carries the chatId the server used.
     */
    private JSONObject send(JSONObject from, JSONObject to, String text) throws Exception {
        return as(from, "messages.new", "chatId", "0", "profileId", to.getString("accountId"), "message", text, "imgUrl", "");
    }

    /** Opens the chat with a profile as a row of the chats list or the profile's message action does. */
    private ChatFragment open(long profileId, int chatId) {
        Intent intent = new Intent(App.getInstance(), ChatActivity.class).putExtra("profileId", profileId).putExtra("chatId", chatId);
        controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        chat = (ChatFragment) controller.get().currentFragment;
        // The first load clears requestInProgress. One more idle then lets work posted after the
        // reply reach the views.
        waitFor(() -> !chat.requestInProgress);
        idle();
        return chat;
    }

    @Test
    public void chatsListOpensChatAndProfile() throws Exception {
        JSONObject bob = createAccount("bob");
        JSONObject ann = signUp("ann");
        // The text contains a <br>, and the chats list row must show it as a space, giving "hello
        // ann".
        int chatId = send(bob, ann, "hello<br>ann").getInt("chatId");
        DialogsActivity dialogs = Robolectric.buildActivity(DialogsActivity.class, new Intent().putExtra("fcm", true)).setup().get();
        // Both the loaded data and the laid-out row are needed before child 0 can be read.
        waitFor(() -> dialogs.dialogs.size() == 1 && dialogs.recyclerView.getChildCount() == 1);
        View row = dialogs.recyclerView.getChildAt(0);
        assertEquals("bob Test", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("hello ann", ((TextView) row.findViewById(R.id.message)).getText().toString());
        // The one unread message from bob shows as a count of 1.
        assertEquals("1", ((TextView) row.findViewById(R.id.count)).getText().toString());
        row.findViewById(R.id.parent).performClick();
        Intent started = shadowOf(dialogs).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(chatId, started.getIntExtra("chatId", 0));
        assertEquals(bob.getLong("accountId"), started.getLongExtra("profileId", 0));
        row.findViewById(R.id.image).performClick();
        started = shadowOf(dialogs).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(bob.getLong("accountId"), started.getLongExtra("profileId", 0));
    }

    @Test
    public void profileMessageActionStartsChat() throws Exception {
        JSONObject bob = createAccount("bob");
        long ann = signUp("ann").getLong("accountId");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("profileId", bob.getLong("accountId"))).setup().get();
        ProfileFragment page = (ProfileFragment) profile.contentFragment;
        waitFor(() -> page.profile != null);
        page.getView().findViewById(R.id.sheet_button).performClick();
        ((ViewGroup) page.sheetDialog.findViewById(R.id.message_button)).getChildAt(0).performClick();
        Intent started = shadowOf(profile).getNextStartedActivity();
        // No chat exists yet from a profile, so chatId is 0 and the first send below creates one.
        assertEquals(0, started.getIntExtra("chatId", -1));
        controller = Robolectric.buildActivity(ChatActivity.class, started).setup();
        chat = (ChatFragment) controller.get().currentFragment;
        waitFor(() -> !chat.requestInProgress);
        chat.messageText.setText("first");
        chat.getView().findViewById(R.id.sendMessage).performClick();
        waitFor(() -> chat.messages.size() == 1);
        DialogsActivity dialogs = Robolectric.buildActivity(DialogsActivity.class).setup().get();
        waitFor(() -> dialogs.dialogs.size() == 1);
        assertEquals("bob Test", dialogs.dialogs.get(0).fullname);

        ProfileActivity own = Robolectric.buildActivity(ProfileActivity.class, new Intent().putExtra("profileId", ann)).setup().get();
        ProfileFragment ownPage = (ProfileFragment) own.contentFragment;
        waitFor(() -> ownPage.profile != null);
        ownPage.getView().findViewById(R.id.sheet_button).performClick();
        // The sheet on the user's own profile hides the message action.
        assertEquals(View.GONE, ownPage.sheetDialog.findViewById(R.id.message_button).getVisibility());
    }

    @Test
    public void typingSendsStartAndEnd() throws Exception {
        JSONObject bob = createAccount("bob");
        JSONObject ann = signUp("ann");
        send(bob, ann, "hello");
        open(bob.getLong("accountId"), 0);
        // bob's device id is set only after the chat is open, so only pushes made from here on are
        // recorded. Two edits produce a single push of type "27" carrying the chatId, and the send
        // brings the count to 3, the last of type "28".
        server.store.accounts.get(bob.getLong("accountId")).fcmRegId = "bob-device";
        chat.messageText.setText("h");
        chat.messageText.setText("hi");
        waitFor(() -> server.store.pushes.size() == 1);
        assertEquals("27", server.store.pushes.get(0).get("type"));
        assertEquals("" + chat.chatId, server.store.pushes.get(0).get("id"));
        chat.getView().findViewById(R.id.sendMessage).performClick();
        waitFor(() -> server.store.pushes.size() == 3);
        assertEquals("28", server.store.pushes.get(2).get("type"));
    }

    @Test
    public void openChatMarksSeenAndLoadsOlder() throws Exception {
        JSONObject bob = createAccount("bob");
        JSONObject ann = signUp("ann");
        // With 23 messages the first page holds the newest 20, oldest first, so m4 to m23. Opening
        // the chat also records it as current and zeroes the unread count.
        for (int i = 1; i <= 23; i++) send(bob, ann, "m" + i);
        App.getInstance().setMessagesCount(23);
        open(bob.getLong("accountId"), 0);
        assertEquals(20, chat.messages.size());
        assertEquals("m4", chat.messages.get(0).text());
        assertEquals("m23", chat.messages.get(19).text());
        assertEquals(chat.chatId, App.getInstance().currentChatId);
        assertEquals(0, App.getInstance().messagesCount);
        assertEquals(View.VISIBLE, chat.loadMoreButton.getVisibility());
        // Loading more fetches the remaining 3 (m1 to m3) at the front. The button then hides
        // because nothing older is left.
        chat.loadMoreButton.performClick();
        waitFor(() -> !chat.loadingMore);
        assertEquals(23, chat.messages.size());
        assertEquals("m1", chat.messages.get(0).text());
        assertEquals(View.GONE, chat.loadMoreButton.getVisibility());
        // Destroying the screen clears the current chat id back to 0.
        controller.pause().stop().destroy();
        assertEquals(0, App.getInstance().currentChatId);
    }

    @Test
    public void sendTextStartsChat() throws Exception {
        JSONObject bob = createAccount("bob");
        signUp("ann");
        open(bob.getLong("accountId"), 0);
        // Leading and trailing spaces are trimmed before sending, and the input is cleared once
        // the send succeeds.
        chat.messageText.setText("  hi bob  ");
        chat.getView().findViewById(R.id.sendMessage).performClick();
        waitFor(() -> chat.messages.size() == 1);
        assertEquals("hi bob", chat.messages.get(0).text());
        assertEquals("", chat.messageText.getText().toString());
        // The message is read back as bob through chat.get, which shows it was stored with the new
        // chatId.
        JSONObject stored = as(bob, "chat.get", "chatId", "" + chat.chatId, "profileId", "0", "msgId", "0");
        assertEquals("hi bob", stored.getJSONArray("messages").getJSONObject(0).getString("message"));
        assertTrue(chat.chatId != 0);
    }

    @Test
    public void sendPictureUploadsThenSends() throws Exception {
        JSONObject bob = createAccount("bob");
        signUp("ann");
        open(bob.getLong("accountId"), 0);
        File picture = File.createTempFile("pic", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 0});
        // The temp file goes in as a picked gallery image. The fragment uploads it, sends a
        // message with the returned URL under the server's uploads path, and leaves no
        // chat_upload.jpg in the cache.
        chat.onActivityResult(ChatFragment.SELECT_IMAGE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> chat.messages.size() == 1);
        assertTrue(chat.messages.get(0).imageUrl().startsWith(App.SERVER_URL + "uploads/"));
        assertTrue(!new File(chat.getActivity().getCacheDir(), "chat_upload.jpg").exists());
    }

    @Test
    public void uploadReplyAfterLeavingIsDropped() throws Exception {
        JSONObject bob = createAccount("bob");
        signUp("ann");
        open(bob.getLong("accountId"), 0);
        controller.pause().stop().destroy();
        Request request = new Request.Builder().url(App.SERVER_URL).build();
        // The screen is already destroyed when a success reply reaches the callback directly. The
        // test passes if onResponse returns without throwing.
        new ChatImageUploadCallback(chat, null).onResponse(null, new Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                .code(200).message("OK").body(ResponseBody.create("{\"error\":false,\"imgUrl\":\"x\"}", null)).build());
    }

    @Test
    public void pictureWithoutPermissionOffersSettings() throws Exception {
        JSONObject bob = createAccount("bob");
        signUp("ann");
        open(bob.getLong("accountId"), 0);
        chat.getView().findViewById(R.id.addImg).performClick();
        // Without the storage permission, the click starts the platform permission request, which
        // Robolectric records as a started activity.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(controller.get()).getNextStartedActivity().getAction());
        // A denial makes the fragment show a snackbar whose action opens this app's details page
        // in system settings.
        chat.onRequestPermissionsResult(ChatFragment.STORAGE_PERMISSION, new String[]{chat.storagePermission()},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The snackbar shows once one left by an earlier test (the manager is shared) has gone.
        waitFor(() -> controller.get().getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action) != null);
        controller.get().getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent settings = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + App.getInstance().getPackageName(), settings.getDataString());
    }

    @Test
    public void sendRefusedShowsError() throws Exception {
        JSONObject bob = createAccount("bob");
        signUp("ann");
        // bob refuses messages, so the server rejects the send. No message is added, and the
        // generic loading error is shown.
        server.store.accounts.get(bob.getLong("accountId")).allowMessages = 0;
        open(bob.getLong("accountId"), 0);
        chat.messageText.setText("hi");
        chat.getView().findViewById(R.id.sendMessage).performClick();
        waitFor(() -> !chat.loading);
        assertEquals(0, chat.messages.size());
        assertEquals(App.getInstance().getString(R.string.error_data_loading), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeChatClosesIt() throws Exception {
        JSONObject bob = createAccount("bob");
        JSONObject ann = signUp("ann");
        send(bob, ann, "hello");
        open(bob.getLong("accountId"), 0);
        // Removing the chat finishes the activity, and the chat disappears from ann's server-side
        // dialog list.
        chat.onOptionsItemSelected(new RoboMenuItem(R.id.action_remove));
        waitFor(() -> controller.get().isFinishing());
        assertEquals(0, as(ann, "dialogs.get", "itemId", "0").getJSONArray("items").length());
    }

    @Test
    public void liveMessageSeenAndTyping() throws Exception {
        JSONObject bob = createAccount("bob");
        JSONObject ann = signUp("ann");
        // The message is ann's own and starts unseen, which is what the seen broadcast changes
        // below.
        send(ann, bob, "mine");
        open(bob.getLong("accountId"), 0);
        Context app = App.getInstance();
        // setPackage keeps each broadcast inside the app. Here typing_start shows the typing view,
        // the chat broadcast appends bob's message and hides that view, and seen marks ann's
        // message as seen.
        app.sendBroadcast(new Intent("com.zenvedex.social.typing_start").setPackage(app.getPackageName()));
        idle();
        assertEquals(View.VISIBLE, chat.typingView.getVisibility());
        app.sendBroadcast(new Intent("com.zenvedex.social.chat").setPackage(app.getPackageName())
                .putExtra("msgId", 99).putExtra("msgFromUserId", bob.getLong("accountId")).putExtra("msgMessage", "live")
                .putExtra("msgImgUrl", "").putExtra("msgFromUserPhotoUrl", "").putExtra("msgTimeAgo", "now"));
        idle();
        assertEquals(2, chat.messages.size());
        assertEquals("live", chat.messages.get(1).text());
        assertEquals(View.GONE, chat.typingView.getVisibility());
        assertEquals(0, chat.messages.get(0).seen);
        app.sendBroadcast(new Intent("com.zenvedex.social.seen").setPackage(app.getPackageName()));
        idle();
        assertEquals(1, chat.messages.get(0).seen);
    }

    @Test
    public void rowActionsCopyPhotoProfile() throws Exception {
        JSONObject bob = createAccount("bob");
        JSONObject ann = signUp("ann");
        // bob's message carries an uploaded image, so its row has text, a picture and a sender,
        // each with its own action.
        as(bob, "messages.new", "chatId", "0", "profileId", ann.getString("accountId"), "message", "look", "imgUrl",
                server.store.upload(new byte[]{1}, "jpg"));
        open(bob.getLong("accountId"), 0);
        // Adapter position 1 holds bob's incoming message, whose views use the left_ ids.
        View row = chat.listView.getAdapter().getView(1, null, chat.listView);
        // A long press copies the text to the clipboard, a click on the image opens
        // PhotoViewActivity with its URL, and a click on the sender opens bob's profile.
        row.findViewById(R.id.left_message).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("look", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        row.findViewById(R.id.left_img).performClick();
        Intent photo = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
        assertNotNull(photo.getStringExtra("imgUrl"));
        row.findViewById(R.id.left_fromUser).performClick();
        Intent profile = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(bob.getLong("accountId"), profile.getLongExtra("profileId", 0));
    }
}
