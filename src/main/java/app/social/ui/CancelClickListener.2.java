package app.social.ui;

import android.content.DialogInterface;

/**
 * Cancels rather than dismisses, so any cancel listener on the dialog also runs.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
