/*
 * Opens an item's link from the hashtag item sheet: the sheet is dismissed, a VIEW intent for the
 * link is started, and a short error toast appears if no installed app can handle it.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zenvedex.social.R;

import model.Item;

public final class OpenLinkClickListener implements View.OnClickListener {
    public final HashtagFragment fragment;
    public final Item item;

    public OpenLinkClickListener(HashtagFragment fragment, Item item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The sheet is dismissed before the launch, so it is gone even when the launch fails.
        this.fragment.bottomSheetDialog.dismiss();
        Intent intent = new Intent("android.intent.action.VIEW");
        // Uri.parse does not validate the string, so a malformed link only fails once an activity
        // tries to handle it.
        intent.setData(Uri.parse(this.item.getLink()));
        try {
            this.fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on the device opens this address.
            Toast.makeText(fragment.getActivity(), R.string.error_action, Toast.LENGTH_SHORT).show();
        }
    }
}
