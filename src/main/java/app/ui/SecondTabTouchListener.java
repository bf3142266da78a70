/*
 * Touch listener for the second tab that triggers MainActivity's tab animation for tab 2 when a
 * finger goes down.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.zenvedex.social.MainActivity;

public final class SecondTabTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public SecondTabTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN animates; false is returned so the touch still reaches the view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            MainActivity.animateTab(activity, 2);
        }
        return false;
    }
}
