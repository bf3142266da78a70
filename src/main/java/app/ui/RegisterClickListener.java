/*
 * Dismisses the stream fragment's sheet and opens the registration screen, passing no extras and
 * awaiting no result.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.zenvedex.social.RegisterActivity;

public final class RegisterClickListener implements View.OnClickListener {
    public final StreamFragment fragment;

    public RegisterClickListener(StreamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The sheet is closed first so it is gone when the user comes back from registration.
        this.fragment.sheetDialog.dismiss();
        Intent intent = new Intent(this.fragment.getActivity(), RegisterActivity.class);
        this.fragment.startActivity(intent);
    }
}
