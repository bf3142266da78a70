/*
 * Bottom-sheet button listener for a PopularFragment post. It closes the sheet, copies the post's
 * link to the clipboard as plain text and confirms with a short toast.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.zenvedex.social.R;

import model.Item;

public final class CopyPostLinkListener implements View.OnClickListener {
    public final PopularFragment fragment;
    public final Item item;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.bottomSheetDialog.dismiss();
        // The string "clipboard" is the value of Context.CLIPBOARD_SERVICE, so the cast to
        // ClipboardManager holds.
        ClipboardManager clipMan = (ClipboardManager) this.fragment.getActivity().getSystemService("clipboard");
        clipMan.setPrimaryClip(ClipData.newPlainText("post url", this.item.getLink()));
        Toast.makeText(this.fragment.getActivity(), this.fragment.getText(R.string.msg_post_link_copied), 0).show();
    }


    public CopyPostLinkListener(PopularFragment popularFragment, Item item) {
        this.fragment = popularFragment;
        this.item = item;
    }

}
