/*
 * Click handler for a feed post's copy-link option: it closes the owner's dialog, puts the post's
 * link on the system clipboard as plain text labelled "post url", and confirms with a short toast.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.zenvedex.social.R;
import model.Item;

public final class CopyPostLinkListener2
implements View.OnClickListener {
	public final FeedFragment owner;
	public final Item post;

	@Override
	public final void onClick(View view) {
		// getActivity() is used below without a null check, so the fragment must still be attached
		// when the click arrives.
		this.owner.dialog.dismiss();
		((ClipboardManager)this.owner.getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("post url", this.post.getLink()));
		Toast.makeText(this.owner.getActivity(), this.owner.getText(R.string.msg_post_link_copied), Toast.LENGTH_SHORT).show();
	}

	public CopyPostLinkListener2(FeedFragment owner, Item post) {
		this.owner = owner;
		this.post = post;
	}
}
