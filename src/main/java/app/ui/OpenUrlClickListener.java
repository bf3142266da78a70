package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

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

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink()));
        host.startActivity(browserIntent);

    }
}
