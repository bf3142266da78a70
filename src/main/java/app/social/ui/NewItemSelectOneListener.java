/*
 * Click handler that reports action 1 for the media at a fixed position to the owning
 * MediaAdapter's listener.
 */
package app.social.ui;

import android.view.View;

import model.Media;

public final class NewItemSelectOneListener implements View.OnClickListener {
    public final MediaAdapter owner;
    public final Media media;
    public final int position;

    /**
     * The position is captured when the listener is built, not looked up at click time.
     */
    public NewItemSelectOneListener(MediaAdapter owner, Media media, int position) {
        this.owner = owner;
        this.media = media;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // With no listener the click is ignored.
        if (owner.listener != null) {
            owner.listener.onMediaAction(position, 1);
        }
    }
}
