/*
 * Opens a stream post's link from StreamFragment's bottom sheet. The sheet is closed, and an
 * ACTION_VIEW intent is built for the parsed link and started. If no installed app handles the
 * link, an error toast is shown instead.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zenvedex.social.R;

import model.Item;

public final class StreamOpenUrlClickListener implements View.OnClickListener {
    public final StreamFragment host;
    public final Item item;

    public StreamOpenUrlClickListener(StreamFragment host, Item item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Closed first, so the sheet is gone whether or not the link opens.
        host.sheetDialog.dismiss();

        // Uri.parse does not check the address; a link no app can open reaches the catch below
        // instead of failing here.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink()));
        try {
            host.startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            // No app on the device opens this address.
            Toast.makeText(host.getActivity(), R.string.error_action, Toast.LENGTH_SHORT).show();
        }
    }
}
