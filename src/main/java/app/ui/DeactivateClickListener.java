/*
 * Opens the account deactivation screen when its settings entry is tapped, starting
 * DeactivateActivity from the activity that hosts the settings fragment.
 */
package app.ui;

import android.content.Intent;

import androidx.preference.Preference;

import com.zenvedex.social.DeactivateActivity;

public final class DeactivateClickListener implements Preference.OnPreferenceClickListener {
	public final SettingsFragment fragment;

	public DeactivateClickListener(SettingsFragment settingsFragment) {
		fragment = settingsFragment;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		final Intent intent = new Intent(fragment.getActivity(), DeactivateActivity.class);
		fragment.startActivity(intent);
		// Returning true reports the click as handled.
		return true;
	}

}
