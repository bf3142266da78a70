/*
 * Drives the public stream screen under Robolectric against the test server, acting on the first
 * post row and checking both the views and the server store. Each test seeds accounts, posts and
 * comments through server calls. openStream then builds StreamActivity and waits for the rows. The
 * helpers row, tap, openComments and commentMenu reach the list, the comments dialog and a
 * comment's popup menu by adapter position. Checks wait on the server store before reading the
 * fragment's items or bound views. Tests that call signUp act as that account; the last test skips
 * it and acts as a guest.
 */
package app.social.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.zenvedex.social.HashtagsActivity;
import com.zenvedex.social.R;
import com.zenvedex.social.ServerTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import app.ui.HashtagFragment;
import app.ui.StreamActivity;
import app.ui.StreamFragment;
import apiserver.Store;

/** Actions in a post row of the public stream: like, comments, authors, hashtag, copy, guest. */
public class PostRowTest extends ServerTest {
    /**
     * Set by openStream and read by every row helper, so openStream must run before any of them.
     */
    StreamActivity activity;
    StreamFragment stream;

    /**
     * Adds a comment on postId as author through comments.new, sending replyToUserId 0, and
     * returns the new comment's id taken from the reply.
     */
    long comment(JSONObject author, long postId, String text) throws Exception {
        return call("comments.new", "accountId", author.getString("accountId"), "accessToken", author.getString("accessToken"),
                "itemId", "" + postId, "itemType", "2", "commentText", text, "replyToUserId", "0").getJSONObject("comment").getLong("id");
    }

    /**
     * Waits until both the fragment's items and the laid-out RecyclerView children number rows, so
     * later lookups by position find a view holder.
     */
    void openStream(int rows) {
        activity = Robolectric.buildActivity(StreamActivity.class).setup().get();
        stream = (StreamFragment) activity.currentFragment;
        waitFor(() -> stream.items.size() == rows && stream.recyclerView.getChildCount() == rows);
    }

