/*
 * Shows one photo from the host activity's intent, with its like button, like count and comment
 * list. It starts like and comment requests whose listeners receive this fragment and write back
 * into its public fields. showProgress and hideProgress bracket every request: the loading flag
 * they set keeps sendComment from posting twice, and hideProgress redraws the like state from
 * item, so whatever the listeners changed there becomes visible. Comments are fetched only while
 * the list is empty.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import java.util.ArrayList;

import app.social.ui.CommentsAdapter;
import model.CommentItem;
import model.Item;
import social.api.GetItemComments;
import social.api.ItemCommentsErrorListener;
import social.api.ItemCommentsListener;

/**
 * One gallery photo (the "item" extra of its host activity): like it and comment on it.
 * Photos are item type 4 on the server.
 */
public class ViewImageFragment extends Fragment {

    /**
     * Must arrive as the "item" extra; onCreateView and updateLikes use it with no null check.
     */
    public Item item;
    /**
     * The trimmed editor text captured by sendComment when the comment is sent; the comment
     * listener resets it to empty on success.
     */
    public String commentText = "";
    public long replyToUserId = 0;
    /**
     * True between showProgress and hideProgress. Only sendComment checks it, ignoring taps while
     * it is set.
     */
    public boolean loading = false;

    /**
     * Shared by reference with the adapter, ItemCommentsListener and the comment listener, so
     * adding to it and notifying the adapter is all a refresh needs.
     */
    public ArrayList<CommentItem> comments;
    public CommentsAdapter commentsAdapter;

    public ImageView imageView;
    public ImageView likeButton;
    public TextView likesCountLabel;
    public ProgressBar progressBar;
    public EditText commentEditor;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        item = getActivity().getIntent().getParcelableExtra("item");
        // Built in onCreate rather than onCreateView, so the loaded comments outlive a view
        // recreation and the size check there skips a second fetch.
        comments = new ArrayList<>();
        commentsAdapter = new CommentsAdapter(getActivity(), comments);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_view_image, container, false);

        imageView = layout.findViewById(R.id.image);
        likeButton = layout.findViewById(R.id.like_button);
        likesCountLabel = layout.findViewById(R.id.likes_count_label);
        progressBar = layout.findViewById(R.id.progress_bar);
        commentEditor = layout.findViewById(R.id.comment_editor);
        recyclerView = layout.findViewById(R.id.recycler_view);

        // A one-column grid lays the comments out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.setAdapter(commentsAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        Glide.with(this).load(item.imageUrl).into(imageView);

        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                like();
            }
        });

        layout.findViewById(R.id.send_comment_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });

        // Draws the like state from item before any request has run.
        updateLikes();

        // Fetches only when no comments are held, as on the first view creation; a recreated view
        // reuses the list already loaded.
        if (comments.size() == 0) {
            App.getInstance().addToRequestQueue(new GetItemComments(new ItemCommentsListener(comments, commentsAdapter), new ItemCommentsErrorListener(commentsAdapter), item.id));
        }

        return layout;
    }

    public void like() {
        showProgress();
        App.getInstance().addToRequestQueue(new LikeRequest(this, new LikesResponseHandler(this), new ImageErrorListener(this)));
    }

    public void sendComment() {
        // Trimmed so that input of only whitespace counts as empty and is never sent.
        commentText = commentEditor.getText().toString().trim();
        // Also returns while another request is in flight, so a double tap can't post the same
        // comment twice.
        if (commentText.length() == 0 || loading) {
            return;
        }
        showProgress();
        App.getInstance().addToRequestQueue(new PostCommentRequest(this, new ViewImageCommentListener(this), new ViewImageErrorListener(this)));
    }

    public void showProgress() {
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Ends a like or comment request: hides the progress and shows the photo's like state.
     */
    public void hideProgress() {
        loading = false;
        progressBar.setVisibility(View.GONE);
        updateLikes();
    }

    /**
     * Runs on view creation and after every request ends; item.myLike picks the active or the
     * plain icon.
     */
    public void updateLikes() {
        likesCountLabel.setText(Integer.toString(item.likesCount));
        likeButton.setImageResource(item.myLike ? R.drawable.ic_like_active : R.drawable.ic_like);
    }
}
