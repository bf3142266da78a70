package app.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.zenvedex.social.R;
import com.zenvedex.social.SupportFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback Triggered When the Ticket Send Is Answered
 * */
public final class TicketSendCallback implements Response.Listener<JSONObject> {

    public final SupportFragment fragment;

    public TicketSendCallback(SupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {

        // Dropped once the fragment is detached: the user has left the screen.
        if (!fragment.isAdded() || fragment.getActivity() == null) return;
        // The listener is typed JSONObject, so this cast before the try block cannot fail.
        JSONObject jsonObject = ((JSONObject)response);
        boolean error = true;

        try {

            if (jsonObject.has("error")) {
                error = jsonObject.getBoolean("error");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

            // This runs in finally, so the flag clears and the progress hides even when reading
            // the response throws; the screen closes only when the server stored the ticket.
            fragment.sending = false;

            fragment.hideProgress();

            if (error) {
                Toast.makeText(fragment.getActivity(), fragment.getText(R.string.error_data_loading), Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(fragment.getActivity(), fragment.getText(R.string.msg_ticket_send_success), Toast.LENGTH_LONG).show();
            fragment.getActivity().finish();
        }
    }
}
