/*
 * Defers a load-more tap on the nearby screen: the click posts a DelayedRefreshRunnable to the
 * tapped view, to run 100 ms later, and hands it this listener so the runnable can reach the
 * screen.
 */
package app.ui;

import android.view.View;

import com.zenvedex.social.NearbyActivity;

/**
 * The load-more button of a screen paged by page number: DelayedRefreshRunnable scrolls down and
 * loads the next page once the button's press has been drawn.
 */
public final class LoadMoreListener implements View.OnClickListener {
    public final NearbyActivity screen;

    public LoadMoreListener(NearbyActivity screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        view.postDelayed(new DelayedRefreshRunnable(this), 100);
    }
}
