/*
 * Binds each Profile in items to a profile_thumbnail cell with an avatar, full name, username
 * line, online dot and verified icon. The avatar is loaded with Glide, and the request carries an
 * AvatarLoadListener that is handed the cell's spinner and avatar views. Each bind attaches a
 * fresh ProfileThumbnailClickListener to the cell's ripple layout, with the bound profile and its
 * position. The username line starts with a distance in kilometres when distance is positive.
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

public final class ProfileThumbnailAdapter extends RecyclerView.Adapter {
    /**
     * Left null by the constructor; ThumbnailListener declares no methods.
     */
    public ThumbnailListener listener;
    public Context context;
    public List<Profile> items;

    public final class ThumbnailHolder extends RecyclerView.ViewHolder {
        public MaterialRippleLayout rippleLayout;
        public ImageView avatarView;
        public ImageView verifiedIconView;
        public TextView fullNameView;
        public TextView usernameView;
        public ImageView onlineIconView;
        public ProgressBar progressBar;

        public ThumbnailHolder(View view) {
            super(view);
            rippleLayout = (MaterialRippleLayout) view.findViewById(R.id.parent);
            avatarView = (ImageView) view.findViewById(R.id.profileImg);
            fullNameView = (TextView) view.findViewById(R.id.profileFullname);
            usernameView = (TextView) view.findViewById(R.id.profileUsername);
            onlineIconView = (ImageView) view.findViewById(R.id.profileOnlineIcon);
            verifiedIconView = (ImageView) view.findViewById(R.id.profileIcon);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    public ProfileThumbnailAdapter(Context context, List<Profile> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated with attachToRoot false because RecyclerView adds the cell itself.
        return new ThumbnailHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_thumbnail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unlike the Picasso-based adapters, the avatar stays visible while loading; only the
        // spinner is switched back on each bind.
        Profile item = items.get(position);
        ((ThumbnailHolder) holder).progressBar.setVisibility(View.VISIBLE);
        ((ThumbnailHolder) holder).avatarView.setVisibility(View.VISIBLE);
        // A null or empty avatar URL skips Glide: the spinner hides at once and the default photo
        // is set.
        if(item.avatarUrl != null && item.avatarUrl.length() > 0) {
            RequestBuilder<Drawable> request1 = Glide.with(context)
                    .load(item.avatarUrl);
            request1.listener(new AvatarLoadListener(((ThumbnailHolder) holder).progressBar, ((ThumbnailHolder) holder).avatarView));
            request1.into(((ThumbnailHolder) holder).avatarView);
        }else{
            ((ThumbnailHolder) holder).progressBar.setVisibility(View.GONE);
            ((ThumbnailHolder) holder).avatarView.setVisibility(View.VISIBLE);
            ((ThumbnailHolder) holder).avatarView.setImageResource(R.drawable.profile_default_photo);
        }

        ((ThumbnailHolder) holder).fullNameView.setText(item.getFullname());
        // For example, distance 0.75 and username "bob" give "0.8 km @bob", and distance 0.0 gives
        // "@bob". The default locale decides the decimal separator.
        if(item.distance > 0.0) {
            ((ThumbnailHolder) holder).usernameView.setText(String.format("%.1f km @%s", item.distance, item.username));
        }else{
            ((ThumbnailHolder) holder).usernameView.setText(String.format("@%s", item.username));
        }

        // Set in both branches because holders are recycled between profiles.
        if(item.online) {
            ((ThumbnailHolder) holder).onlineIconView.setVisibility(View.VISIBLE);
        }else{
            ((ThumbnailHolder) holder).onlineIconView.setVisibility(View.GONE);
        }

        // The verified icon follows Profile.isVerified() and is cleared otherwise, so a recycled
        // cell never keeps an earlier profile's icon.
        if(item.isVerified()) {
            ((ThumbnailHolder) holder).verifiedIconView.setVisibility(View.VISIBLE);
        }else{
            ((ThumbnailHolder) holder).verifiedIconView.setVisibility(View.GONE);
        }

        ((ThumbnailHolder) holder).rippleLayout.setOnClickListener(new ProfileThumbnailClickListener(this, item, position));

    }

    public interface ThumbnailListener {

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
