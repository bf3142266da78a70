/*
 * Opens ProfileActivity for the other party of a chat when the avatar in a dialog row is tapped,
 * passing the chat's profileId as "profileId".
 */
package app.social.ui;

import android.content.Intent;
import android.view.View;

import com.zenvedex.social.ProfileActivity;

import model.Chat;

public final class DialogAvatarClickListener implements View.OnClickListener {
    public final DialogsListAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        // The chat is looked up at tap time, from the adapter's list, by the position captured
        // when the row was bound.
        Chat item = this.adapter.dialogs.get(position);
        Intent intent = new Intent(this.adapter.context, ProfileActivity.class);
        intent.putExtra("profileId", item.profileId);
        this.adapter.context.startActivity(intent);
    }

    public DialogAvatarClickListener(DialogsListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
