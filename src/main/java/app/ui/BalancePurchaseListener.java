/*
 * Volley success callback for a purchase request on BalanceActivity. It reads the JSON reply and,
 * when the server reports no error, stores any returned balance on the App singleton and sets the
 * activity result to OK. Whatever the outcome, the finally block resets the loading state and
 * refreshes the credits label.
 */
package app.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.zenvedex.social.BalanceActivity;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a purchase request response receiving by user.
 */
public final class BalancePurchaseListener implements Response.Listener<JSONObject> {

    public final Boolean showSuccessToast;
    public final BalanceActivity activity;

    /**
     * Constructs a listener with given parameters.
     * @param activity parent activity
     */
    public BalancePurchaseListener(BalanceActivity activity) {
        showSuccessToast = false;
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONObject jsonResponse = (JSONObject) response;
        try {
            // A missing or non-boolean "error" key throws JSONException, which skips the balance
            // and result steps and goes straight to the finally block.
            if (!jsonResponse.getBoolean("error")) {
                if (jsonResponse.has("balance")) {
                    App.getInstance().balance = jsonResponse.getInt("balance");
                }
                activity.setResult(android.app.Activity.RESULT_OK, new android.content.Intent());
                if (showSuccessToast) {
                    Toast.makeText(activity, activity.getString(R.string.msg_success_purchase), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            activity.loading = false;
            activity.hideLoadingPanel();
            // Runs after the balance update, so the label can show the value just stored on App.
            activity.updateCreditsLabel();
        }
    }
}
