package app.ui;

import android.widget.Toast;

import com.zenvedex.social.R;
import com.zenvedex.social.SupportFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback Triggered When Ticket Successfully Sent
 * */
public final class TicketSendCallback implements m2.q_2.b_2 {

    public final SupportFragment fragment;

    public TicketSendCallback(SupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object response) {

        // The cast runs before the try block, so a response that is not a JSONObject throws and
        // skips the finally block.
        JSONObject jsonObject = ((JSONObject)response);

        try {

            if (jsonObject.has("error")) {
                jsonObject.getBoolean("error");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

            // This runs in finally, so the flag clears, the progress hides and the screen closes
            // even when reading the response throws.
            fragment.sending = false;

            fragment.hideProgress();

            Toast.makeText(fragment.getActivity(), fragment.getText(R.string.msg_ticket_send_success), Toast.LENGTH_LONG).show();
            fragment.getActivity().finish();
        }
    }
}
