/*
 * Action-sheet button in a StreamFragment. It closes the fragment's sheet dialog and starts
 * LoginActivity from the fragment.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.zenvedex.social.LoginActivity;

public final class LoginClickListener implements View.OnClickListener {

    public final StreamFragment owner;

    @Override
    public final void onClick(View view) {

        owner.sheetDialog.dismiss();

        Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
        owner.startActivity(intent);
    }

    public LoginClickListener(StreamFragment owner) {
        this.owner = owner;
    }
}
