/*
 * Long-press handler that copies a timeline item's post text to the clipboard as plain text and
 * confirms with a short toast.
 */
package app.social.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.zenvedex.social.R;

import model.Item;

public final class ItemCopyLongClickListener implements View.OnLongClickListener {
    public final TimelineAdapter adapter;
    public final Item item;

    public ItemCopyLongClickListener(TimelineAdapter adapter, Item item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        ClipboardManager clipboardManager = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each literal <br> becomes a newline, so "a<br>b" is copied as two lines; the pattern
        // contains no regex metacharacters, so it matches literally.
        ClipData clipData = ClipData.newPlainText("msg", item.getPost().replaceAll("<br>", "\n"));
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(adapter.context, adapter.context.getString(R.string.msg_copied_to_clipboard), Toast.LENGTH_SHORT).show();

        // False reports the long click as not consumed.
        return false;
    }
}
