/*
 * Binds a list of profiles to RecyclerView rows inflated from the profile thumbnail layout. The
 * list is kept by reference and indexed by position. Each bind puts the photo into a loading
 * state, then either starts a Picasso load that ProfileImageLoadCallback finishes or shows the
 * default photo directly. It then fills in the name, username, online icon and verified icon.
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

import model.Profile;

public final class ProfileAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<Profile> profiles;

    public ProfileAdapter(Context context, List<Profile> profiles) {
        this.context = context;
        this.profiles = profiles;
    }

    @Override
    public final int getItemCount() {
        return profiles.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_thumbnail, parent, false);
        return new ProfileViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProfileViewHolder itemH = (ProfileViewHolder) holder;
        Profile profile = profiles.get(position);

        // Recycled rows may still hold a previous profile's photo, so the spinner is shown and the
        // image hidden before each load.
        itemH.progress.setVisibility(View.VISIBLE);
        itemH.image.setVisibility(View.GONE);

        // A null or empty URL skips the network and falls back to the default photo.
        if (profile.photoUrl != null && profile.photoUrl.length() > 0) {
            Picasso.with(context).load(profile.photoUrl).into(itemH.image, new ProfileImageLoadCallback(itemH.progress, itemH.image));
        } else {
            itemH.progress.setVisibility(View.GONE);
            itemH.image.setVisibility(View.VISIBLE);
            itemH.image.setImageResource(R.drawable.profile_default_photo);
        }

        itemH.fullname.setText(profile.fullname);
        // With nickname "Ann" and username "ann1" this shows "Ann @ann1"; without a nickname "@ann1".
        itemH.username.setText((profile.nickname == null ? "" : profile.nickname + " ") + "@" + profile.username);

        // Both branches set visibility explicitly, so a recycled row never keeps another profile's
        // online icon.
        if (profile.online) {
            itemH.onlineIcon.setVisibility(View.VISIBLE);
        } else {
            itemH.onlineIcon.setVisibility(View.GONE);
        }

        // Any positive verified value shows the icon; 0 or a negative value hides it.
        boolean showIcon = profile.verified > 0;
        if (showIcon) {
            itemH.icon.setVisibility(View.VISIBLE);
        } else {
            itemH.icon.setVisibility(View.GONE);
        }
    }

    public final class ProfileViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView fullname;
        public TextView username;
        public ImageView onlineIcon;
        public ImageView icon;
        public ProgressBar progress;

        /**
         * Views are found once per holder and reused on every bind.
         */
        public ProfileViewHolder(View itemView) {
            super(itemView);

            MaterialRippleLayout profileBar = itemView.findViewById(R.id.parent);

            image = itemView.findViewById(R.id.profileImg);
            fullname = itemView.findViewById(R.id.profileFullname);
            username = itemView.findViewById(R.id.profileUsername);
            onlineIcon = itemView.findViewById(R.id.profileOnlineIcon);
            icon = itemView.findViewById(R.id.profileIcon);
            progress = itemView.findViewById(R.id.progressBar);
        }
    }
}
