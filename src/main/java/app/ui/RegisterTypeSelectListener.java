/*
 * Records a RegisterActivity dialog choice in gender and refreshes the step UI.
 */
package app.ui;

import android.content.DialogInterface;

import com.zenvedex.social.RegisterActivity;

public final class RegisterTypeSelectListener implements DialogInterface.OnClickListener {
    public final RegisterActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is zero-based, so the first option stores 1 and the second stores 2.
        activity.gender = which + 1;
        activity.updateStepUi();
    }

    public RegisterTypeSelectListener(RegisterActivity activity) {
        this.activity = activity;
    }
}
