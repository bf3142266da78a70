/*
 * Click handler for a post's action sheet in a HashtagFragment. It closes the sheet, puts the
 * post's link on the system clipboard as plain text, and confirms with a toast.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.zenvedex.social.R;

import model.Item;

public final class CopyLinkClickListener implements View.OnClickListener {

    public final HashtagFragment owner;
    public final Item post;

    @Override
    public final void onClick(View view) {

        // The sheet is closed before anything else so the toast shows on the bare screen.
        owner.bottomSheetDialog.dismiss();

        ClipboardManager clipboard = (ClipboardManager) owner.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("post url", post.getLink());
        clipboard.setPrimaryClip(clip);

        Toast.makeText(owner.getActivity(), owner.getText(R.string.msg_post_link_copied), Toast.LENGTH_SHORT).show();
    }

    public CopyLinkClickListener(HashtagFragment owner, Item post){
        this.owner = owner;
        this.post = post;
    }
}
