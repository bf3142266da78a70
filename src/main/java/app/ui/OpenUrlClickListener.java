/*
 * Click handler for the open-link entry in PopularFragment's bottom sheet. It closes the sheet,
 * then asks the system to view the item's link.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zenvedex.social.R;

import model.Item;

public class OpenUrlClickListener implements View.OnClickListener {

    public final PopularFragment host;
    public final Item item;
    public OpenUrlClickListener(PopularFragment host, Item item) {

        this.host = host;
        this.item = item;
    }
    public void onClick(View view) {

        host.bottomSheetDialog.dismiss();

        // Uri.parse does not validate the link. If no installed app can handle the resulting view
        // intent, startActivity throws ActivityNotFoundException and a toast is shown instead.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink()));
        try {
            host.startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            // No app on the device opens this address.
            Toast.makeText(host.getActivity(), R.string.error_action, Toast.LENGTH_SHORT).show();
        }

    }
}
