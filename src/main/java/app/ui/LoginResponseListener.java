package app.ui;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.zenvedex.social.LoginFragment;
import com.zenvedex.social.MainActivity;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import org.json.JSONObject;

/**
 * Handles the sign-in response. authorize loads it into App, then accountState decides between
 * opening MainActivity and logging out.
 */
public final class LoginResponseListener implements Response.Listener<JSONObject> {

    public final LoginFragment fragment;

    public LoginResponseListener(
            LoginFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONObject jsonResponse = (JSONObject) response;

        // Check if data received from the login is correct
        if (App.getInstance().authorize(jsonResponse)) {
            // Determine action based on account status
            // Account was not disabled
            if (App.getInstance().accountState == 0) {
                App.getInstance().afterAuthorize();

                Intent home = new Intent(fragment.getActivity(),
                        MainActivity.class);
                // NEW_TASK with CLEAR_TASK drops the login screens from the back stack, so Back
                // from home does not return here.
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                fragment.startActivity(home);
            }
            // The account was blocked from an administrator
            else if (App.getInstance().accountState == 2) {
                // The session that authorize just set up is ended before the blocked message is
                // shown.
                App.getInstance().logout();

                Toast.makeText(fragment.getActivity(),
                        fragment.getText(R.string.msg_account_blocked),
                        Toast.LENGTH_SHORT).show();
            }
            else {
                App.getInstance().afterAuthorize();

                // Open Home activity
                Intent home = new Intent(fragment.getActivity(),
                        MainActivity.class);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                fragment.startActivity(home);
            }
        }
        // If data received is wrong
        else {
            // Show error message
            Toast.makeText(fragment.getActivity(),
                            fragment.getString(R.string.error_signin),
                            Toast.LENGTH_LONG)
                    .show();
        }

        // The fragment is not signing in anymore
        fragment.loading = false;

        // Hide the progress indicator
        fragment.hideProgress();
    }
}
