/*
 * Click handler for one row of the chat list. It keeps only the index and looks up the Chat when
 * the row is tapped.
 */
package app.social.ui;

import android.content.Intent;
import android.view.View;

import com.zenvedex.social.ChatActivity;

import model.Chat;

/**
 * Opens the chat at position, read from adapter.dialogs at click time.
 */
public final class DialogRowClickListener implements View.OnClickListener {
    public final DialogsListAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        Chat item = this.adapter.dialogs.get(position);
        Intent intent = new Intent(this.adapter.context, ChatActivity.class);
        // ChatFragment reads these with getLongExtra("profileId") and getIntExtra("chatId"). The
        // values must therefore be put as long and int, or those reads fall back to 0.
        intent.putExtra("profileId", item.profileId);
        intent.putExtra("chatId", item.id);
        this.adapter.context.startActivity(intent);
    }

    public DialogRowClickListener(DialogsListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
