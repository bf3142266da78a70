/*
 * Click handler that closes the hashtag bottom sheet and shares the item at the stored position
 * through ApiClient.
 */
package app.ui;

import android.view.View;

import model.Item;
import social.api.ApiClient;

public final class SharePostListener
implements View.OnClickListener {
	public final HashtagFragment owner;
	public final int position;

	@Override
	public final void onClick(View view) {
		this.owner.bottomSheetDialog.dismiss();
		HashtagFragment hashtagFragment = this.owner;
		int position = this.position;
		// The item is looked up at click time, so the position must still be a valid index into
		// items.
		Item item = hashtagFragment.items.get(position);
		new ApiClient(hashtagFragment.getActivity()).share(item);
	}

	public SharePostListener(HashtagFragment owner, int position) {
		this.owner = owner;
		this.position = position;
	}
}
