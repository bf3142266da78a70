/*
 * Shows the account's notifications in a RecyclerView, using the dialog-list row layout. Each bind
 * loads the sender photo with Glide and sets the verified badge, the name, the age and a fixed
 * text that text() picks from the notification type. The row's counter is hidden. Taps and long
 * taps go to the listener the owner sets; without one they are ignored.
 */
package app.social.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.zenvedex.social.R;

import github.ankushsachdeva.emojicon.EmojiconTextView;

import model.NotificationItem;

import java.util.List;

/**
 * Binds each NotificationItem to an item_dialog_list_row: sender avatar and name, what happened,
 * when. Row clicks go to the listener.
 */
public final class NotificationsAdapter extends RecyclerView.Adapter {
    /**
     * Set by the owner after construction. It is read at tap time, so it can be set after rows are
     * already bound.
     */
    public OnItemClickListener listener;
    public Context context;
    public List<NotificationItem> items;

    public interface OnItemClickListener {
        void onItemClick(View view, NotificationItem item, int position);

        void onItemLongClick(View view, NotificationItem item, int position);
    }

    /**
     * Holder that looks its views up once. onBindViewHolder casts to it, since every holder comes
     * from onCreateViewHolder.
     */
    public final class NotificationHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public EmojiconTextView messageView;
        public TextView countView;
        public TextView timeView;
        public CircularImageView imageView;
        public LinearLayout rowLayout;
        public CircularImageView verifiedView;

        public NotificationHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            messageView = view.findViewById(R.id.message);
            countView = view.findViewById(R.id.count);
            timeView = view.findViewById(R.id.time);
            imageView = view.findViewById(R.id.image);
            rowLayout = view.findViewById(R.id.parent);
            verifiedView = view.findViewById(R.id.verified);
        }
    }

    public NotificationsAdapter(Context context, List<NotificationItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        NotificationHolder holder = (NotificationHolder) viewHolder;
        final NotificationItem item = items.get(position);
        // A null or empty URL gets the default photo directly, with no Glide request.
        if (item.fromUserPhotoUrl != null && item.fromUserPhotoUrl.length() > 0) {
            Glide.with(context).load(item.fromUserPhotoUrl).listener(new ImageLoadCallback(holder.imageView)).into(holder.imageView);
        } else {
            holder.imageView.setImageResource(R.drawable.profile_default_photo);
        }
        // Any non-zero fromUserVerify shows the badge.
        holder.verifiedView.setVisibility(item.fromUserVerify != 0 ? View.VISIBLE : View.GONE);
        // fromUserFullname must be non-null. An empty full name falls back to the username.
        holder.titleView.setText(item.fromUserFullname.length() > 0 ? item.fromUserFullname : item.fromUserUsername);
        holder.messageView.setText(context.getString(text(item.type)));
        holder.timeView.setText(item.timeAgo);
        // The counter in this row layout has no use for notifications, so this adapter always
        // hides it.
        holder.countView.setVisibility(View.GONE);
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the bind-time index, captured by the final parameter.
                if (listener != null) listener.onItemClick(v, item, position);
            }
        });
        holder.rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) listener.onItemLongClick(v, item, position);
                // Returning true consumes the long press, so the row's click handler does not fire
                // as well. This holds even when no listener is set.
                return true;
            }
        });
    }

    /** The push texts of the same types (MyFcmListenerService). */
    public static int text(int type) {
        // Several types share one label; for example, 3 and 20 both map to the like text. Any type
        // not listed, such as 99, falls back to the generic message text.
        switch (type) {
            case 3:
            case 20:
                return R.string.label_gcm_like;
            case 6:
            case 19:
                return R.string.label_gcm_comment;
            case 10:
            case 18:
                return R.string.label_gcm_comment_reply;
            case 7:
                return R.string.label_gcm_friend_request;
            case 12:
                return R.string.label_gcm_friend_request_accepted;
            case 14:
                return R.string.label_gcm_gift;
            default:
                return R.string.label_gcm_message;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
