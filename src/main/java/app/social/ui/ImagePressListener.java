/*
 * Touch listener that plays the adapter's pulse effect on an image when a finger first goes down.
 */
package app.social.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class ImagePressListener implements View.OnTouchListener {
    public final TimelineAdapter adapter;
    public final ImageView image;

    public ImagePressListener(TimelineAdapter adapter, ImageView image) {
        this.adapter = adapter;
        this.image = image;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            TimelineAdapter.pulseView(adapter, image);
        }

        // Returning false leaves the event unconsumed, so the view's own click and long-click
        // handling still runs.
        return false;
    }
}
