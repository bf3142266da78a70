/*
 * Handles the server's reply to a password recovery request. An error value of false means the
 * reset link was sent: a long toast says so and the hosting activity finishes. True shows a
 * no-such-user toast instead. Whatever the outcome, the finally block clears the requesting flag
 * and hides the progress dialog.
 */
package app.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.zenvedex.social.R;
import com.zenvedex.social.RecoveryFragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class PasswordResetResponseListener implements Response.Listener<JSONObject> {
    public final RecoveryFragment fragment;

    public PasswordResetResponseListener(RecoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (!response.getBoolean("error")) {
                Toast.makeText(this.fragment.getActivity(), this.fragment.getText(R.string.msg_password_reset_link_sent), Toast.LENGTH_LONG).show();
                this.fragment.getActivity().finish();
            } else {
                Toast.makeText(this.fragment.getActivity(), this.fragment.getText(R.string.msg_no_such_user_in_bd), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // A missing or non-boolean error field ends up here, with no toast and only a stack
            // trace.
            e.printStackTrace();
        } finally {
            // Runs on every path, so another request can be made and the progress dialog never
            // stays on screen.
            RecoveryFragment recoveryFragment = this.fragment;
            recoveryFragment.requesting = false;
            recoveryFragment.hideProgressDialog();
        }
    }
}
