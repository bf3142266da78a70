/*
 * Handles the block toggle on a profile's bottom sheet: it closes the sheet, then either asks for
 * confirmation before blocking or sends the unblock request straight away.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zenvedex.social.ProfileFragment;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

public final class BlockClickListener implements View.OnClickListener {

    public final ProfileFragment fragment;

    public BlockClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.sheetDialog.dismiss();

        // Blocking goes through a yes/no dialog whose yes button hands off to
        // BlacklistConfirmListener, so no request is sent from this method.
        if (!fragment.profile.inBlackList) {
            // BLACKLIST USER
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity());
            builder.setMessage(builder.getContext().getText(R.string.label_block_msg)); // dialog message
            builder.setCancelable(true); // cancelable

            builder.setNegativeButton(fragment.getText(R.string.action_no), new CancelAlertListener());
            builder.setPositiveButton(fragment.getText(R.string.action_yes), new BlacklistConfirmListener(fragment));
            builder.show();

        } else {
            // UNBLOCK USER
            fragment.loading = true;
            fragment.showProgress();

            BlacklistRemoveRequest request = new BlacklistRemoveRequest(fragment, new BlacklistResponseListener(fragment), new ProfileErrorListener(fragment));
            App.getInstance().addToRequestQueue(request);
        }
    }
}
