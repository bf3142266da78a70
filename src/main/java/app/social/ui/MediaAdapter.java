/*
 * Binds each Media item to an item_media_row holder in a RecyclerView. Items with a remote url are
 * loaded through Glide, and a MediaLoadCallback receives the progress bar, thumbnail, delete
 * button and play icon so it can update them when the load ends. Items without a url are shown at
 * once from a FileProvider uri, with the delete button visible and the progress bar hidden. Clicks
 * on the delete button and on the row ripple are routed to listener objects that receive the
 * adapter, the item and the bound position.
 */
package app.social.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import model.Media;

import java.io.File;
import java.util.List;

public final class MediaAdapter extends RecyclerView.Adapter {

    /**
     * Callback taking a position and an action code; the constructor never sets the listener
     * field.
     */
    public interface MediaListener {
        void onMediaAction(int position, int action);
    }

    public MediaListener listener;
    public Context context;
    public List<Media> items;

    public MediaAdapter(Context context, List<Media> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_media_row, parent, false);
        return new MediaViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaViewHolder mediaHolder = (MediaViewHolder) holder;
        Media media = this.items.get(position);

        // Visibility is reset on every bind because holders are reused and may still show the
        // state of an earlier item.
        mediaHolder.thumbnail.setVisibility(View.VISIBLE);
        mediaHolder.progress.setVisibility(View.VISIBLE);
        mediaHolder.deleteButton.setVisibility(View.GONE);
        mediaHolder.playIcon.setVisibility(View.GONE);

        if (media.url().length() > 0) {
            RequestBuilder<Drawable> load = Glide.with(context).load(media.url());
            load.listener(new MediaLoadCallback(mediaHolder.progress, mediaHolder.thumbnail, mediaHolder.deleteButton, media, mediaHolder.playIcon));
            load.into(mediaHolder.thumbnail);
        } else {
            mediaHolder.progress.setVisibility(View.GONE);
            mediaHolder.deleteButton.setVisibility(View.VISIBLE);
            // A non-zero type shows the play icon; an empty path then falls back to the generic
            // video preview.
            if (media.type != 0) {
                mediaHolder.playIcon.setVisibility(View.VISIBLE);

                if (media.path.length() <= 0) {
                    mediaHolder.thumbnail.setImageResource(R.drawable.ic_video_preview);
                } else {
                    // The path is resolved under the public Pictures directory, and the authority
                    // is the package name plus ".provider". FileProvider throws if the file lies
                    // outside the paths that provider allows.
                    mediaHolder.thumbnail.setImageURI(FileProvider.getUriForFile(App.getInstance().getApplicationContext(), App.getInstance().getPackageName() + ".provider", new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), media.path)));
                }

            } else {
                // For type 0, path is used as a full file path, and an empty path leaves the
                // thumbnail without a new image here.
                if (media.path.length() > 0) {
                    mediaHolder.thumbnail.setImageURI(FileProvider.getUriForFile(App.getInstance().getApplicationContext(), App.getInstance().getPackageName() + ".provider", new File(media.path)));
                }
            }
        }

        // Both listeners capture the position at bind time, not at click time.
        mediaHolder.deleteButton.setOnClickListener(new NewItemSelectOneListener(this, media, position));
        mediaHolder.ripple.setOnClickListener(new NewItemSelectZeroListener(this, media, position));
    }


    public final class MediaViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public ImageView playIcon;
        public LinearLayout deleteButton;
        public ProgressBar progress;
        public MaterialRippleLayout ripple;

        public MediaViewHolder(View itemView) {
            super(itemView);
            ripple = itemView.findViewById(R.id.parent);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            playIcon = itemView.findViewById(R.id.play_icon);
            deleteButton = itemView.findViewById(R.id.delete);
            progress = itemView.findViewById(R.id.progressBar);
        }
    }
}
