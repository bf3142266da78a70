/*
 * Signs the user out when the logout dialog's positive button is pressed. It queues an
 * account.logout POST with the current credentials, clears the local session, closes any Facebook
 * login, and restarts the app at AppActivity. The enclosing LogoutPreferenceListener supplies the
 * fragment that builds and starts the intent.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.android.volley.Request;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.zenvedex.social.AppActivity;
import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import social.api.ApiRequest;

/**
 * "Yes" of the logout dialog: ends the session on the server and here, then opens the launch
 * screen in a cleared task.
 */
public final class LogoutConfirmClickListener implements DialogInterface.OnClickListener {
    public final LogoutPreferenceListener listener;

    public LogoutConfirmClickListener(LogoutPreferenceListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The session is read now, because App.logout() clears it before the request is sent.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("accountId", Long.toString(App.getInstance().accountId));
        params.put("accessToken", App.getInstance().accessToken);
        // Both callbacks are empty, so the local logout goes ahead whatever the server answers,
        // and a failed request shows nothing to the user.
        App.getInstance().addToRequestQueue(new ApiRequest(Request.Method.POST, App.SERVER_URL + "api/v2/method/account.logout", response -> {}, error -> {}) {
            @Override
            public Map<String, String> getParams() {
                return params;
            }
        });

        App.getInstance().logout();
        // Facebook's LoginManager is asked to log out only when a Facebook token is present.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }

        Intent intent = new Intent(listener.fragment.getActivity(), AppActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity of the signed-out session, so
        // Back cannot return to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        listener.fragment.startActivity(intent);
    }
}
