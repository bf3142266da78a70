/*
 * Click handler for the delete entry in RecentlyDeletedFragment's bottom sheet. It dismisses the
 * sheet, then opens a cancelable yes/no alert. The yes button passes the fragment and the item
 * position to DeletePermanentlyListener, so nothing is deleted until the user confirms.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zenvedex.social.R;

public class DeleteConfirmListener implements View.OnClickListener {

    public final RecentlyDeletedFragment host;
    public final int position;

    public DeleteConfirmListener(RecentlyDeletedFragment host, int position) {

        this.host = host;
        this.position = position;
    }

    public void onClick(View view) {

        // The sheet is closed before the alert is built, so only the alert remains on screen.
        host.bottomSheetDialog.dismiss();

        RecentlyDeletedFragment fragment = host;
        int itemPosition = position;

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());

        builder.setTitle(fragment.getText(R.string.label_delete_permanently_post));
        builder.setMessage(fragment.getText(R.string.label_delete_permanently_post_desc));//устанавливаем сообщение alert диалога
        builder.setCancelable(true);
        builder.setNegativeButton(fragment.getText(R.string.action_no), new CancelDialogListener32());
        builder.setPositiveButton(fragment.getText(R.string.action_yes), new DeletePermanentlyListener(fragment, itemPosition));

        builder.show(); //show alert dialog

    }
}
