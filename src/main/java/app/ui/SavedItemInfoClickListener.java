/*
 * Handler bound to one list position of PopularFragment; the item is fetched from the fragment's
 * items when clicked and passed to ApiClient.share, with the fragment's activity as context.
 */
package app.ui;

import android.view.View;

import model.Item;

import social.api.ApiClient;

/**
 * Closes PopularFragment's bottom sheet, then shares the item at index.
 */
public final class SavedItemInfoClickListener implements View.OnClickListener {
    public final PopularFragment fragment;
    public final int index;

    @Override
    public final void onClick(View view) {
        this.fragment.bottomSheetDialog.dismiss();
        PopularFragment popularFragment = this.fragment;
        int itemIndex = index;
        Item item = popularFragment.items.get(itemIndex);
        new ApiClient(popularFragment.getActivity()).share(item);
    }

    public SavedItemInfoClickListener(PopularFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }
}
