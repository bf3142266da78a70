/*
 * Sets the registration screen's age from the tapped index of an age list dialog (index 3 gives
 * 21), then redraws the current step.
 */
package app.ui;

import android.content.DialogInterface;

import com.zenvedex.social.RegisterActivity;

public final class AgeChoiceListener implements DialogInterface.OnClickListener {

    public final RegisterActivity activity;

    public AgeChoiceListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.age = 18 + which; // Ages start at 18
        activity.updateStepUi();
    }
}
