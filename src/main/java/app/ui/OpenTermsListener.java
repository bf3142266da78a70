package app.ui;

import android.content.Intent;

import androidx.preference.Preference;

import com.zenvedex.social.R;
import com.zenvedex.social.WebViewActivity;

public final class OpenTermsListener
implements Preference.e_2 {
	public final SettingsFragment fragment;

	public OpenTermsListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void a() {
		// WebViewActivity receives the page under the "url" extra and its heading under "title".
		// Both keys must match what that activity reads.
		Intent intent = new Intent(this.fragment.getActivity(), WebViewActivity.class);
		intent.putExtra("url", "https://app-backend.example/api/v2/method/app.terms");
		intent.putExtra("title", this.fragment.getText(R.string.settings_terms));
		this.fragment.startActivity(intent);
	}
}
