/*
 * Image view that scales itself between 1x and 4x by pinch, using a ScaleGestureDetector that
 * receives every touch; while zoomed in, it stops the parent from intercepting the gesture.
 */
package com.zenvedex.social.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that zooms with a pinch (1x to 4x).
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * The current zoom factor, which stays within 1 to 4 and is applied as both scaleX and scaleY.
     */
    public float scale = 1f;
    public ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each step multiplies by the gesture's factor and then clamps. For example, 3 ×
                // 1.5 = 4.5 becomes 4, and 1 × 0.8 = 0.8 becomes 1.
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (scale > 1f && getParent() != null) {
            // While zoomed in, the pager must not take the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true for every event keeps this view receiving the whole gesture, which the
        // detector needs in order to track the pinch.
        return true;
    }
}
