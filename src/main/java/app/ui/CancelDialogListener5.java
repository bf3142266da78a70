/*
 * Dialog button listener that cancels its dialog, whichever button was pressed.
 */
package app.ui;

import android.content.DialogInterface;

public final class CancelDialogListener5
implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.cancel();
	}
}
