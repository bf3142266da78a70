/*
 * Binds a list of Item records to timeline rows in a RecyclerView, where each entry becomes either
 * a post card or a native ad slot depending on its ad field. onBindViewHolder first hides every
 * optional section of a reused post row, then reveals only the parts the item's fields call for:
 * author, access badge, pin marker, image, video or YouTube preview, text, counters and an
 * embedded repost card. Taps are handed to small listener objects built with this adapter plus the
 * item and its position, and hashtag taps come back into onHashtagClick through HashtagSpanner.
 * showComments opens a full-screen comments dialog whose views, adapter and listeners all share
 * one comment list, filled by a request placed on the App request queue. The context, image loader
 * and caller-owned items list are shared by every method here.
 */
package app.social.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.zenvedex.social.HashtagsActivity;
import com.zenvedex.social.LoginActivity;
import com.zenvedex.social.R;
import com.zenvedex.social.RegisterActivity;
import com.zenvedex.social.VideoViewActivity;
import com.zenvedex.social.ViewYouTubeVideoActivity;
import com.zenvedex.social.app.App;
import com.zenvedex.social.view.ResizableImageView;

import github.ankushsachdeva.emojicon.EmojiconEditText;
import github.ankushsachdeva.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

import ads.NativeAdLoadedListener;
import model.CommentItem;
import model.Item;
import social.api.ApiClient;
import social.api.GetItemComments;
import social.api.HashtagListener;
import social.api.HashtagSpanner;
import social.api.ItemCommentsErrorListener;
import social.api.ItemCommentsListener;
import util.StringUtil;

public final class TimelineAdapter extends RecyclerView.Adapter implements HashtagListener {
    public long replyToUserId;
    /**
     * Volley loader taken from the App singleton; it fetches the author avatars for the post owner
     * and the repost owner.
     */
    public ImageLoader imageLoader;
    /**
     * Used for strings, Picasso, dialogs and every startActivity call; since none of the intents
     * here carry a new-task flag, this should be an Activity context.
     */
    public Context context;
    // 1 when pinned posts should be marked
    public int pinMode = 0;
    /**
     * Held by reference, not copied, so getItemCount and onBindViewHolder always read the caller's
     * current list; whoever changes it must also send the matching notify call.
     */
    public List<Item> items;
    public OnItemActionListener listener;
    /**
     * Turns plain post text into spannable text with clickable hashtags, passing this adapter as
     * the HashtagListener that receives the taps.
     */
    public HashtagSpanner textProcessor;

    /**
     * The int argument is never read; picking this overload is what sets pinMode to 1, so rows for
     * pinned posts show the pin marker.
     */
    public TimelineAdapter(Context context, List<Item> items, int i) {
        super();
        this.replyToUserId = 0;
        this.imageLoader = App.getInstance().getImageLoader();
        this.context = context;
        this.items = items;
        this.pinMode = 1;
        if (this.imageLoader == null) {
            this.imageLoader = App.getInstance().getImageLoader();
        }
        this.textProcessor = new HashtagSpanner();
    }

    /**
     * Leaves pinMode at 0, so the pin marker stays hidden whatever an item's pinned value is.
     */
    public TimelineAdapter(Context context, List<Item> items) {
        super();
        this.replyToUserId = 0;
        this.imageLoader = App.getInstance().getImageLoader();
        this.context = context;
        this.items = items;
        if (this.imageLoader == null) {
            this.imageLoader = App.getInstance().getImageLoader();
        }
        this.textProcessor = new HashtagSpanner();
    }

