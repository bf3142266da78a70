/*
 * Handles a tap on one gift in a GiftAdapter list. If the adapter has a listener, that listener
 * must be a ProfileFragment.GiftSelectHandler. When the app balance covers the gift's price, the
 * gift image is loaded into the handler's preview, the gift's index is stored on the fragment, and
 * the picker is swapped for the preview and confirm views. Otherwise a short toast reports that
 * there are not enough credits.
 */
package app.social.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.zenvedex.social.ProfileFragment.GiftSelectHandler;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import model.Gift;

public final class SendGiftListener implements View.OnClickListener {
    public final GiftAdapter owner;

    public final Gift gift;

    public final int index;

    public SendGiftListener(GiftAdapter giftAdapter, Gift gift, int i) {
        this.owner = giftAdapter;
        this.gift = gift;
        this.index = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GiftAdapter.GiftClickCallback giftClickCallback = this.owner.listener;
        // With no listener set, the tap does nothing.
        if (giftClickCallback != null) {
            Gift selectedGift = this.gift;
            int selectedIndex = this.index;
            // Any other callback type would throw ClassCastException here.
            GiftSelectHandler handler = (GiftSelectHandler) giftClickCallback;
            // An equal balance is enough: a balance of 50 and a price of 50 passes.
            if (App.getInstance().balance >= selectedGift.price) {
                ImageLoader imageLoader = App.getInstance().getImageLoader();
                String imageUrl = selectedGift.imageUrl;
                ImageView giftImage = handler.giftImage;
                imageLoader.get(imageUrl, ImageLoader.getImageListener(giftImage, R.drawable.ic_gift, R.drawable.ic_gift));
                handler.fragment.selectedGiftIndex = selectedIndex;
                handler.pickerView.setVisibility(8);
                handler.previewView.setVisibility(0);
                handler.confirmView.setVisibility(0);
            } else {
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(handler.fragment.getActivity(), handler.fragment.getString(R.string.error_credits), 0).show();
            }
        }
    }
}
