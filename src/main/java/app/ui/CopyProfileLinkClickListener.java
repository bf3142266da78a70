/*
 * Copies the shown profile's link from the profile actions dialog: it closes the dialog, puts
 * plain text built from App.SERVER_URL with the username appended on the clipboard, labelled with
 * the username, and confirms with a short toast.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.zenvedex.social.ProfileFragment;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import util.StringUtil;

public final class CopyProfileLinkClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.actionsDialog.dismiss();
        // Needs the fragment attached, since its activity supplies the clipboard service.
        Context context = fragment.getActivity();
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(fragment.profile.username,
                StringUtil.newBuilder(App.SERVER_URL).append(fragment.profile.username).toString()));
        Toast.makeText(fragment.getActivity(), fragment.getText(R.string.msg_profile_link_copied), Toast.LENGTH_SHORT).show();
    }

    public CopyProfileLinkClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }
}
