package app.ui;

import com.zenvedex.social.MediaViewerActivity;

/**
 * Error callback for the media images request. Its only action is forwarding to the owner's
 * adapter.
 */
public final class ImagesErrorListener implements m2.q_2.a_2 {

    public final MediaViewerActivity owner;

    @Override
    public final void b(m2.v error) {

        owner.adapter.g();
    }

    public ImagesErrorListener(MediaViewerActivity owner) {
        this.owner = owner;
    }
}
