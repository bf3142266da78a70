/*
 * Binds each Chat in dialogs to an item_dialog_list_row row. A row shows a verified badge, an
 * avatar loaded with Glide or a default photo, the full name, a last-message preview, a time text
 * and an unread-count badge. DialogHolder looks up the row's views once, when the row is inflated,
 * so binding only sets values. Each bind attaches a DialogRowClickListener to the row and a
 * DialogAvatarClickListener to the avatar, both carrying the bound position. The avatar listener
 * reads the chat back from dialogs when tapped and opens ProfileActivity.
 */
package app.social.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.zenvedex.social.R;

import github.ankushsachdeva.emojicon.EmojiconTextView;

import model.Chat;

import java.util.List;

public final class DialogsListAdapter extends RecyclerView.Adapter {
    public DialogsListener listener;
    public Context context;
    /**
     * Held by reference, not copied: getItemCount and the click listeners read this list live, so
     * the adapter must be notified after the list changes.
     */
    public List<Chat> dialogs;

    public final class DialogHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public EmojiconTextView messageView;
        public TextView countView;
        public TextView timeView;
        public CircularImageView imageView;
        public LinearLayout rowLayout;
        public CircularImageView verifiedView;

        public DialogHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
            messageView = (EmojiconTextView) view.findViewById(R.id.message);
            countView = (TextView) view.findViewById(R.id.count);
            timeView = (TextView) view.findViewById(R.id.time);
            imageView = (CircularImageView) view.findViewById(R.id.image);
            rowLayout = (LinearLayout) view.findViewById(R.id.parent);
            verifiedView = (CircularImageView) view.findViewById(R.id.verified);
        }
    }

    public DialogsListAdapter(Context context, List<Chat> dialogs) {
        this.context = context;
        this.dialogs = dialogs;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
        return new DialogHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dialog_list_row, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Chat item = dialogs.get(position);

        // Holders are recycled, so visibility is set in both branches; setting only VISIBLE would
        // leave a badge from an earlier chat on the row.
        if(item.verified != 0) {
            ((DialogHolder) holder).verifiedView.setVisibility(View.VISIBLE);
        }else{
            ((DialogHolder) holder).verifiedView.setVisibility(View.GONE);
        }

        // An empty photo URL falls back to the bundled default photo. An exception from building
        // the Glide request is logged with the tag DialogsListAdapter and not rethrown. The
        // request carries an ImageLoadCallback for the avatar view.
        if(item.getPhotoUrl().length() > 0) {
            try {
                RequestBuilder<Drawable> request = Glide.with(context)
                        .load(item.getPhotoUrl());
                request.listener(new ImageLoadCallback(((DialogHolder) holder).imageView));
                request.into(((DialogHolder) holder).imageView);
            }catch(Exception e) {
                Log.e("DialogsListAdapter", e.toString());
            }
        }else{
            ((DialogHolder) holder).imageView.setImageResource(R.drawable.profile_default_photo);
        }

        ((DialogHolder) holder).titleView.setText(item.getFullname());

        // A null last message is normalized to "" on the Chat object itself, so the length check
        // below cannot hit null.
        if(item.lastMessage == null)
            item.lastMessage = "";

        // A non-empty message has each <br> replaced with a space, so "hi<br>there" shows as "hi
        // there". An empty message shows the label_last_message_image string instead.
        if(item.lastMessage.length() != 0) {
            if(item.lastMessage == null)
                item.lastMessage = "";

            ((DialogHolder) holder).messageView.setText(item.lastMessage.replaceAll("<br>", " "));
        }else{
            ((DialogHolder) holder).messageView.setText(context.getString(R.string.label_last_message_image));
        }

        // An empty lastMessageAgo clears the time text, which a recycled row could otherwise still
        // show.
        if(item.lastMessageAgo.length() != 0) {
            ((DialogHolder) holder).timeView.setText(item.lastMessageAgo);
        }else{
            ((DialogHolder) holder).timeView.setText("");
        }

        // A count of zero hides the badge. The number is still written to it below, so a count of
        // 3 becomes "3".
        if(item.newMessagesCount == 0) {
            ((DialogHolder) holder).countView.setVisibility(View.GONE);
        }else{
            ((DialogHolder) holder).countView.setVisibility(View.VISIBLE);
        }

        ((DialogHolder) holder).countView.setText(Integer.toString(item.newMessagesCount));

        ((DialogHolder) holder).rowLayout.setOnClickListener(new DialogRowClickListener(this, position));

        ((DialogHolder) holder).imageView.setOnClickListener(new DialogAvatarClickListener(this, position));
    }

    public interface DialogsListener {

    }

    @Override
    public final int getItemCount() {
        return dialogs.size();
    }
}
