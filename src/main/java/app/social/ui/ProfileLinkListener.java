/*
 * Click handler that opens ProfileActivity for a comment's author, putting the comment's
 * fromUserId in the "profileId" extra and starting it from the owning CommentsAdapter's context.
 */
package app.social.ui;

import android.content.Intent;
import android.view.View;

import model.CommentItem;
import com.zenvedex.social.ProfileActivity;

public final class ProfileLinkListener implements View.OnClickListener {
    public final CommentsAdapter owner;
    public final CommentItem item;

    public ProfileLinkListener(CommentsAdapter owner, CommentItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, ProfileActivity.class);
        intent.putExtra("profileId", item.fromUserId);
        owner.context.startActivity(intent);
    }
}
