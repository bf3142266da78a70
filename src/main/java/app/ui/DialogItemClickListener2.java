/*
 * A bottom-sheet item in HashtagFragment that closes the sheet and then opens the share dialog for
 * the item at the stored position.
 */
package app.ui;

import android.view.View;

public final class DialogItemClickListener2 implements View.OnClickListener {

    public final HashtagFragment owner;
    public final int position;

    public DialogItemClickListener2(
            HashtagFragment owner,
            int position)
    {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The sheet is dismissed first, so the share dialog does not stack on top of it.
        owner.bottomSheetDialog.dismiss();
        owner.showShareDialog(this.position);
    }
}
