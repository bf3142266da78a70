/*
 * A ProfileFragment bottom-sheet action that closes the sheet and shares the item at the stored
 * position through ApiClient.
 */
package app.ui;

import android.view.View;

import model.Item;

import com.zenvedex.social.ProfileFragment;

import social.api.ApiClient;

public final class ShareItemClickListener implements View.OnClickListener {

    public final ProfileFragment fragment;
    public final int position;

    public ShareItemClickListener(
            ProfileFragment fragment,
            int position)
    {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Close the bottom sheet
        fragment.bottomSheetDialog.dismiss();

        // Share the post
        Item item = fragment.items.get(position);
        // A new ApiClient is made on each click from the fragment's activity; position must still
        // be a valid index into items.
        ApiClient apiClient = new ApiClient(fragment.getActivity());
        apiClient.share(item);
    }
}
