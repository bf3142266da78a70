/*
 * Opens, as vera, a gallery photo that olga owns and that is seeded straight into the server
 * store, then likes and comments through the fragment's buttons. The photo field keeps the stored
 * post so tests can read the server side of each action.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvedex.social.PostMediaTest;
import com.zenvedex.social.R;
import com.zenvedex.social.ViewImageActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;

/** A gallery photo: like it, comment on it, comments turned off by the owner, a like without network. */
public class ViewImageFragmentTest extends PostMediaTest {

    private Store.Post photo;

    private ViewImageFragment open() throws Exception {
        JSONObject owner = createAccount("olga");
        // The id comes from the store's nextId and is also the key in the posts map, which lets
        // the request for item(photo.id) find the photo.
        photo = new Store.Post(server.store.nextId(), owner.getLong("accountId"));
        photo.gallery = true;
        photo.imgUrl = "http://img/photo.jpg";
        server.store.posts.put(photo.id, photo);
        // Vera signs up after olga is created and acts on olga's photo.
        signUp("vera");
        Intent intent = new Intent().putExtra("item", item(photo.id));
        ViewImageActivity activity = Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
        return (ViewImageFragment) activity.currentFragment;
    }

    private void send(ViewImageFragment fragment, String text) {
        ((EditText) fragment.getView().findViewById(R.id.comment_editor)).setText(text);
        fragment.getView().findViewById(R.id.send_comment_button).performClick();
        // Waiting for loading to clear makes each send finish before the next one starts, so the
        // comments keep their order.
        waitFor(() -> !fragment.loading);
    }

    @Test
    public void likeShowsCount() throws Exception {
        ViewImageFragment fragment = open();
        fragment.getView().findViewById(R.id.like_button).performClick();
        waitFor(() -> fragment.item.myLike);
        // idle() runs after myLike turns true, so the likes label is read after it has been
        // refreshed.
        idle();

        assertEquals("1", ((TextView) fragment.getView().findViewById(R.id.likes_count_label)).getText().toString());
        assertEquals(1, photo.likes.size());
    }

    @Test
    public void commentIsStoredAndShown() throws Exception {
        ViewImageFragment fragment = open();
        send(fragment, "Nice photo");
        send(fragment, "Second");

        assertEquals("Nice photo", photo.comments.get(0).text);
        assertEquals(2, fragment.comments.size());
        assertEquals("Second", fragment.comments.get(1).text);
        // A stored comment clears the editor, while a refused one below leaves the text in it.
        assertEquals("", fragment.commentEditor.getText().toString());
    }

    @Test
    public void commentRefusedWhenGalleryCommentsOff() throws Exception {
        ViewImageFragment fragment = open();
        // Comments are turned off in the store after the screen is open, so the server refuses the
        // send.
        server.store.accounts.get(photo.fromUserId).allowGalleryComments = 0;
        send(fragment, "Nice photo");

        assertTrue(photo.comments.isEmpty());
        assertEquals("Nice photo", fragment.commentEditor.getText().toString());
    }

    @Test
    public void likeWithoutNetworkToastsError() throws Exception {
        ViewImageFragment fragment = open();
        server.stop();
        fragment.getView().findViewById(R.id.like_button).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        // The failed like shows a toast whose text contains Error and leaves likesCount at 0.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Error"));
        assertEquals(0, fragment.item.likesCount);
    }
}
