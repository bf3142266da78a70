/*
 * Click listener for a favorites bottom-sheet entry. It closes the sheet, then opens the item's
 * link in whichever app can view that URI, and shows an error toast if none can.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zenvedex.social.R;

import model.Item;

public final class LinkOpenClickListener implements View.OnClickListener {
    public final FavoritesFragment fragment;
    public final Item link;

    public LinkOpenClickListener(FavoritesFragment fragment, Item link) {
        this.fragment = fragment;
        this.link = link;
    }

    @Override
    public final void onClick(View view) {
        // sheetDialog must still be set here; the fragment's dismiss listener sets it to null only
        // after the sheet closes.
        fragment.sheetDialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uri.parse does not check the string, so any problem with the link only shows up when
        // startActivity is called.
        intent.setData(Uri.parse(link.getLink()));
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on the device opens this address.
            Toast.makeText(fragment.getActivity(), R.string.error_action, Toast.LENGTH_SHORT).show();
        }
    }
}
