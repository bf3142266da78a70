/*
 * Preference click handler in settings that opens WebViewActivity on the server's app.terms page,
 * passing the URL and the localized terms title as the "url" and "title" extras.
 */
package app.ui;

import android.content.Intent;

import androidx.preference.Preference;

import com.zenvedex.social.R;
import com.zenvedex.social.WebViewActivity;
import com.zenvedex.social.app.App;

public final class OpenTermsListener
implements Preference.OnPreferenceClickListener {
	public final SettingsFragment fragment;

	public OpenTermsListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(this.fragment.getActivity(), WebViewActivity.class);
		intent.putExtra("url", App.SERVER_URL + "api/v2/method/app.terms");
		intent.putExtra("title", this.fragment.getText(R.string.settings_terms));
		this.fragment.startActivity(intent);
		// Returning true marks the click as handled.
		return true;
	}
}
