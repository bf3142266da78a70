/*
 * Profile sheet action button: closes the sheet and runs the fragment's action, unless the profile
 * marks actions as disabled, in which case it only shows a short error toast.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.zenvedex.social.ProfileFragment;
import com.zenvedex.social.R;

public final class ProfileActionListener implements View.OnClickListener {

    public final ProfileFragment fragment;

    public ProfileActionListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.sheetDialog.dismiss();
        if (!fragment.profile.actionDisabled) {
            fragment.performAction();
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.error_action), Toast.LENGTH_SHORT).show();
        }
    }
}