    View row(int i, int id) {
        // Runs pending work first, because findViewHolderForAdapterPosition returns null for a
        // position with no bound holder and the chained call would then throw.
        idle();
        return stream.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    /** The row buttons are MaterialRippleLayouts, which hand the click listener to their child. */
    void tap(int i, int id) {
        ((MaterialRippleLayout) row(i, id)).getChildView().performClick();
    }

    /**
     * Always opens the comments of row 0, takes the newest dialog, and waits until its list holds
     * count comments both in the adapter and as child views.
     */
    Dialog openComments(int count) {
        tap(0, R.id.itemCommentButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return dialog;
    }

    void commentMenu(Dialog dialog, int i, int action) {
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.commentMenuButton).performClick();
        // The popup is never clicked on screen; its click listener is taken from the shadow and
        // called with the menu item whose id is action.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(action));
    }

    @Test
    public void likeAndUnlike() throws Exception {
        long id = post(createAccount("bob"), "Hello");
        long alice = signUp("alice").getLong("accountId");
        openStream(1);
        tap(0, R.id.itemLikeButton);
        Store.Post p = server.store.posts.get(id);
        // The server copy is awaited first; the fragment's myLike and the counter text are read
        // only after alice's id reaches the post's likes.
        waitFor(() -> p.likes.contains(alice));
        assertTrue(stream.items.get(0).myLike);
        assertEquals("1", ((TextView) row(0, R.id.item_likes_count)).getText().toString());
        tap(0, R.id.itemLikeButton);
        // A second tap undoes the like, so the set empties and the row's count goes back to 0.
        waitFor(() -> p.likes.isEmpty());
        assertFalse(stream.items.get(0).myLike);
        assertEquals(0, stream.items.get(0).likesCount);
    }

    @Test
    public void commentsLoadAndPost() throws Exception {
        JSONObject bob = createAccount("bob");
        long id = post(bob, "Hello");
        comment(bob, id, "first");
        signUp("alice");
        openStream(1);
        Dialog dialog = openComments(1);
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        assertEquals("first", ((TextView) list.getChildAt(0).findViewById(R.id.commentText)).getText().toString());
        EditText editor = dialog.findViewById(R.id.comment_editor);
        editor.setText("second");
        dialog.findViewById(R.id.send_comment_button).performClick();
        // One seeded comment plus the sent one makes 2, the editor is cleared, and the post row's
        // counter shows the same total.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("second", server.store.posts.get(id).comments.get(1).text);
        assertEquals("", editor.getText().toString());
        assertEquals("2", ((TextView) row(0, R.id.item_comments_count)).getText().toString());
    }

    @Test
    public void replyToComment() throws Exception {
        JSONObject bob = createAccount("bob");
        long id = post(bob, "Hello");
        comment(bob, id, "first");
        signUp("alice");
        openStream(1);
        Dialog dialog = openComments(1);
        commentMenu(dialog, 0, R.id.action_reply);
        EditText editor = dialog.findViewById(R.id.comment_editor);
        // The reply action fills the editor with the author's mention, and append keeps that
        // prefix; the stored comment then carries bob's id as replyToUserId.
        assertEquals("@bob, ", editor.getText().toString());
        editor.append("thanks");
        dialog.findViewById(R.id.send_comment_button).performClick();
        Store.Post p = server.store.posts.get(id);
        waitFor(() -> p.comments.size() == 2);
        assertEquals(bob.getLong("accountId"), p.comments.get(1).replyToUserId);
    }

    @Test
    public void deleteLastCommentShowsNoComments() throws Exception {
        long id = post(createAccount("bob"), "Hello");
        // The comment belongs to alice, and alice is the signed-in user here.
        comment(signUp("alice"), id, "mine");
        openStream(1);
        Dialog dialog = openComments(1);
        // Removal asks for confirmation in a framework AlertDialog, not the appcompat one the
        // guest prompt uses; its positive button confirms.
        commentMenu(dialog, 0, R.id.action_remove);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.store.posts.get(id).comments.isEmpty());
        // Lets the UI handle the server's answer before the empty label and the row's zero count
        // are checked.
        idle();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.message_label).getVisibility());
        assertEquals(0, stream.items.get(0).commentsCount);
    }

    @Test
    public void commentAuthorOpensProfile() throws Exception {
        JSONObject bob = createAccount("bob");
        comment(bob, post(bob, "Hello"), "first");
        signUp("alice");
        openStream(1);
        RecyclerView list = openComments(1).findViewById(R.id.recycler_view);
        list.getChildAt(0).findViewById(R.id.commentAuthor).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zenvedex.social.ProfileActivity", next.getComponent().getClassName());
        assertEquals(bob.getLong("accountId"), next.getLongExtra("profileId", 0));
    }

    @Test
    public void authorsAndRepostOriginalOpen() throws Exception {
        JSONObject bob = createAccount("bob"), carol = createAccount("carol");
        long original = post(bob, "Hello");
        // carol reposts bob's post with empty text; the repost is row 0, so its own author, the
        // quoted author and the quoted photo all sit on one row.
        post(carol, "", "rePostId", "" + original);
        signUp("alice");
        openStream(2);
        row(0, R.id.itemAuthor).performClick();
        assertEquals(carol.getLong("accountId"), shadowOf(activity).getNextStartedActivity().getLongExtra("profileId", 0));
        row(0, R.id.reAuthor).performClick();
        assertEquals(bob.getLong("accountId"), shadowOf(activity).getNextStartedActivity().getLongExtra("profileId", 0));
        row(0, R.id.reAuthorPhoto).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zenvedex.social.ViewItemActivity", next.getComponent().getClassName());
        assertEquals(original, next.getLongExtra("itemId", 0));
    }

    @Test
    public void longPressCopiesText() throws Exception {
        post(createAccount("bob"), "Copy me");
        signUp("alice");
        openStream(1);
        row(0, R.id.itemDescription).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void hashtagTapOpensHashtagScreen() throws Exception {
        post(createAccount("bob"), "Hi #tag");
        signUp("alice");
        openStream(1);
        // The first ClickableSpan in the description is clicked directly. The intent it starts
        // then builds HashtagsActivity, whose list must hold the single tagged post and whose
        // title is the tag.
        TextView text = (TextView) row(0, R.id.itemDescription);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("#tag", next.getStringExtra("hashtag"));
        HashtagsActivity screen = Robolectric.buildActivity(HashtagsActivity.class, next).setup().get();
        HashtagFragment list = (HashtagFragment) screen.currentFragment;
        waitFor(() -> list.items.size() == 1);
        assertEquals("#tag", screen.getTitle().toString());
    }

    @Test
    public void guestIsAskedToSignIn() throws Exception {
        // No signUp here, so the viewer is a guest: the like tap shows an appcompat AlertDialog
        // whose negative button leads to LoginActivity, and no like reaches the server.
        long id = post(createAccount("bob"), "Hello");
        openStream(1);
        tap(0, R.id.itemLikeButton);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("com.zenvedex.social.LoginActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.store.posts.get(id).likes.isEmpty());
    }
}
