/*
 * Opens AccountSettingsActivity from the profile option sheet, but only when the profile shown
 * belongs to the signed-in account. The profile's birth date parts, sex, full name, location,
 * social page fields and bio go along as intent extras, so the settings screen starts already
 * filled in. The result comes back to the fragment under request code 3.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.zenvedex.social.AccountSettingsActivity;
import com.zenvedex.social.ProfileFragment;
import com.zenvedex.social.app.App;

public final class OpenAccountSettingsClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    @Override
    public final void onClick(View view) {
        // The sheet is closed even when the profile belongs to someone else, in which case nothing
        // more happens.
        fragment.sheetDialog.dismiss();

        // The ids are compared directly, so on another user's profile the tap does nothing after
        // the sheet is closed.
        if (App.getInstance().accountId == fragment.profile.id) {
            Intent intent = new Intent(fragment.getActivity(), AccountSettingsActivity.class);
            intent.putExtra("profileId", App.getInstance().accountId);
            intent.putExtra("sex", fragment.profile.sex);
            intent.putExtra("year", fragment.profile.year);
            intent.putExtra("month", fragment.profile.month);
            intent.putExtra("day", fragment.profile.day);
            intent.putExtra("fullname", fragment.profile.getFullname());
            intent.putExtra("location", fragment.profile.getLocation());
            intent.putExtra("facebookPage", fragment.profile.facebookPage);
            intent.putExtra("instagramPage", fragment.profile.instagramPage);
            intent.putExtra("bio", fragment.profile.bio);
            // Request code 3 is how the fragment's onActivityResult tells this result apart from
            // others.
            fragment.startActivityForResult(intent, 3);
        }
    }

    public OpenAccountSettingsClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }
}
