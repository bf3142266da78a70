/*
 * Binds each Profile to a profile_thumbnail grid cell. A cell has an avatar loaded with Picasso,
 * the full name, a username line that may start with a distance, an online dot and a verified
 * icon. The avatar stays hidden behind the spinner until ThumbnailLoadCallback hides the spinner
 * and shows it, setting the default photo on error. This adapter attaches no click handling to the
 * cells.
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

import model.Profile;

import java.util.List;

public final class ProfileGridAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<Profile> profiles;

    public final class ProfileGridHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public ImageView verifiedIconView;
        public TextView fullNameView;
        public TextView usernameView;
        public ImageView onlineIconView;
        public ProgressBar progressBar;

        public ProfileGridHolder(View view) {
            super(view);
            MaterialRippleLayout mrl = (MaterialRippleLayout) view.findViewById(R.id.parent);
            avatarView = (ImageView) view.findViewById(R.id.profileImg);
            fullNameView = (TextView) view.findViewById(R.id.profileFullname);
            usernameView = (TextView) view.findViewById(R.id.profileUsername);
            onlineIconView = (ImageView) view.findViewById(R.id.profileOnlineIcon);
            verifiedIconView = (ImageView) view.findViewById(R.id.profileIcon);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    public ProfileGridAdapter(Context context, List<Profile> profiles) {
        this.context = context;
        this.profiles = profiles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new ProfileGridHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_thumbnail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The spinner is shown and the avatar hidden on each bind, because a recycled holder may
        // carry a loaded avatar from another profile.
        Profile item = profiles.get(position);

        ((ProfileGridHolder) holder).progressBar.setVisibility(View.VISIBLE);
        ((ProfileGridHolder) holder).avatarView.setVisibility(View.GONE);
        // Without an avatar URL, no Picasso request is made: the spinner hides at once and the
        // default photo shows.
        if(item.avatarUrl != null && item.avatarUrl.length() > 0) {
            Picasso.with(context).load(item.avatarUrl)
                    .into(((ProfileGridHolder) holder).avatarView, new ThumbnailLoadCallback(((ProfileGridHolder) holder).progressBar, ((ProfileGridHolder) holder).avatarView));
        }else{
            ((ProfileGridHolder) holder).progressBar.setVisibility(View.GONE);
            ((ProfileGridHolder) holder).avatarView.setVisibility(View.VISIBLE);
            ((ProfileGridHolder) holder).avatarView.setImageResource(R.drawable.profile_default_photo);
        }

        ((ProfileGridHolder) holder).fullNameView.setText(item.getFullname());
        ((ProfileGridHolder) holder).usernameView.setText(item.distance > 0.0 ? String.format("%.1f km @%s", item.distance, item.username) : "@" + item.username);

        // The username line above gets a distance prefix only when distance is above 0.0: 2.34
        // with "alice" gives "2.3 km @alice", while 0.0 gives "@alice". String.format uses the
        // default locale, so the decimal separator can be a comma.
        if(item.online) {
            ((ProfileGridHolder) holder).onlineIconView.setVisibility(View.VISIBLE);
        }else{
            ((ProfileGridHolder) holder).onlineIconView.setVisibility(View.GONE);
        }

        // Both icons are set in both branches so a recycled cell never keeps icons from an earlier
        // profile.
        if(item.isVerified()) {
            ((ProfileGridHolder) holder).verifiedIconView.setVisibility(View.VISIBLE);
        }else{
            ((ProfileGridHolder) holder).verifiedIconView.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return profiles.size();
    }
}
