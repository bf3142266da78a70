/*
 * Touch listener for the first tab that starts MainActivity's tab animation for tab 1 when a
 * finger goes down.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.zenvedex.social.MainActivity;

public final class FirstTabTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public FirstTabTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            MainActivity.animateTab(activity, 1);
        }
        // Returning false leaves the event unconsumed, so the view still gets it for its own click
        // handling.
        return false;
    }
}
