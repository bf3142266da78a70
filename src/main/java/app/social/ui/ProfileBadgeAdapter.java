/*
 * Binds each Profile to a profile_thumbnail cell with an avatar, full name, @username, an online
 * dot and a verified icon. The avatar is loaded with Picasso. Until ProfileImageCallback fires,
 * the cell shows only the spinner. The callback then hides the spinner and reveals the avatar,
 * setting the default photo on error. This adapter attaches no click handling to the cells.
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
import util.StringUtil;

import java.util.List;

public final class ProfileBadgeAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<Profile> profiles;

    public final class ProfileBadgeHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public ImageView verifiedIconView;
        public TextView fullNameView;
        public TextView usernameView;
        public ImageView onlineIconView;
        public ProgressBar progressBar;

        public ProfileBadgeHolder(View view) {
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

    public ProfileBadgeAdapter(Context context, List<Profile> profiles) {
        this.context = context;
        this.profiles = profiles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated with attachToRoot false because RecyclerView adds the cell to the parent
        // itself.
        return new ProfileBadgeHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_thumbnail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The spinner is shown and the avatar hidden on every bind, because a recycled holder may
        // still show an avatar that already loaded for another profile.
        Profile item = profiles.get(position);

        ((ProfileBadgeHolder) holder).progressBar.setVisibility(View.VISIBLE);
        ((ProfileBadgeHolder) holder).avatarView.setVisibility(View.GONE);
        // Without an avatar URL, no Picasso request is made: the spinner goes away at once and the
        // default photo is shown.
        if(item.avatarUrl != null && item.avatarUrl.length() > 0) {
            Picasso.with(context).load(item.avatarUrl)
                    .into(((ProfileBadgeHolder) holder).avatarView, new ProfileImageCallback(((ProfileBadgeHolder) holder).progressBar, ((ProfileBadgeHolder) holder).avatarView));
        }else{
            ((ProfileBadgeHolder) holder).progressBar.setVisibility(View.GONE);
            ((ProfileBadgeHolder) holder).avatarView.setVisibility(View.VISIBLE);
            ((ProfileBadgeHolder) holder).avatarView.setImageResource(R.drawable.profile_default_photo);
        }

        ((ProfileBadgeHolder) holder).fullNameView.setText(item.getFullname());
        ((ProfileBadgeHolder) holder).usernameView.setText(StringUtil.newBuilder("@").append(item.username).toString());

        // The username line above is always "@" plus the username, for example "@alice", with no
        // distance prefix. The online and verified icons are set in both branches so a recycled
        // cell drops icons from the previous profile.
        if(item.online) {
            ((ProfileBadgeHolder) holder).onlineIconView.setVisibility(View.VISIBLE);
        }else{
            ((ProfileBadgeHolder) holder).onlineIconView.setVisibility(View.GONE);
        }

        // Whether the icon shows rests only on Profile.isVerified().
        if(item.isVerified()) {
            ((ProfileBadgeHolder) holder).verifiedIconView.setVisibility(View.VISIBLE);
        }else{
            ((ProfileBadgeHolder) holder).verifiedIconView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }
}
