/*
 * Copies a post's link to the system clipboard from ItemStreamFragment's bottom sheet. The sheet
 * is dismissed first, the link is put on the clipboard as a plain-text clip, and a toast confirms
 * the copy.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.zenvedex.social.R;

import model.Item;

/**
 * Copies the post link to the clipboard as plain text labelled "post url".
 */
public final class StreamCopyUrlListener implements View.OnClickListener {
    public final ItemStreamFragment owner;
    public final Item post;

    @Override
    public final void onClick(View view) {
        // Dismissed before the copy, so the sheet is gone even if a later step throws.
        owner.sheetDialog.dismiss();

        ClipboardManager clipboard = (ClipboardManager) owner.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is taken from the Item when the entry is tapped, and it replaces whatever the
        // clipboard held before.
        clipboard.setPrimaryClip(ClipData.newPlainText("post url", post.getLink()));

        Toast.makeText(owner.getActivity(), owner.getText(R.string.msg_post_link_copied), Toast.LENGTH_SHORT).show();
    }

    public StreamCopyUrlListener(ItemStreamFragment owner, Item post) {
        this.owner = owner;
        this.post = post;
    }
}
