/*
 * Shows a list of received gifts in a RecyclerView, one row per GiftItem. onCreateViewHolder
 * inflates gift_list_row, and GiftViewHolder looks up the row's views once. onBindViewHolder then
 * fills those views from the item at that position. The sender's photo is fetched with Volley's
 * ImageLoader and the gift image with Picasso. Clicks on the sender's photo or name go to
 * GiftAuthorPhotoClickListener and GiftAuthorNameClickListener, which both receive this adapter
 * and the item.
 */
package app.social.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;
import com.squareup.picasso.Picasso;

import github.ankushsachdeva.emojicon.EmojiconTextView;

import java.util.List;

import model.GiftItem;

public final class GiftListAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Assigned directly in the constructor, so changes the caller makes to this list show up after
     * the adapter is notified.
     */
    public List<model.GiftItem> items;
    public ImageLoader imageLoader;

    public GiftListAdapter(Context context, List<model.GiftItem> items) {
        this.imageLoader = App.getInstance().getImageLoader();
        this.context = context;
        this.items = items;
        // If App returned no loader the first time, it is asked once more.
        if (this.imageLoader == null) {
            this.imageLoader = App.getInstance().getImageLoader();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final long getItemId(int i) {
        // Ids are just positions: an item that moves from position 3 to 4 gets id 4.
        return i;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i) {
        // There is one row layout, so every row uses view type 0 and any holder can show any item.
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GiftViewHolder holder = (GiftViewHolder) viewHolder;
        GiftItem item = this.items.get(position);
        // Rows are recycled, so each view's visibility is reset here before the item decides what
        // to show. The image block starts hidden and is shown further down only when the item has
        // an image.
        holder.imageProgress.setVisibility(8);
        holder.imageLayout.setVisibility(8);
        holder.authorPhoto.setVisibility(0);
        holder.authorPhoto.setOnClickListener(new GiftAuthorPhotoClickListener(this, item));
        // The earlier item's photo request is dropped, so it cannot land on this item's row.
        if (holder.photoRequest != null) holder.photoRequest.cancelRequest();
        // A null photo is replaced by "" on the item itself, so the length check and later binds
        // always see a string.
        if (item.photo == null) {
            item.photo = "";
        }
        if (item.photo.length() != 0) {
            ImageLoader imageLoader = this.imageLoader;
            if (item.photo == null) {
                item.photo = "";
            }
            String photoUrl = item.photo;
            CircularImageView authorPhotoImageView = holder.authorPhoto;
            // The default photo serves as both the loading placeholder and the error picture. The
            // returned container is kept on the holder so the next bind can cancel it.
            holder.photoRequest = imageLoader.get(photoUrl, ImageLoader.getImageListener(authorPhotoImageView, R.drawable.profile_default_photo, R.drawable.profile_default_photo));
        } else {
            // With no URL, no request is made and the default picture is set directly.
            holder.authorPhoto.setVisibility(0);
            holder.authorPhoto.setImageResource(R.drawable.profile_default_photo);
        }
        // Only a verified value of exactly 1 shows the icon; any other number hides it.
        if (item.verified == 1) {
            holder.authorIcon.setVisibility(0);
        } else {
            holder.authorIcon.setVisibility(8);
        }
        holder.author.setVisibility(0);
        TextView authorTextView = holder.author;
        authorTextView.setText(item.authorName);
        holder.author.setOnClickListener(new GiftAuthorNameClickListener(this, item));
        if (item.image == null) {
            item.image = "";
        }
        // Without an image, imageLayout stays hidden because of the reset at the start of binding.
        if (item.image.length() != 0) {
            holder.imageLayout.setVisibility(0);
            holder.image.setVisibility(0);
            holder.imageProgress.setVisibility(0);
            ProgressBar progressBar = holder.imageProgress;
            ImageView imageView = holder.image;
            Picasso picasso = Picasso.with(this.context);
            if (item.image == null) {
                item.image = "";
            }
            // ErrorImageCallback hides the spinner when Picasso finishes and swaps in an error
            // picture if the load fails.
            picasso.load(item.image).into(holder.image, new ErrorImageCallback(progressBar, imageView));
        }
        if (item.description == null) {
            item.description = "";
        }
        // An empty description hides its view, so the row keeps no blank line.
        if (item.description.length() != 0) {
            holder.description.setVisibility(0);
            TextView descriptionView = holder.description;
            if (item.description == null) {
                item.description = "";
            }
            descriptionView.setText(item.description);
        } else {
            holder.description.setVisibility(8);
        }
        holder.timeAgo.setVisibility(0);
        holder.timeAgo.setText(item.timeAgo);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GiftViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gift_list_row, viewGroup, false));
    }

    /**
     * Holds a row's child views so binding does not search the layout each time. photoRequest is
     * the sender-photo load in flight and stays null until a bind with a photo URL.
     */
    public final class GiftViewHolder extends RecyclerView.ViewHolder {
        public CircularImageView authorPhoto;
        public CircularImageView authorIcon;
        public TextView author;
        public RelativeLayout imageLayout;
        public ImageView image;
        public ProgressBar imageProgress;
        public EmojiconTextView description;
        public TextView timeAgo;
        public ImageLoader.ImageContainer photoRequest;

        public GiftViewHolder(View view) {
            super(view);
            this.authorPhoto = view.findViewById(R.id.itemAuthorPhoto);
            this.authorIcon = view.findViewById(R.id.itemAuthorIcon);
            this.author = view.findViewById(R.id.itemAuthor);
            this.imageLayout = view.findViewById(R.id.image_layout);
            this.image = view.findViewById(R.id.item_image);
            this.imageProgress = view.findViewById(R.id.image_progress_bar);
            this.description = view.findViewById(R.id.itemDescription);
            this.timeAgo = view.findViewById(R.id.itemTimeAgo);
        }
    }
}
