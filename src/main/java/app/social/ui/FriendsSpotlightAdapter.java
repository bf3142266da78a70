/*
 * Shows each Profile as a friends_spotlight_thumbnail tile: a photo loaded with Glide, a spinner
 * while it loads, and the full name, which appears only once loading ends. SpotlightImageCallback
 * gets the tile's name, spinner and thumbnail views and switches them over when Glide finishes or
 * fails. Taps go to a SpotlightProfileClickListener, which acts only after the public listener
 * field has been set from outside this class.
 */
package app.social.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zenvedex.social.R;

import model.Profile;

import java.util.List;

public final class FriendsSpotlightAdapter extends RecyclerView.Adapter {
    /**
     * Left null by the constructor; while it is null, SpotlightProfileClickListener ignores taps.
     * Once set, it is cast to ProfileFragment.FriendsSpotlightClickHandler.
     */
    public SpotlightListener listener;
    public Context context;
    public List<Profile> profiles;

    public final class SpotlightHolder extends RecyclerView.ViewHolder {
        public MaterialRippleLayout rippleLayout;
        public ImageView thumbnailView;
        public TextView fullNameView;
        public ProgressBar progressBar;

        public SpotlightHolder(View view) {
            super(view);
            rippleLayout = (MaterialRippleLayout) view.findViewById(R.id.parent);
            thumbnailView = (ImageView) view.findViewById(R.id.thumbnail);
            fullNameView = (TextView) view.findViewById(R.id.fullname);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the tile itself.
        return new SpotlightHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.friends_spotlight_thumbnail, parent, false));
    }

    public FriendsSpotlightAdapter(Context context, List<Profile> profiles) {
        this.context = context;
        this.profiles = profiles;
    }

    @Override
    public final int getItemCount() {
        return profiles.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each bind first puts the tile into its loading state: name hidden, spinner and thumbnail
        // shown. This is needed because a recycled holder may still show the name and hide the
        // spinner from an earlier profile.
        Profile item = profiles.get(position);

        ((SpotlightHolder) holder).fullNameView.setVisibility(View.GONE);
        ((SpotlightHolder) holder).thumbnailView.setVisibility(View.VISIBLE);
        ((SpotlightHolder) holder).progressBar.setVisibility(View.VISIBLE);

        ((SpotlightHolder) holder).fullNameView.setText(item.getFullname());

        // A null or empty photo URL skips Glide and ends the loading state at once: the spinner
        // goes, the default photo is set and the name becomes visible.
        if(item.getPhotoUrl() != null && item.getPhotoUrl().length() > 0) {
            RequestBuilder<Drawable> request = Glide.with(context)
                    .load(item.getPhotoUrl());
            request.listener(new SpotlightImageCallback(((SpotlightHolder) holder).fullNameView, ((SpotlightHolder) holder).progressBar, ((SpotlightHolder) holder).thumbnailView));
            request.into(((SpotlightHolder) holder).thumbnailView);
        }else{
            ((SpotlightHolder) holder).progressBar.setVisibility(View.GONE);
            ((SpotlightHolder) holder).thumbnailView.setImageResource(R.drawable.profile_default_photo);
            ((SpotlightHolder) holder).fullNameView.setVisibility(View.VISIBLE);
        }

        ((SpotlightHolder) holder).rippleLayout.setOnClickListener(new SpotlightProfileClickListener(this, item, position));

    }

    public interface SpotlightListener {
    }

}
