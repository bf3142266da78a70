/*
 * Renders a conversation as one list row per ChatMessage, using a single layout that holds both a
 * left and a right bubble. getView compares the message's profileId with the signed-in accountId:
 * the user's own messages fill the right bubble and other messages fill the left one, and the
 * unused side is hidden. Each side sets an avatar, an optional image, text and time, and the own
 * side also sets a seen mark. Tapping a loaded image opens the photo viewer, and long-pressing
 * text copies it to the clipboard.
 */
package app.social.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.zenvedex.social.PhotoViewActivity;
import com.zenvedex.social.ProfileActivity;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;
import com.zenvedex.social.view.ResizableImageView;

import model.ChatMessage;
import github.ankushsachdeva.emojicon.EmojiconTextView;

import java.util.List;

public final class ChatAdapter extends BaseAdapter {

    public List<ChatMessage> items;
    public Activity activity;
    public LayoutInflater inflater;
    /**
     * Taken from the app singleton at construction and re-fetched in getView if null.
     */
    public ImageLoader imageLoader = App.getInstance().getImageLoader();

    public ChatAdapter(Activity activity, List<ChatMessage> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int location) {
        return items.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Read before any view work; the anonymous listeners below capture this message, so each
        // bind ties them to the current row's message.
        ChatMessage message = items.get(position);

        if (inflater == null) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        ChatViewHolder holder;
        if (convertView == null) {
            // One layout serves both senders; getView toggles the left and right halves instead of
            // using separate view types.
            convertView = inflater.inflate(R.layout.chat_left_item_list_row, null);
            holder = new ChatViewHolder();

            holder.leftImage = convertView.findViewById(R.id.left_img);
            holder.rightImage = convertView.findViewById(R.id.right_img);

            holder.leftItem = convertView.findViewById(R.id.leftItem);
            holder.rightItem = convertView.findViewById(R.id.rightItem);

            holder.leftAvatar = convertView.findViewById(R.id.left_fromUser);
            holder.leftMessage = convertView.findViewById(R.id.left_message);
            holder.leftTime = convertView.findViewById(R.id.left_timeAgo);

            holder.rightAvatar = convertView.findViewById(R.id.right_fromUser);
            holder.rightMessage = convertView.findViewById(R.id.right_message);
            holder.rightTime = convertView.findViewById(R.id.right_timeAgo);
            holder.seenIcon = convertView.findViewById(R.id.seenIcon);

            convertView.setTag(holder);

            // Only the left avatar gets a profile handler, set once per inflated row, and it finds
            // its message through the position tag refreshed on every bind.
            holder.leftAvatar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();
                    ChatMessage _item = items.get(pos);
                    Intent intent = new Intent(activity, ProfileActivity.class);
                    intent.putExtra("profileId", _item.profileId);
                    activity.startActivity(intent);
                }
            });

        } else {
            holder = (ChatViewHolder) convertView.getTag();
        }

        if (imageLoader == null) {
            imageLoader = App.getInstance().getImageLoader();
        }


        // Every child is re-tagged with the current position on each bind, because a recycled row
        // keeps the tags of the message it showed before.
        holder.rightImage.setTag(position);
        holder.leftImage.setTag(position);

        holder.leftTime.setTag(position);
        holder.leftMessage.setTag(position);

        holder.leftAvatar.setTag(position);

        holder.rightTime.setTag(position);
        holder.rightMessage.setTag(position);
        holder.rightAvatar.setTag(position);

        holder.leftItem.setTag(position);
        holder.rightItem.setTag(position);

        holder.seenIcon.setTag(position);


        // Example: with accountId 42, a message whose profileId is 42 goes to the right bubble,
        // while one from profileId 7 goes to the left bubble.
        if (App.getInstance().accountId == message.profileId) {
            holder.leftItem.setVisibility(View.GONE);
            holder.rightItem.setVisibility(View.VISIBLE);

            if (message.avatarUrl().length() > 0) {
                imageLoader.get(message.avatarUrl(), ImageLoader.getImageListener(holder.rightAvatar, R.drawable.profile_default_photo, R.drawable.profile_default_photo));
            } else {
                holder.rightAvatar.setImageResource(R.drawable.profile_default_photo);
            }

            // A non-zero localImageId marks an image held locally for the user's own message: it
            // is drawn 256 px wide, has no viewer click, and is loaded from localImage instead of
            // imageUrl.
            if (message.localImageId != 0) {
                holder.rightImage.getLayoutParams().width = 256;
                holder.rightImage.requestLayout();
                holder.rightImage.setOnClickListener(null);
                // A null localImage is replaced with an empty string so the loader call below
                // always receives a string.
                if (message.localImage == null) {
                    message.localImage = "";
                }
                imageLoader.get(message.localImage, ImageLoader.getImageListener(holder.rightImage, R.drawable.img_loading, R.drawable.img_loading));
                holder.rightImage.setVisibility(View.VISIBLE);
            } else {
                // With neither a local image nor a remote URL, the image view is hidden.
                if (message.imageUrl().length() == 0) {
                    holder.rightImage.setVisibility(View.GONE);
                } else {
                    // The width is set again here because a recycled row may
                    // still carry the 256 px width.
                    holder.rightImage.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    holder.rightImage.requestLayout();
                    // A new click handler is made on each bind so it opens this message's image
                    // URL and not the one from an earlier binding.
                    holder.rightImage.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, PhotoViewActivity.class);
                            intent.putExtra("imgUrl", message.imageUrl());
                            activity.startActivity(intent);
                        }
                    });
                    imageLoader.get(message.imageUrl(), ImageLoader.getImageListener(holder.rightImage, R.drawable.img_loading, R.drawable.img_loading));
                    holder.rightImage.setVisibility(View.VISIBLE);
                }
            }
            // The right avatar is loaded above but is then always hidden for the user's own
            // messages.
            holder.rightAvatar.setVisibility(View.GONE);
            // Empty text hides the bubble text view; setText still runs, so the view is cleared
            // either way.
            if (message.text().length() > 0) {
                holder.rightMessage.setVisibility(View.VISIBLE);
            } else {
                holder.rightMessage.setVisibility(View.GONE);
            }
            // Each "<br>" becomes a newline, so "hi<br>there" is shown on two lines; the same
            // conversion is used for the copied text.
            holder.rightMessage.setText(message.text().replaceAll("<br>", "\n"));

            // Any seen value above zero shows the seen icon, and zero or a negative value hides
            // it.
            if (message.seen > 0) {
                holder.seenIcon.setVisibility(View.VISIBLE);
            } else {
                holder.seenIcon.setVisibility(View.GONE);
            }

            holder.rightTime.setText(message.timeAgo);

            holder.rightMessage.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager clipBoard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("msg", message.text().replaceAll("<br>", "\n"));
                    clipBoard.setPrimaryClip(clip);
                    Toast.makeText(activity, activity.getString(R.string.msg_copied_to_clipboard), Toast.LENGTH_SHORT).show();
                    // Returning false reports the long press as not consumed, after the copy and
                    // the toast have already happened.
                    return false;
                }
            });
        } else {
            holder.rightItem.setVisibility(View.GONE);
            holder.leftItem.setVisibility(View.VISIBLE);

            if (message.avatarUrl().length() > 0) {
                imageLoader.get(message.avatarUrl(), ImageLoader.getImageListener(holder.leftAvatar, R.drawable.profile_default_photo, R.drawable.profile_default_photo));
            } else {
                holder.leftAvatar.setImageResource(R.drawable.profile_default_photo);
            }

            // For incoming messages only imageUrl decides whether an image is shown; localImageId
            // then chooses only the width and whether it can be clicked.
            if (message.imageUrl().length() != 0) {

                // Zero means a normal remote image, drawn full width and opening the viewer on
                // tap; non-zero gives a 256 px image with no click handler, yet it is still loaded
                // from imageUrl.
                if (message.localImageId == 0) {
                    holder.leftImage.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    holder.leftImage.requestLayout();
                    holder.leftImage.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, PhotoViewActivity.class);
                            intent.putExtra("imgUrl", message.imageUrl());
                            activity.startActivity(intent);
                        }
                    });
                } else {
                    holder.leftImage.setOnClickListener(null);
                    holder.leftImage.getLayoutParams().width = 256;
                    holder.leftImage.requestLayout();
                }

                imageLoader.get(message.imageUrl(), ImageLoader.getImageListener(holder.leftImage, R.drawable.img_loading, R.drawable.img_loading));
                holder.leftImage.setVisibility(View.VISIBLE);
            } else {
                // No image URL, so the left image view is hidden whatever the recycled row showed
                // before.
                holder.leftImage.setVisibility(View.GONE);
            }
            if (message.text().length() > 0) {
                holder.leftMessage.setVisibility(View.VISIBLE);
            } else {
                holder.leftMessage.setVisibility(View.GONE);
            }
            holder.leftMessage.setText(message.text().replaceAll("<br>", "\n"));

            holder.leftTime.setText(message.timeAgo);

            holder.leftMessage.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager clipBoard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("msg", message.text().replaceAll("<br>", "\n"));
                    clipBoard.setPrimaryClip(clip);
                    Toast.makeText(activity, activity.getString(R.string.msg_copied_to_clipboard), Toast.LENGTH_SHORT).show();
                    return false;
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the views of both halves of the shared row layout, so one holder serves either sender.
     */
    public static final class ChatViewHolder {
        public ResizableImageView leftImage;
        public ResizableImageView rightImage;

        public CircularImageView leftAvatar;
        public EmojiconTextView leftMessage;
        public TextView leftTime;

        public CircularImageView rightAvatar;
        public EmojiconTextView rightMessage;
        public TextView rightTime;

        public LinearLayout leftItem;
        public LinearLayout rightItem;

        public ImageView seenIcon;
    }
}