    /**
     * Static, so the adapter is passed in explicitly and supplies the context. Nothing happens
     * when commentsDisabled is nonzero. One fresh, empty comment list is shared by the
     * CommentsAdapter, the action and send listeners, the visibility observer and the success
     * listener of the load request, so each of them sees the comments the others add.
     */
    public static void showComments(TimelineAdapter timelineAdapter, final Item item, final int itemPosition) {
        TimelineAdapter timelineAdapter2 = timelineAdapter;
        Item item2 = item;
        if (item2.commentsDisabled == 0) {
            final ArrayList<CommentItem> items = new ArrayList<>();
            final CommentsAdapter adapter = new CommentsAdapter(timelineAdapter2.context, items);
            Dialog dialog = new Dialog(timelineAdapter2.context, R.style.CommentsDialogStyle);
            dialog.requestWindowFeature(1);
            // -1 is the platform's MATCH_PARENT value, so the dialog fills the screen; the same
            // size is applied again after show().
            dialog.getWindow().setLayout(-1, -1);
            dialog.setContentView(R.layout.dialog_comments);
            dialog.setCancelable(true);
            LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.item_info_container);
            // The likes row starts hidden and appears only for a nonzero likesCount. For example,
            // 4 likes shows "4"; 0 keeps the row gone.
            linearLayout.setVisibility(View.GONE);
            TextView textView = (TextView) dialog.findViewById(R.id.likes_count_label);
            if (item2.likesCount != 0) {
                linearLayout.setVisibility(View.VISIBLE);
                textView.setText(Integer.toString(item2.likesCount));
            }
            final EmojiconEditText editText = (EmojiconEditText) dialog.findViewById(R.id.comment_editor);
            final LinearLayout linearLayout2 = (LinearLayout) dialog.findViewById(R.id.send_comment_button);
            final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progress_bar);
            // The spinner and the empty-state label both start hidden; the branch at 131 then
            // decides which of them to show first.
            progressBar.setVisibility(View.GONE);
            final TextView textView2 = (TextView) dialog.findViewById(R.id.message_label);
            textView2.setVisibility(View.GONE);
            final NestedScrollView nestedScrollView = (NestedScrollView) dialog.findViewById(R.id.nested_view);
            final RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recycler_view);
            // A grid with a span count of 1 lays the comments out as a single column.
            recyclerView.setLayoutManager(new GridLayoutManager(timelineAdapter2.context, 1));
            adapter.listener = new CommentActionListener(timelineAdapter2, items, adapter, item2, itemPosition, editText);
            recyclerView.setAdapter(adapter);
            recyclerView.setNestedScrollingEnabled(true);
            // The observer receives the shared list along with the recycler, spinner, message
            // label and scroll view. It is registered before any request is queued, so it is
            // already in place for the first data change.
            adapter.registerAdapterDataObserver(new ListVisibilityObserver(items, recyclerView, progressBar, textView2, nestedScrollView));
            // With no comments on record, no network request is made and the empty-state label
            // shows at once. Otherwise the list and label are hidden and the spinner shows while
            // the comments load.
            if (item2.commentsCount != 0) {
                if (items.size() == 0) {
                    textView2.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    new ApiClient(timelineAdapter2.context);
                    long itemId = item2.id;
                    // The success listener gets the shared list and the adapter, the error
                    // listener gets the adapter, and the request is keyed by the post id. Queuing
                    // it on App runs it asynchronously, so the dialog opens before any comments
                    // arrive.
                    GetItemComments getItemComments = new GetItemComments(new ItemCommentsListener(items, adapter), new ItemCommentsErrorListener(adapter), itemId);
                    App.getInstance().addToRequestQueue(getItemComments);
                }
            } else {
                textView2.setVisibility(View.VISIBLE);
            }
            // The watcher is handed the send button, so the button's state follows the editor text
            // as the user types.
            editText.addTextChangedListener(new NonEmptyTextWatcher(linearLayout2));
            // The send listener gets the editor, the post, its timeline position and the shared
            // list and adapter, so a sent comment can join the open dialog's list.
            linearLayout2.setOnClickListener(new CommentSendListener(timelineAdapter2, editText, item2, itemPosition, items, adapter));
            dialog.show();
            // After show(), the window's current attributes are copied and width and height are
            // forced to MATCH_PARENT (-1) again, keeping the dialog full-screen.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = -1;
            layoutParams.height = -1;
            dialog.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Shrinks the view to 80% on both axes and back over 175 ms. Pivot type 1 with 0.5 values puts
     * the pivot at the view's own centre. With no fillAfter set, the view returns to full size
     * when the animation ends. The adapter argument is not read.
     */
    public static void pulseView(TimelineAdapter timelineAdapter, ImageView imageView) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(175);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(scaleAnimation);
    }

    /**
     * Shows three choices to a user who is not signed in. Login opens LoginActivity, sign-up opens
     * RegisterActivity, and each of those then cancels the dialog. The neutral button uses
     * CancelClickListener. Tapping outside the dialog also dismisses it because it is cancelable.
     */
    public final void showAuthorizationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(this.context.getText(R.string.dlg_authorization_title));
        CharSequence message = this.context.getText(R.string.dlg_authorization_msg);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setNegativeButton(this.context.getText(R.string.action_login), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(TimelineAdapter.this.context, LoginActivity.class);
                TimelineAdapter.this.context.startActivity(intent);
                dialogInterface.cancel();
            }
        });
        builder.setPositiveButton(this.context.getText(R.string.action_signup), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(TimelineAdapter.this.context, RegisterActivity.class);
                TimelineAdapter.this.context.startActivity(intent);
                dialogInterface.cancel();
            }
        });
        CharSequence cancelText = this.context.getText(R.string.action_cancel);
        CancelClickListener cancelClickListener = new CancelClickListener();
        builder.setNeutralButton(cancelText, cancelClickListener);
        builder.show();
    }

    /**
     * A tapped #tag in post text opens the hashtag screen for it.
     */
    @Override
    public final void onHashtagClick(String hashtag) {
        Intent intent = new Intent(this.context, HashtagsActivity.class);
        intent.putExtra("hashtag", hashtag);
        this.context.startActivity(intent);
    }

    /**
     * Passes the video address under the "videoUrl" extra, which VideoViewActivity has to read
     * under the same key.
     */
    public final void openVideo(String str) {
        Intent intent = new Intent(this.context, VideoViewActivity.class);
        intent.putExtra("videoUrl", str);
        this.context.startActivity(intent);
    }

    /**
     * Passes the YouTube value under the "videoCode" extra, which ViewYouTubeVideoActivity has to
     * read under that key.
     */
    public final void openYouTubeVideo(String str) {
        Intent intent = new Intent(this.context, ViewYouTubeVideoActivity.class);
        intent.putExtra("videoCode", str);
        this.context.startActivity(intent);
    }

    @Override
    public final long getItemId(int i) {
        // The id is simply the adapter position, not item.id, so a row's id changes whenever
        // entries are inserted or removed above it.
        return (long) i;
    }

    @Override
    public final int getItemCount() {
        // Requires a non-null list; an empty list shows no rows.
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Any nonzero ad value gives type 1 (ad row); only exactly 0 gives type 0 (post row).
        return this.items.get(i).ad == 0 ? 0 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Both row kinds use PostViewHolder, and the type tells its constructor which set of views
        // to look up. Any other type would return null, but getItemViewType only ever produces 0
        // and 1.
        if (i == 0) {
            return new PostViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_row, viewGroup, false), i);
        }
        if (i == 1) {
            return new PostViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_item, viewGroup, false), i);
        }
        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast relies on onCreateViewHolder having built every holder in this adapter.
        final PostViewHolder postViewHolder = (PostViewHolder) viewHolder;
        // regular posts; every other entry is rendered as a native ad
        if (this.items.get(i).ad == 0) {
            final Item item = this.items.get(i);
            // Holders are reused for different items, so every optional section is hidden first.
            // This keeps a previous post's image, video, badge or pin from showing on the new one;
            // later steps reveal only what this item needs.
            postViewHolder.countersContainer.setVisibility(View.GONE);
            postViewHolder.videoPlayImage.setVisibility(View.GONE);
            postViewHolder.imageProgressBar.setVisibility(View.GONE);
            postViewHolder.videoProgressBar.setVisibility(View.GONE);
            postViewHolder.imageLayout.setVisibility(View.GONE);
            postViewHolder.imagesCounterLayout.setVisibility(View.GONE);
            postViewHolder.videoLayout.setVisibility(View.GONE);
            postViewHolder.accessModeLayout.setVisibility(View.GONE);
            postViewHolder.pinModeLayout.setVisibility(View.GONE);
            postViewHolder.authorPhoto.setVisibility(View.VISIBLE);
            postViewHolder.authorPhoto.setOnClickListener(new ProfileClickListener(this, item));
            // getAuthorPhotoUrl must not be null, since length() is called on it. An empty address
            // shows the default photo directly. Otherwise Volley shows that same default while
            // loading and again if the load fails.
            if (item.getAuthorPhotoUrl().length() != 0) {
                this.imageLoader.get(item.getAuthorPhotoUrl(), ImageLoader.getImageListener(postViewHolder.authorPhoto, R.drawable.profile_default_photo, R.drawable.profile_default_photo));
            } else {
                postViewHolder.authorPhoto.setVisibility(View.VISIBLE);
                postViewHolder.authorPhoto.setImageResource(R.drawable.profile_default_photo);
            }
            if (item.authorVerified == 1) {
                postViewHolder.authorIcon.setVisibility(View.VISIBLE);
            } else {
                postViewHolder.authorIcon.setVisibility(View.GONE);
            }
            postViewHolder.authorName.setVisibility(View.VISIBLE);
            postViewHolder.authorName.setText(item.authorFullname);
            postViewHolder.authorName.setOnClickListener(new ProfileOpenClickListener(this, item));
            // The public/friends badge is shown only when groupId is 0; group posts keep it hidden
            // from the reset. accessMode 0 means public, and any other value shows the friends
            // label with a lock icon.
            if (item.groupId == 0) {
                postViewHolder.accessModeLayout.setVisibility(View.VISIBLE);
                if (item.accessMode == 0) {
                    postViewHolder.accessModeLabel.setText(this.context.getString(R.string.label_post_to_public));
                    postViewHolder.accessModeImage.setImageResource(R.drawable.ic_unlock);
                } else {
                    postViewHolder.accessModeLabel.setText(this.context.getString(R.string.label_post_to_friends));
                    postViewHolder.accessModeImage.setImageResource(R.drawable.ic_lock);
                }
            }
            // Both conditions must hold. For example, pinned 1 with the two-argument constructor
            // (pinMode 0) still shows no marker.
            if (this.pinMode == 1 && item.pinned == 1) {
                postViewHolder.pinModeLayout.setVisibility(View.VISIBLE);
            }
            StringBuilder stringBuilder;
            // The image address must be non-null. Picasso loads it into itemImage asynchronously,
            // and the callback gets the spinner and the image view to update when the load ends.
            if (item.getImageUrl().length() != 0) {
                postViewHolder.imageLayout.setVisibility(View.VISIBLE);
                postViewHolder.itemImage.setVisibility(View.VISIBLE);
                postViewHolder.imageProgressBar.setVisibility(View.VISIBLE);
                Picasso.with(this.context).load(item.getImageUrl()).into(postViewHolder.itemImage, new ImageLoadErrorCallback(postViewHolder.imageProgressBar, postViewHolder.itemImage));
            }
            // The extra-images counter appears for any nonzero imagesCount. Its label is built
            // from a " +" prefix followed by the count.
            if (item.imagesCount != 0) {
                postViewHolder.imagesCounterLayout.setVisibility(View.VISIBLE);
                stringBuilder = StringUtil.newBuilder(" +");
                stringBuilder.append(Integer.toString(item.imagesCount));
                postViewHolder.imagesCounterLabel.setText(stringBuilder.toString());
            }
            // An uploaded video takes precedence over a YouTube link; the YouTube branch runs only
            // when getVideoUrl is null or empty. The preview address must be non-null here, since
            // only the video address is null-checked.
            if (item.getVideoUrl() != null && item.getVideoUrl().length() != 0) {
                postViewHolder.videoLayout.setVisibility(View.VISIBLE);
                postViewHolder.videoImage.setVisibility(View.VISIBLE);
                postViewHolder.videoProgressBar.setVisibility(View.VISIBLE);
                if (item.getVideoPreviewUrl().length() != 0) {
                    Picasso.with(this.context).load(item.getVideoPreviewUrl()).into(postViewHolder.videoImage, new VideoThumbnailLoadCallback(postViewHolder.videoProgressBar, postViewHolder.videoPlayImage, postViewHolder.videoImage));
                } else {
                    // With no preview address, the spinner and play icon are hidden and a
                    // placeholder icon stands in for the thumbnail.
                    postViewHolder.videoProgressBar.setVisibility(View.GONE);
                    postViewHolder.videoImage.setVisibility(View.VISIBLE);
                    postViewHolder.videoPlayImage.setVisibility(View.GONE);
                    postViewHolder.videoImage.setImageResource(R.drawable.ic_video_preview);
                }
            } else {
                // A null YouTube address is replaced with "" on the item itself, so later binds of
                // the same item see an empty string rather than null.
                if (item.youTubeVideoUrl == null) {
                    item.youTubeVideoUrl = "";
                }
                String str = item.youTubeVideoUrl;
                if (str == null || str.length() == 0) {
                    // videoLayout is already hidden by the reset, so hiding only the thumbnail
                    // here is enough for posts with no video of either kind.
                    postViewHolder.videoImage.setVisibility(View.GONE);
                } else {
                    postViewHolder.videoLayout.setVisibility(View.VISIBLE);
                    postViewHolder.videoImage.setVisibility(View.VISIBLE);
                    postViewHolder.videoProgressBar.setVisibility(View.VISIBLE);
                    Picasso loader = Picasso.with(this.context);
                    // The thumbnail address is normalised on the item the same way before it is
                    // handed to Picasso.
                    if (item.youTubeVideoImage == null) {
                        item.youTubeVideoImage = "";
                    }
                    loader.load(item.youTubeVideoImage).into(postViewHolder.videoImage, new ImageLoadSuccessCallback(postViewHolder.videoProgressBar, postViewHolder.videoPlayImage));
                }
            }
            // These listeners are attached on every bind, even when the image or video views are
            // hidden, so each one always refers to the item currently bound.
            postViewHolder.itemImage.setOnClickListener(new MediaOpenClickListener(this, item));
            postViewHolder.videoImage.setOnClickListener(new VideoImageClickListener(this, item));
            postViewHolder.videoPlayImage.setOnClickListener(new VideoPlayClickListener(this, item));
            // postType 0 is a written post. 1 is a profile photo update, and every other value is
            // rendered as a cover photo update.
            // Only a written post with text copies on a long press; a recycled row drops the old one.
            postViewHolder.description.setOnLongClickListener(null);
            if (item.postType == 0) {
                if (item.getPost().length() != 0) {
                    postViewHolder.description.setVisibility(View.VISIBLE);
                    postViewHolder.description.setText(item.getPost().replaceAll("<br>", "\n"));
                    postViewHolder.description.setMovementMethod(LinkMovementMethod.getInstance());
                    // On API 24 and later, the flagged overload of fromHtml is used, and the
                    // single-argument form is used below that. toString() drops the HTML spans, so
                    // the only clickable spans left are the hashtags added by linkify.
                    // LinkMovementMethod is what lets those spans receive taps.
                    if (Build.VERSION.SDK_INT >= 24) {
                        postViewHolder.description.setText(this.textProcessor.linkify(Html.fromHtml(item.getPost(), 0).toString(), this), TextView.BufferType.SPANNABLE);
                    } else {
                        postViewHolder.description.setText(this.textProcessor.linkify(Html.fromHtml(item.getPost()).toString(), this), TextView.BufferType.SPANNABLE);
                    }
                    postViewHolder.description.setOnLongClickListener(new ItemCopyLongClickListener(this, item));
                } else {
                    postViewHolder.description.setVisibility(View.GONE);
                }
            } else {
                StringBuilder stringBuilder2;
                // Builds the author's name, a space and the localised "updated profile photo"
                // text; the else branch does the same with the cover-photo text.
                if (item.postType == 1) {
                    postViewHolder.description.setVisibility(View.VISIBLE);
                    EmojiconTextView emojiconTextView = postViewHolder.description;
                    stringBuilder2 = new StringBuilder();
                    stringBuilder2.append(item.authorFullname);
                    stringBuilder2.append(" ");
                    stringBuilder2.append(this.context.getString(R.string.label_updated_profile_photo));
                    emojiconTextView.setText(stringBuilder2.toString());
                } else {
                    postViewHolder.description.setVisibility(View.VISIBLE);
                    EmojiconTextView emojiconTextView2 = postViewHolder.description;
                    stringBuilder2 = new StringBuilder();
                    stringBuilder2.append(item.authorFullname);
                    stringBuilder2.append(" ");
                    stringBuilder2.append(this.context.getString(R.string.label_updated_cover_photo));
                    emojiconTextView2.setText(stringBuilder2.toString());
                }
            }
            postViewHolder.timeAgo.setVisibility(View.VISIBLE);
            postViewHolder.timeAgo.setText(item.timeAgo);
            postViewHolder.menuButton.setVisibility(View.VISIBLE);
            // The position is captured when the row is bound, so it can be stale if the list
            // changes without this row being bound again.
            postViewHolder.menuButton.setOnClickListener(new ItemPositionClickListener(this, item, i));
            postViewHolder.menuButton.setOnTouchListener(new ImagePressListener(this, postViewHolder.menuButton));
            // The counters strip appears if either count is positive, and each icon and number
            // pair is then shown only for its own positive count. For example, 0 comments and 5
            // likes shows only the likes pair with "5".
            if (item.commentsCount > 0 || item.likesCount > 0) {
                postViewHolder.commentsIcon.setVisibility(View.GONE);
                postViewHolder.commentsCount.setVisibility(View.GONE);
                postViewHolder.likesIcon.setVisibility(View.GONE);
                postViewHolder.likesCount.setVisibility(View.GONE);
                postViewHolder.countersContainer.setVisibility(View.VISIBLE);
                if (item.commentsCount > 0) {
                    postViewHolder.commentsIcon.setVisibility(View.VISIBLE);
                    postViewHolder.commentsCount.setVisibility(View.VISIBLE);
                    postViewHolder.commentsCount.setText(Integer.toString(item.commentsCount));
                }
                if (item.likesCount > 0) {
                    postViewHolder.likesIcon.setVisibility(View.VISIBLE);
                    postViewHolder.likesCount.setVisibility(View.VISIBLE);
                    postViewHolder.likesCount.setText(Integer.toString(item.likesCount));
                }
            } else {
                postViewHolder.countersContainer.setVisibility(View.GONE);
            }
            // Attached even when the strip is hidden, since nothing can tap it then.
            postViewHolder.countersButton.setOnClickListener(new CountersClickListener(this, item, i));
            if (item.repostsCount > 0) {
                postViewHolder.repostsCount.setVisibility(View.VISIBLE);
                postViewHolder.repostsCount.setText(Integer.toString(item.repostsCount));
            } else {
                postViewHolder.repostsCount.setVisibility(View.GONE);
            }
            // Chooses the filled or outline heart from the item's own myLike flag, so the icon
            // matches the item after each rebind.
            if (item.myLike) {
                postViewHolder.likeImage.setImageResource(R.drawable.ic_like_active);
            } else {
                postViewHolder.likeImage.setImageResource(R.drawable.ic_like);
            }
            // The like listener receives the heart ImageView along with the item and its bind-time
            // position.
            postViewHolder.likeButton.setOnClickListener(new LikeButtonClickListener(this, item, i, postViewHolder.likeImage));
            postViewHolder.commentButton.setOnClickListener(new CommentButtonClickListener(this, item, i));
            postViewHolder.repostButton.setOnClickListener(new RepostButtonClickListener(this, item, i));
            LinearLayout linearLayout;
            // There are three repost states. repostId 0 hides the whole embedded card. A live
            // original (repostRemoved 0) fills in its header and body. A removed original shows
            // only the message container. The last two cases share the hide step at 494 through
            // linearLayout.
            if (item.repostId != 0) {
                postViewHolder.cardRepostContainer.setVisibility(View.VISIBLE);
                // The repost media blocks start hidden for the same reuse reason as the reset at
                // 244; the branches below reveal only what the original post has.
                postViewHolder.repostImageLayout.setVisibility(View.GONE);
                postViewHolder.repostVideoLayout.setVisibility(View.GONE);
                if (item.repostRemoved == 0) {
                    postViewHolder.reMessageContainer.setVisibility(View.GONE);
                    // A recycled row may have hidden these for a removed repost.
                    postViewHolder.reHeaderContainer.setVisibility(View.VISIBLE);
                    postViewHolder.reBodyContainer.setVisibility(View.VISIBLE);
                    postViewHolder.reAuthorPhoto.setVisibility(View.VISIBLE);
                    // The repost author's photo and name get different listener classes, and both
                    // are built from the reposting item.
                    postViewHolder.reAuthorPhoto.setOnClickListener(new ViewItemClickListener(this, item));
                    if (item.getRepostAuthorPhotoUrl().length() != 0) {
                        this.imageLoader.get(item.getRepostAuthorPhotoUrl(), ImageLoader.getImageListener(postViewHolder.reAuthorPhoto, R.drawable.profile_default_photo, R.drawable.profile_default_photo));
                    } else {
                        postViewHolder.reAuthorPhoto.setVisibility(View.VISIBLE);
                        postViewHolder.reAuthorPhoto.setImageResource(R.drawable.profile_default_photo);
                    }
                    if (item.repostAuthorVerified == 1) {
                        postViewHolder.reAuthorIcon.setVisibility(View.VISIBLE);
                    } else {
                        postViewHolder.reAuthorIcon.setVisibility(View.GONE);
                    }
                    postViewHolder.reAuthorName.setVisibility(View.VISIBLE);
                    postViewHolder.reAuthorName.setText(item.repostAuthorFullname);
                    postViewHolder.reAuthorName.setOnClickListener(new RepostAuthorNameClickListener(this, item));
                    postViewHolder.reAuthorUsername.setVisibility(View.VISIBLE);
                    stringBuilder = StringUtil.newBuilder("@");
                    stringBuilder.append(item.repostAuthorUsername);
                    postViewHolder.reAuthorUsername.setText(stringBuilder.toString());
                    // repostImageUrl must be non-null, since it is not null-checked the way the
                    // repost video address is.
                    if (item.repostImageUrl.length() != 0) {
                        postViewHolder.repostImageLayout.setVisibility(View.VISIBLE);
                        // As with the main image, the extra-images counter shows only for a
                        // nonzero count. It is hidden explicitly here because the reset at 244
                        // does not cover it.
                        if (item.repostImagesCount != 0) {
                            postViewHolder.repostImagesCounterLayout.setVisibility(View.VISIBLE);
                            stringBuilder = StringUtil.newBuilder(" +");
                            stringBuilder.append(Integer.toString(item.repostImagesCount));
                            postViewHolder.repostImagesCounterLabel.setText(stringBuilder.toString());
                        } else {
                            postViewHolder.repostImagesCounterLayout.setVisibility(View.GONE);
                        }
                        postViewHolder.repostItemImage.setVisibility(View.VISIBLE);
                        postViewHolder.repostImageProgressBar.setVisibility(View.VISIBLE);
                        Picasso.with(this.context).load(item.repostImageUrl).into(postViewHolder.repostItemImage, new ImageLoadErrorCallback(postViewHolder.repostImageProgressBar, postViewHolder.repostItemImage));
                    }
                    // An uploaded repost video again takes precedence over a YouTube link. Its
                    // play icon stays hidden until the thumbnail callback runs.
                    if (item.getRepostVideoUrl() != null && item.getRepostVideoUrl().length() != 0) {
                        postViewHolder.repostVideoLayout.setVisibility(View.VISIBLE);
                        postViewHolder.repostVideoPlayImage.setVisibility(View.GONE);
                        postViewHolder.repostVideoImage.setVisibility(View.VISIBLE);
                        postViewHolder.repostVideoProgressBar.setVisibility(View.VISIBLE);
                        if (item.getRepostVideoPreviewUrl() != null && item.getRepostVideoPreviewUrl().length() != 0) {
                            Picasso.with(this.context).load(item.getRepostVideoPreviewUrl()).into(postViewHolder.repostVideoImage, new VideoThumbnailLoadCallback(postViewHolder.repostVideoProgressBar, postViewHolder.repostVideoPlayImage, postViewHolder.repostVideoImage));
                        } else {
                            // With no preview, only the placeholder icon is shown and the play
                            // icon stays hidden.
                            postViewHolder.repostVideoProgressBar.setVisibility(View.GONE);
                            postViewHolder.repostVideoImage.setImageResource(R.drawable.ic_video_preview);
                        }
                    } else {
                        String repostYouTubeUrl = item.repostYouTubeVideoUrl;
                        // The repost YouTube thumbnail address is passed to Picasso as it is, with
                        // no normalisation to an empty string.
                        if (repostYouTubeUrl != null && repostYouTubeUrl.length() != 0) {
                            postViewHolder.repostVideoLayout.setVisibility(View.VISIBLE);
                            postViewHolder.repostVideoImage.setVisibility(View.VISIBLE);
                            postViewHolder.repostVideoProgressBar.setVisibility(View.VISIBLE);
                            Picasso.with(this.context).load(item.repostYouTubeVideoImage).into(postViewHolder.repostVideoImage, new ImageLoadSuccessCallback(postViewHolder.repostVideoProgressBar, postViewHolder.repostVideoPlayImage));
                        }
                    }
                    postViewHolder.repostItemImage.setOnClickListener(new MediaThumbnailClickListener(this, item));
                    postViewHolder.repostVideoImage.setOnClickListener(new RepostVideoImageClickListener(this, item));
                    postViewHolder.repostVideoPlayImage.setOnClickListener(new RepostVideoPlayClickListener(this, item));
                    // repostPost must be non-null. It gets the same HTML-to-text and hashtag
                    // handling as the main description.
                    if (item.repostPost.length() != 0) {
                        postViewHolder.reDescription.setVisibility(View.VISIBLE);
                        postViewHolder.reDescription.setText(item.repostPost.replaceAll("<br>", "\n"));
                        postViewHolder.reDescription.setMovementMethod(LinkMovementMethod.getInstance());
                        if (Build.VERSION.SDK_INT >= 24) {
                            postViewHolder.reDescription.setText(this.textProcessor.linkify(Html.fromHtml(item.repostPost, 0).toString(), this), TextView.BufferType.SPANNABLE);
                        } else {
                            postViewHolder.reDescription.setText(this.textProcessor.linkify(Html.fromHtml(item.repostPost).toString(), this), TextView.BufferType.SPANNABLE);
                        }
                    } else {
                        postViewHolder.reDescription.setVisibility(View.GONE);
                    }
                    postViewHolder.reTimeAgo.setVisibility(View.VISIBLE);
                    postViewHolder.reTimeAgo.setText(item.repostTimeAgo);
                    // Returning here skips the shared hide at 494, which must not run for a live
                    // repost.
                    return;
                }
                // For a removed original, only the notice container stays visible, and the header
                // and body are hidden.
                postViewHolder.reMessageContainer.setVisibility(View.VISIBLE);
                postViewHolder.reHeaderContainer.setVisibility(View.GONE);
                linearLayout = postViewHolder.reBodyContainer;
            } else {
                linearLayout = postViewHolder.cardRepostContainer;
            }
            // This hides either the repost body (removed original) or the whole repost card (not a
            // repost), depending on what was picked above.
            linearLayout.setVisibility(View.GONE);
            return;
        }
        // This is the ad row path. The spinner shows and both ad views stay hidden until the load
        // listeners react. A new AdLoader is built on every bind, so each time an ad row is bound
        // again a fresh ad is requested.
        postViewHolder.adProgressBar.setVisibility(View.VISIBLE);
        postViewHolder.adBannerView.setVisibility(View.GONE);
        postViewHolder.adNativeView.setVisibility(View.GONE);
        // The ad unit id comes from a string resource, so it can be changed without touching this
        // code.
        AdLoader.Builder builder = new AdLoader.Builder(this.context, this.context.getString(R.string.banner_native_ad_unit_id));
        // The native-ad listener receives this adapter and the holder it was created for.
        builder.forNativeAd(new NativeAdLoadedListener(this, postViewHolder));
        // Video creatives in native ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        // The ad listener gets the same holder. build() creates the loader, and loadAd starts an
        // asynchronous request with a default AdRequest.
        builder.withAdListener(new NativeAdListener(postViewHolder)).build().loadAd(new AdRequest.Builder().build());
        // The ad card is made visible right away so the spinner shows while the request is in
        // flight.
        postViewHolder.adCard.setVisibility(View.VISIBLE);
    }

    /**
     * One holder class serves both row kinds, and its constructor fills only the fields for the
     * given type. A post holder's ad fields are null and an ad holder's post fields are null, so
     * onBindViewHolder has to take the branch that matches getItemViewType for the same entry.
     */
    public final class PostViewHolder extends RecyclerView.ViewHolder {
        public CardView adCard;
        public AdView adBannerView;
        public ProgressBar adProgressBar;
        public NativeAdView adNativeView;
        public ImageView accessModeImage;
        public TextView accessModeLabel;
        public LinearLayout accessModeLayout;
        public TextView authorName;
        public CircularImageView authorPhoto;
        public CircularImageView authorIcon;
        public LinearLayout pinModeLayout;
        public EmojiconTextView description;
        public TextView timeAgo;
        public ImageView menuButton;
        public CircularImageView reAuthorPhoto;
        public CircularImageView reAuthorIcon;
        public TextView reAuthorName;
        public TextView reAuthorUsername;
        public EmojiconTextView reDescription;
        public TextView reTimeAgo;
        public ResizableImageView itemImage;
        public RelativeLayout imageLayout;
        public LinearLayout imagesCounterLayout;
        public TextView imagesCounterLabel;
        public ProgressBar imageProgressBar;
        public ImageView videoImage;
        public RelativeLayout videoLayout;
        public ImageView videoPlayImage;
        public ProgressBar videoProgressBar;
        public LinearLayout countersContainer;
        public MaterialRippleLayout countersButton;
        public ImageView likesIcon;
        public ImageView commentsIcon;
        public ImageView likeImage;
        public TextView likesCount;
        public TextView commentsCount;
        public TextView repostsCount;
        public MaterialRippleLayout likeButton;
        public MaterialRippleLayout commentButton;
        public MaterialRippleLayout repostButton;
        public LinearLayout cardRepostContainer;
        public LinearLayout reHeaderContainer;
        public LinearLayout reMessageContainer;
        public LinearLayout reBodyContainer;
        public RelativeLayout repostImageLayout;
        public LinearLayout repostImagesCounterLayout;
        public TextView repostImagesCounterLabel;
        public ProgressBar repostImageProgressBar;
        public ResizableImageView repostItemImage;
        public ProgressBar repostVideoProgressBar;
        public RelativeLayout repostVideoLayout;
        public ImageView repostVideoImage;
        public ImageView repostVideoPlayImage;

        /**
         * Every cast assumes the inflated layout defines each id with the matching widget class; a
         * missing id leaves that field null.
         */
        public PostViewHolder(View view, int type) {
            super(view);
            if (type == 0) {
                this.authorPhoto = (CircularImageView) view.findViewById(R.id.itemAuthorPhoto);
                this.authorIcon = (CircularImageView) view.findViewById(R.id.itemAuthorIcon);
                this.authorName = (TextView) view.findViewById(R.id.itemAuthor);
                this.accessModeLayout = (LinearLayout) view.findViewById(R.id.access_mode_layout);
                this.pinModeLayout = (LinearLayout) view.findViewById(R.id.pin_mode_layout);
                this.accessModeLabel = (TextView) view.findViewById(R.id.access_mode_label);
                this.accessModeImage = (ImageView) view.findViewById(R.id.access_mode_image);
                this.videoLayout = (RelativeLayout) view.findViewById(R.id.video_layout);
                this.imageLayout = (RelativeLayout) view.findViewById(R.id.image_layout);
                this.imagesCounterLayout = (LinearLayout) view.findViewById(R.id.images_counter_layout);
                this.imagesCounterLabel = (TextView) view.findViewById(R.id.images_counter_label);
                this.itemImage = (ResizableImageView) view.findViewById(R.id.item_image);
                this.videoImage = (ImageView) view.findViewById(R.id.video_image);
                this.videoPlayImage = (ImageView) view.findViewById(R.id.video_play_image);
                this.imageProgressBar = (ProgressBar) view.findViewById(R.id.image_progress_bar);
                this.videoProgressBar = (ProgressBar) view.findViewById(R.id.video_progress_bar);
                this.description = (EmojiconTextView) view.findViewById(R.id.itemDescription);
                this.menuButton = (ImageView) view.findViewById(R.id.itemMenuButton);
                this.likeImage = (ImageView) view.findViewById(R.id.itemLikeImg);
                ImageView imageView = (ImageView) view.findViewById(R.id.itemCommentImg);
                ImageView imageView2 = (ImageView) view.findViewById(R.id.itemRepostImg);
                this.timeAgo = (TextView) view.findViewById(R.id.itemTimeAgo);
                this.repostsCount = (TextView) view.findViewById(R.id.itemRepostsCount);
                this.likeButton = (MaterialRippleLayout) view.findViewById(R.id.itemLikeButton);
                this.commentButton = (MaterialRippleLayout) view.findViewById(R.id.itemCommentButton);
                this.repostButton = (MaterialRippleLayout) view.findViewById(R.id.itemRepostButton);
                this.reHeaderContainer = (LinearLayout) view.findViewById(R.id.reHeaderContainer);
                this.reMessageContainer = (LinearLayout) view.findViewById(R.id.reMessageContainer);
                this.reBodyContainer = (LinearLayout) view.findViewById(R.id.reBodyContainer);
                this.cardRepostContainer = (LinearLayout) view.findViewById(R.id.cardRepostContainer);
                this.reAuthorPhoto = (CircularImageView) view.findViewById(R.id.reAuthorPhoto);
                this.reAuthorIcon = (CircularImageView) view.findViewById(R.id.reAuthorIcon);
                this.reAuthorName = (TextView) view.findViewById(R.id.reAuthor);
                this.reAuthorUsername = (TextView) view.findViewById(R.id.reAuthorUsername);
                this.repostImageProgressBar = (ProgressBar) view.findViewById(R.id.repost_image_progress_bar);
                this.repostItemImage = (ResizableImageView) view.findViewById(R.id.repost_item_image);
                this.repostImageLayout = (RelativeLayout) view.findViewById(R.id.repost_image_layout);
                this.repostImagesCounterLayout = (LinearLayout) view.findViewById(R.id.repost_images_counter_layout);
                this.repostImagesCounterLabel = (TextView) view.findViewById(R.id.repost_images_counter_label);
                this.repostVideoProgressBar = (ProgressBar) view.findViewById(R.id.repost_video_progress_bar);
                this.repostVideoLayout = (RelativeLayout) view.findViewById(R.id.repost_video_layout);
                this.repostVideoImage = (ImageView) view.findViewById(R.id.repost_video_image);
                this.repostVideoPlayImage = (ImageView) view.findViewById(R.id.repost_video_play_image);
                this.reDescription = (EmojiconTextView) view.findViewById(R.id.reDescription);
                this.reTimeAgo = (TextView) view.findViewById(R.id.reTimeAgo);
                this.countersContainer = (LinearLayout) view.findViewById(R.id.item_counters_container);
                this.countersButton = (MaterialRippleLayout) view.findViewById(R.id.item_counters_container_button);
                this.likesIcon = (ImageView) view.findViewById(R.id.item_likes_icon);
                this.commentsIcon = (ImageView) view.findViewById(R.id.item_comments_icon);
                this.likesCount = (TextView) view.findViewById(R.id.item_likes_count);
                this.commentsCount = (TextView) view.findViewById(R.id.item_comments_count);
                // Returning here keeps a post holder from also looking up the ad views, which its
                // layout is not expected to contain.
                return;
            } else if (type == 1) {
                // Only the card, the native view, the banner and the spinner are kept for an ad
                // row; the ad path of onBindViewHolder uses all four.
                this.adCard = (CardView) view.findViewById(R.id.adCard);
                this.adNativeView = (NativeAdView) view.findViewById(R.id.ad_native_view);
                this.adBannerView = (AdView) view.findViewById(R.id.ad_banner_view);
                this.adProgressBar = (ProgressBar) view.findViewById(R.id.ad_progress_bar);
            }
        }
    }

    /**
     * Callback carrying the item, an action code and the adapter position. The meaning of the
     * action value is left to whoever invokes it and whoever implements the interface.
     */
    public interface OnItemActionListener {
        void onItemAction(Item item, int action, int position);
    }
}
