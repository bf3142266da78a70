/*
 * Carries out a confirmed comment deletion: it asks the API to delete the comment, removes it from
 * the local list, then lowers the post's comment count and redraws the post's row.
 */
package app.social.ui;

import android.content.DialogInterface;

import social.api.ApiClient;

public final class DeleteCommentClickListener implements DialogInterface.OnClickListener {
    public final CommentActionListener host;
    public final int position;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        (new ApiClient(host.host.context)).deleteComment(host.comments.get(position).id, 2);

        // Removal comes after the id has been read, because afterwards position indexes a
        // different comment.
        host.comments.remove(position);
        host.menuAdapter.notifyItemRemoved(position);

        host.post.commentsCount--;
        host.host.notifyItemChanged(host.position);
    }

    public DeleteCommentClickListener(CommentActionListener host, int position) {
        this.host = host;
        this.position = position;
    }
}
