/*
 * Sends a comment typed into a timeline row's input field, then clears the field. On a click, the
 * trimmed text is checked first. If it is non-empty, the item's comment count is raised and the
 * row is redrawn at once. A NewComment request with the item id, the text and the adapter's
 * pending reply target is then queued through App, but only when the device is connected and an
 * account is signed in. The outcome reaches the shared comments list and CommentsAdapter through
 * ItemCommentListener and ItemCommentErrorListener.
 */
package app.social.ui;

import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.zenvedex.social.app.App;

import github.ankushsachdeva.emojicon.EmojiconEditText;

import java.util.ArrayList;

import social.api.ApiClient;
import social.api.ItemCommentErrorListener;
import social.api.ItemCommentListener;
import social.api.NewComment;

public final class CommentSendListener implements View.OnClickListener {
    public final TimelineAdapter adapter;
    public final EmojiconEditText input;
    public final model.Item item;
    public final int position;
    public final ArrayList comments;
    public final CommentsAdapter callback;

    public CommentSendListener(TimelineAdapter timelineAdapter, EmojiconEditText input, model.Item item, int position, ArrayList comments, CommentsAdapter callback) {
        this.adapter = timelineAdapter;
        this.input = input;
        this.item = item;
        this.position = position;
        this.comments = comments;
        this.callback = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Trimming makes whitespace-only input such as "   " count as empty, so nothing is sent.
        String inputText = this.input.getText().toString().trim();
        if (inputText.length() != 0) {
            // The count is raised before the request is queued, so the row shows the new total
            // without waiting for the server.
            this.item.commentsCount++;
            this.adapter.notifyItemChanged(this.position);
            new ApiClient(this.adapter.context);
            long j = this.item.id;
            // replyToUserId goes with this comment and is reset to 0 after every non-empty send.
            long replyToUserId = this.adapter.replyToUserId;
            ArrayList arrayList = this.comments;
            CommentsAdapter commentsAdapter = this.callback;
            if (App.getInstance().isConnected() && App.getInstance().accountId != 0L && inputText.length() > 0) {
                Request newComment = new NewComment(new ItemCommentListener(arrayList, commentsAdapter), new ItemCommentErrorListener(commentsAdapter), j, inputText, replyToUserId);
                // The policy has an initial timeout of 0 and no retries, so a failed send goes to
                // the error listener and is not repeated.
                newComment.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1.0f));
                App.getInstance().addToRequestQueue(newComment);
            }
            this.adapter.replyToUserId = 0L;
        }
        // This runs for empty input too, so stray whitespace is wiped from the field.
        this.input.setText("");
    }
}
