/*
 * Handles the menu of one comment under a timeline post. Reply fills the comment input with the
 * author's handle. Remove asks for confirmation, then hands the deletion to
 * DeleteCommentClickListener. The listener keeps the post's comment list, that list's adapter, the
 * post, the post's row in the timeline and the input view, so the delete step can update all of
 * them.
 */
package app.social.ui;

import android.app.AlertDialog;

import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import github.ankushsachdeva.emojicon.EmojiconEditText;

import model.CommentItem;
import model.Item;
import util.StringUtil;

import java.util.ArrayList;

public final class CommentActionListener implements CommentsAdapter.OnCommentMenuListener {
    public final TimelineAdapter host;
    public final ArrayList<CommentItem> comments;
    public final CommentsAdapter menuAdapter;
    public final Item post;
    public final int position;
    public final EmojiconEditText inputView;

    @Override
    public final void onCommentMenuClick(CommentItem item, int id, int position) {
        if (id != R.id.action_remove) {
            if (id == R.id.action_reply) {
                // Reply needs a non-zero accountId. It stores the author's id in host.replyToUserId,
                // prefills the author's @username followed by ", ", and puts the caret at the end.
                if(App.getInstance().accountId != 0) {
                    host.replyToUserId = item.fromUserId;
                    // For example, username "bob" yields "@bob, ", and the selection call then
                    // puts the caret at index 6.
                    inputView.setText(StringUtil.newBuilder("@").append(item.fromUser.username).append(", ").toString());
                    inputView.setSelection(inputView.getText().length());
                    inputView.requestFocus();
                }
            }
        }else{
            AlertDialog.Builder adb = new AlertDialog.Builder(host.context);
            adb.setTitle(host.context.getText(R.string.label_delete));
            adb.setMessage(host.context.getText(R.string.label_delete_comment));
            // Cancelable, so back dismisses the dialog just as the cancel button does; only the
            // yes button deletes.
            adb.setCancelable(true);
            adb.setNegativeButton(host.context.getText(R.string.action_cancel), new CancelClickListener());
            adb.setPositiveButton(host.context.getText(R.string.action_yes), new DeleteCommentClickListener(this, position));
            adb.show();
        }
    }

    public CommentActionListener(TimelineAdapter host, ArrayList<CommentItem> comments, CommentsAdapter menuAdapter, Item post, int position, EmojiconEditText inputView) {
        this.host = host;
        this.comments = comments;
        this.menuAdapter = menuAdapter;
        this.post = post;
        this.position = position;
        this.inputView = inputView;
    }

}
