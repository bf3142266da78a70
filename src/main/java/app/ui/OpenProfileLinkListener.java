/*
 * Closes the profile actions dialog and opens the profile's web page in whichever app handles VIEW
 * intents.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenvedex.social.ProfileFragment;
import com.zenvedex.social.app.App;
import util.StringUtil;

public final class OpenProfileLinkListener
implements View.OnClickListener {
	public final ProfileFragment fragment;

	@Override
	public final void onClick(View view) {
		this.fragment.actionsDialog.dismiss();
		Intent intent = new Intent("android.intent.action.VIEW");
		// The link is SERVER_URL followed directly by the username, so a username "sam" gives
		// SERVER_URL + "sam".
		intent.setData(Uri.parse(StringUtil.newBuilder(App.SERVER_URL).append(this.fragment.profile.username).toString()));
		this.fragment.startActivity(intent);
	}

	public OpenProfileLinkListener(ProfileFragment fragment) {
		this.fragment = fragment;
	}
}
