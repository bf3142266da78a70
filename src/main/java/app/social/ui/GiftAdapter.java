/*
 * Binds a list of gifts to RecyclerView rows, each inflated from the gift thumbnail layout and
 * held in a GiftViewHolder. The adapter keeps the list it was given by reference and reads it by
 * position. Each bind puts the row into a loading state, starts a Picasso load when an image URL
 * exists, sets the price text, and attaches a click listener that carries the gift and its
 * position.
 */
package app.social.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.squareup.picasso.Picasso;
import com.zenvedex.social.R;

import java.util.List;
import java.util.Locale;

import model.Gift;

public final class GiftAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<Gift> gifts;
    public GiftClickCallback listener;

    public interface GiftClickCallback {
    }

    public GiftAdapter(Context context, List<Gift> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public final int getItemCount() {
        return gifts.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_thumbnail, parent, false);
        return new GiftViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GiftViewHolder itemH = (GiftViewHolder) holder;
        Gift gift = gifts.get(position);

        // Rows are recycled, so every bind first resets visibility: the spinner is shown, and the
        // image and price stay hidden until a load finishes or is skipped.
        itemH.progress.setVisibility(View.VISIBLE);
        itemH.image.setVisibility(View.GONE);
        itemH.priceLabel.setVisibility(View.GONE);

        // A null or empty URL skips loading and reveals the image and price at once.
        if (gift.imageUrl != null && gift.imageUrl.length() > 0) {
            Picasso.with(context).load(gift.imageUrl).into(itemH.image, new LoadingImageCallback(itemH.progress, itemH.image, itemH.priceLabel));
        } else {
            itemH.progress.setVisibility(View.GONE);
            itemH.image.setVisibility(View.VISIBLE);
            itemH.priceLabel.setVisibility(View.VISIBLE);
        }

        // The price_of string resource is the pattern, formatted with the device's default locale.
        itemH.priceLabel.setText(String.format(Locale.getDefault(), context.getString(R.string.price_of), gift.price));

        // A new listener is attached on each bind so that it carries the gift and position of the
        // current binding.
        itemH.ripple.setOnClickListener(new SendGiftListener(this, gift, position));
    }

    public final class GiftViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView priceLabel;
        public ProgressBar progress;
        public MaterialRippleLayout ripple;

        public GiftViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder, so binds avoid repeated findViewById calls.
            ripple = itemView.findViewById(R.id.parent);
            image = itemView.findViewById(R.id.image);
            priceLabel = itemView.findViewById(R.id.price_label);
            progress = itemView.findViewById(R.id.progress_bar);
        }
    }
}
