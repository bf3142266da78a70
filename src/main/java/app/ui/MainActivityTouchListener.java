/*
 * Touch listener that calls MainActivity.animateTab with index 3 when a finger goes down, without
 * consuming the event.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.zenvedex.social.MainActivity;

public final class MainActivityTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN animates the tab, so it animates once per touch.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        MainActivity.animateTab(activity,3);
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }


    public MainActivityTouchListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

}
