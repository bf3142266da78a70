/*
 * Shows CommentItem rows in a RecyclerView. Each bind fills in the author, text and age, loads the
 * author photo through Volley's ImageLoader, and wires up the photo, the name and the overflow
 * button. The adapter reads the list it was given, so changes its owner makes appear after a
 * notify call. Menu choices leave through OnCommentMenuListener, which the owner sets after
 * construction; until then they are dropped.
 */
package app.social.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import github.ankushsachdeva.emojicon.EmojiconTextView;

import java.util.ArrayList;

import model.CommentItem;

/**
 * Rows of the comments dialog. The row menu offers reply, and delete on the viewer's own
 * comments; the choice goes to listener.
 */
public final class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentViewHolder> {
    public Context context;
    public ArrayList<CommentItem> items;
    public OnCommentMenuListener listener;
    /**
     * Fetched once, when the adapter is created. A null loader means every row gets the default
     * photo.
     */
    public ImageLoader imageLoader = App.getInstance().getImageLoader();

    public interface OnCommentMenuListener {
        /**
         * menuId is R.id.action_reply or R.id.action_remove. position is read at the moment the
         * menu item is tapped.
         */
        void onCommentMenuClick(CommentItem item, int menuId, int position);
    }

    public CommentsAdapter(Context context, ArrayList<CommentItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final CommentViewHolder holder, int position) {
        final CommentItem item = this.items.get(position);
        holder.author.setText(item.fromUser.fullname);
        holder.text.setText(item.text);
        holder.timeAgo.setText(item.timeAgo);
        // photoUrl must be non-null, and an empty URL skips the network load. The default photo
        // serves as both the placeholder and the error image.
        if (item.fromUser.photoUrl.length() != 0 && this.imageLoader != null) {
            this.imageLoader.get(item.fromUser.photoUrl, ImageLoader.getImageListener(holder.photo, R.drawable.profile_default_photo, R.drawable.profile_default_photo));
        } else {
            holder.photo.setImageResource(R.drawable.profile_default_photo);
        }
        holder.photo.setOnClickListener(new ProfileLinkListener(this, item));
        holder.author.setOnClickListener(new ProfileOpenListener(this, item));
        // A new listener on each bind captures this row's item and holder. The menu is rebuilt on
        // every tap, so whether remove is offered follows the account id at that moment.
        holder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(context, v);
                popup.getMenu().add(Menu.NONE, R.id.action_reply, Menu.NONE, context.getText(R.string.action_reply));
                // Remove is added only for comments written by the signed-in account.
                if (item.fromUserId == App.getInstance().accountId) {
                    popup.getMenu().add(Menu.NONE, R.id.action_remove, Menu.NONE, context.getText(R.string.action_remove));
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        if (listener != null) {
                            // getAdapterPosition gives the row's place at tap time, which can
                            // differ from the bind position after earlier rows are removed. It is
                            // RecyclerView.NO_POSITION (-1) once the row is gone.
                            listener.onCommentMenuClick(item, menuItem.getItemId(), holder.getAdapterPosition());
                        }
                        // The tap counts as handled even when no listener is set.
                        return true;
                    }
                });
                popup.show();
            }
        });
    }

    public static final class CommentViewHolder extends RecyclerView.ViewHolder {
        public CircularImageView photo;
        public TextView author;
        public EmojiconTextView text;
        public TextView timeAgo;
        public ImageView menuButton;

        /**
         * Views are looked up once per holder, so each bind only sets values.
         */
        public CommentViewHolder(View view) {
            super(view);
            this.photo = (CircularImageView) view.findViewById(R.id.commentAuthorPhoto);
            this.author = (TextView) view.findViewById(R.id.commentAuthor);
            this.text = (EmojiconTextView) view.findViewById(R.id.commentText);
            this.timeAgo = (TextView) view.findViewById(R.id.commentTimeAgo);
            this.menuButton = (ImageView) view.findViewById(R.id.commentMenuButton);
        }
    }
}
