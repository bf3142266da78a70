/*
 * Handles the server's reply to a password change for a ChangePasswordFragment. When the reply's
 * "error" flag is false it toasts success and finishes the host activity. When the flag is true it
 * toasts a password error, and a reply without the key shows nothing.
 */
package app.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.zenvedex.social.ChangePasswordFragment;
import com.zenvedex.social.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChangePasswordResponseListener implements Response.Listener<JSONObject> {

    public final ChangePasswordFragment owner;

    @Override
    public final void onResponse(JSONObject response) {

        JSONObject jsonObject = (JSONObject) response;

        try {
            // A screen left before the reply has no activity to toast on or finish.
            if (!owner.isAdded() || owner.getActivity() == null) return;
            if(jsonObject.has("error")){

                Boolean error = jsonObject.getBoolean("error");
                if(!error) {
                    Toast.makeText(owner.getActivity(), owner.getText(R.string.msg_password_changed), Toast.LENGTH_SHORT).show();
                    // Closes the whole screen once the change has succeeded.
                    owner.getActivity().finish();

                } else {
                    Toast.makeText(owner.getActivity(), owner.getText(R.string.error_password), Toast.LENGTH_SHORT).show();
                }
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        } finally {

            // This also runs after the early return, so a detached fragment still has its loading
            // flag cleared and its dialog hidden.
            owner.loading = false;
            owner.hideLoadingDialog();
        }
    }

    public ChangePasswordResponseListener(ChangePasswordFragment owner) {
        this.owner = owner;
    }
}
