/*
 * Drives NewItemActivity and its NewItemFragment against the test server. Each test opens the
 * editor with the extras its callers use, changes text or media, triggers the post menu action and
 * checks both the result intent and the post stored on the server. Picking an image goes through
 * the add-image dialog, the runtime permission and a GET_CONTENT picker; the picker's result is
 * faked with an input stream registered for a content URI. The upload then runs against the
 * server, or against a dead port to test failure. Every test signs up first, so the editor works
 * as that account.
 */
package com.zenvedex.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvedex.social.app.App;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import apiserver.Store;
import app.social.ui.MediaAdapter;
import model.Item;
import model.Media;

/** Post editor: new post, repost, edit, attach images, show/remove media. */
public class NewItemTest extends ServerTest {

    /**
     * Content returned for a picked image. Each test wraps it in a new stream, because a stream
     * can be read only once.
     */
    private static final byte[] JPEG = {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe0, 0, 16};

    /**
     * Both fields are set by open and always refer to the latest editor. send, clickAddImage and
     * the assertions read them.
     */
    private NewItemActivity activity;
    private NewItemFragment fragment;

    /** Opens the editor as its starters do (no extras, "item" or "repost" with "position"). */
    private void open(Intent intent) {
        // setup brings the activity to resumed, so contentFragment already exists when it is cast.
        activity = Robolectric.buildActivity(NewItemActivity.class, intent).setup().get();
        fragment = (NewItemFragment) activity.contentFragment;
    }

    private Intent intent() {
        return new Intent(App.getInstance(), NewItemActivity.class);
    }

