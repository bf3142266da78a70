/*
 * A FeedFragment dialog action that closes the dialog and opens the item's link with an
 * ACTION_VIEW intent, showing a toast when no app can handle it.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zenvedex.social.R;

import model.Item;

public final class OpenUrlClickListener2 implements View.OnClickListener {

    public final FeedFragment host;
    public final Item item;

    public OpenUrlClickListener2(FeedFragment host, Item item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onClick(View mView) {
        // The host's dialog must be non-null here; it is dismissed before the browser starts.
        host.dialog.dismiss();

        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        // The link is parsed as is, with no scheme added or checked.
        browserIntent.setData(Uri.parse(item.getLink()));
        try {
            host.startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            // No app on the device opens this address.
            Toast.makeText(host.getActivity(), R.string.error_action, Toast.LENGTH_SHORT).show();
        }
    }
}
