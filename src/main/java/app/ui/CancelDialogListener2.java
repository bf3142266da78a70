package app.ui;

import android.content.DialogInterface;

public final class CancelDialogListener2 implements DialogInterface.OnClickListener {

    // just dismiss the dialog & stay on the page
    @Override
    public void onClick(DialogInterface dialog, int i) {
        // cancel() also runs any cancel listener set on the dialog before dismissing it.
        dialog.cancel();
    }

    
}