    /** The post action of the menu; waits until the editor closes. */
    private void send() {
        shadowOf(activity).clickMenuItem(R.id.action_post);
        // Finishing shows that the post call has returned. A send that never completes fails the
        // wait, and an error result fails the RESULT_OK check.
        waitFor(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** A post of the given account with postText and images[i] (the first becomes the post image). */
    private Item post(JSONObject who, String text, int images) throws Exception {
        // Builds name/value pairs. For two images the array is postText, text, images[0],
        // .../uploads/0.jpg, images[1], .../uploads/1.jpg, eight entries in all.
        String[] p = new String[2 + 2 * images];
        p[0] = "postText"; p[1] = text;
        for (int i = 0; i < images; i++) {
            p[2 + 2 * i] = "images[" + i + "]";
            p[3 + 2 * i] = server.url() + "uploads/" + i + ".jpg";
        }
        return new Item(postItem(who, p));
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly. It returns
     * null when nothing matches, so callers that click the result need the view to be present.
     */
    private View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The "add image" button, then the image row of the choose dialog. */
    private void clickAddImage() {
        fragment.getView().findViewById(R.id.addImageButton).performClick();
        // The choose dialog is the latest dialog shown, and its row is found by its label text.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.action_add_image)).performClick();
        // idle runs the work posted by the click, such as the permission request or the picker
        // start.
        idle();
    }

    private Store.Post stored(long accountId) {
        // Returns the account's most recent post: reduce keeps the one with the highest id. The
        // result is null if the account has no post.
        return server.store.posts.values().stream().filter(p -> p.fromUserId == accountId)
                .reduce((a, b) -> b.id > a.id ? b : a).orElse(null);
    }

    /**
     * A picked image shows through the "<package>.provider" FileProvider. That provider keeps the
     * roots of the first test's data directory (static cache), so it is cleared for each test; and
     * decoding from its file descriptors needs --add-opens java.base/java.io on this JVM, so a
     * provider with no files answers instead (the thumbnail stays empty).
     */
    @Before
    public void localThumbnails() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        ProviderInfo info = new ProviderInfo();
        info.authority = App.getInstance().getPackageName() + ".provider";
        info.grantUriPermissions = true;
        FileProvider provider = new FileProvider() {
            @Override
            public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
                throw new FileNotFoundException(uri.toString());
            }
        };
        provider.attachInfo(App.getInstance(), info);
        // Registering under the app's authority sends the fragment's provider URIs to this
        // replacement.
        ShadowContentResolver.registerProviderInternal(info.authority, provider);
    }

    @Test
    public void newPostIsStoredAndFeedGetsResult() throws Exception {
        long me = signUp("alice").getLong("accountId");
        open(intent());
        ((EditText) fragment.getView().findViewById(R.id.postEdit)).setText("Hello #world");
        send();
        // A new post still returns a result intent, with no position extra supplied.
        assertNotNull(shadowOf(activity).getResultIntent());
        assertEquals("Hello #world", stored(me).text);
    }

    @Test
    public void repostSendsRePostIdAndReturnsPosition() throws Exception {
        Item original = post(createAccount("bob"), "bob's post", 0);
        long me = signUp("alice").getLong("accountId");
        // The position 4 the editor receives must come back unchanged in the result.
        open(intent().putExtra("repost", original).putExtra("position", 4));
        send();
        assertEquals(4, shadowOf(activity).getResultIntent().getIntExtra("position", 0));
        assertEquals(original.id, stored(me).repostId);
        // The server records the repost on the original, so the original's reposts list has
        // exactly one entry.
        assertEquals(1, server.store.posts.get(original.id).reposts.size());
    }

    @Test
    public void editLoadsImagesAndReturnsEditedItem() throws Exception {
        JSONObject me = signUp("alice");
        Item item = post(me, "old text", 3);
        open(intent().putExtra("item", item).putExtra("position", 2));
        // In edit mode the editor fetches the post's images itself. The post image (uploads/0)
        // plus images[1] and images[2] gives three entries, with uploads/0.jpg first.
        waitFor(() -> fragment.mediaList.size() == 3);
        assertEquals(server.url() + "uploads/0.jpg", fragment.mediaList.get(0).url());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.recycler_view).getVisibility());
        ((EditText) fragment.getView().findViewById(R.id.postEdit)).setText("new text");
        // The post's own image is removed like any other.
        fragment.mediaAdapter.listener.onMediaAction(0, 1);
        send();
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals(2, data.getIntExtra("position", 0));
        Item edited = data.getParcelableExtra("item");
        assertEquals("new text", edited.post);
        Store.Post p = server.store.posts.get(item.id);
        assertEquals("new text", p.text);
        // The two are compared as a set, so the test does not fix which remaining image becomes
        // imgUrl.
        assertEquals(new HashSet<>(Arrays.asList(server.url() + "uploads/1.jpg", server.url() + "uploads/2.jpg")),
                new HashSet<>(Arrays.asList(p.imgUrl, p.images.get(0))));
        // The row gets the server's post: one image besides its own, not the two it had.
        assertEquals(1, edited.imagesCount);
        assertEquals(p.imgUrl, edited.getImageUrl());
    }

    @Test
    public void pickedImageIsUploadedAndPosted() throws Exception {
        long me = signUp("alice").getLong("accountId");
        open(intent());
        // Permission is granted before the click, so the dialog row goes straight to the picker
        // without a permission request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        clickAddImage();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        Uri uri = Uri.parse("content://media/picker/1");
        // The stream is registered before the result is delivered, so the fragment can open the
        // returned URI.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(JPEG));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // loading drops once the upload reply is handled. The media entry then holds the URL the
        // server assigned under uploads/.
        waitFor(() -> !fragment.loading);
        String url = fragment.mediaList.get(0).url();
        assertTrue(url.startsWith(server.url() + "uploads/"));
        assertFalse(fragment.progressDialog.isShowing());
        send();
        // The only attached image becomes the post's imgUrl.
        assertEquals(url, stored(me).imgUrl);
    }

    @Test
    public void uploadNetworkErrorHidesProgress() throws Exception {
        signUp("alice");
        open(intent());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        clickAddImage();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        Uri uri = Uri.parse("content://media/picker/2");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(JPEG));
        // The URL is switched only after the picker has started, so only the upload fails: no
        // server listens on port 1.
        App.SERVER_URL = "http://localhost:1/";
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Right after the result the upload is still pending, which proves the flag was raised
        // before the failure cleared it.
        assertTrue(fragment.loading);
        waitFor(() -> !fragment.loading);
        assertFalse(fragment.progressDialog.isShowing());
        // The failed image stays in the list with an empty URL, and the editor stays open.
        assertEquals("", fragment.mediaList.get(0).url());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusedPermissionOffersAppSettings() throws Exception {
        signUp("alice");
        open(intent());
        // No permission is granted this time, so the click has to request it.
        clickAddImage();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_MEDIA_IMAGES));
        // The permission request also shows up as an activity started for result with the same
        // request code. Both queues are drained here so that the settings intent checked below is
        // the next one.
        assertEquals(request.requestCode, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        shadowOf(activity).getNextStartedActivity();
        int[] denied = new int[request.requestedPermissions.length];
        // -1 is PackageManager.PERMISSION_DENIED, applied to every permission that was asked for.
        Arrays.fill(denied, -1);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        // The snackbar shows once one left by an earlier test (the manager is shared) has gone.
        waitFor(() -> find(activity.getWindow().getDecorView(), activity.getString(R.string.action_settings)) != null);
        // Clicking the snackbar's Settings action opens the app's details screen and shows the
        // hint toast about granting the permission.
        find(activity.getWindow().getDecorView(), activity.getString(R.string.action_settings)).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(activity.getString(R.string.label_grant_storage_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadedImagesCountTowardTheLimitOfSeven() throws Exception {
        JSONObject me = signUp("alice");
        // Seven images are already loaded, which is the limit. Adding one more is refused with a
        // toast, and no picker is started.
        Item item = post(me, "many", 7);
        open(intent().putExtra("item", item).putExtra("position", 0));
        waitFor(() -> fragment.mediaList.size() == 7);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        clickAddImage();
        assertEquals("You can attach at most 7 images.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void attachedMediaOpensAndIsRemoved() throws Exception {
        JSONObject me = signUp("alice");
        Item item = post(me, "two extra", 3);
        open(intent().putExtra("item", item).putExtra("position", 0));
        waitFor(() -> fragment.mediaList.size() == 3);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        idle();
        // idle has laid out the list, so the holder at position 0 exists.
        MediaAdapter.MediaViewHolder first = (MediaAdapter.MediaViewHolder) list.findViewHolderForAdapterPosition(0);
        // The ripple layout passes clicks to its child, so the click goes to child 0. It opens
        // MediaViewerActivity with the editor's media in the images extra.
        first.ripple.getChildAt(0).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        List<Media> images = viewer.getParcelableArrayListExtra("images");
        assertEquals(MediaViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(fragment.mediaList.get(0).url(), images.get(0).url());
        // Deleting row 0 removes uploads/0.jpg, which moves uploads/1.jpg to the front.
        first.deleteButton.performClick();
        assertEquals(2, fragment.mediaList.size());
        assertEquals(server.url() + "uploads/1.jpg", fragment.mediaList.get(0).url());
    }
}
