package app.ui;

import android.widget.Toast;

import com.zenvedex.social.BalanceActivity;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a purchase request response receiving by user.
 */
public final class BalancePurchaseListener implements m2.q_2.b_2 {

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
    public void a(Object response) {
        JSONObject jsonResponse = (JSONObject) response;
        try {
            if (!jsonResponse.getBoolean("error")) {
                if (jsonResponse.has("balance")) {
                    App.getInstance().balance = jsonResponse.getInt("balance");
                }
                if (showSuccessToast) {
                    Toast.makeText(activity, activity.getString(R.string.msg_success_purchase), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            activity.loading = false;
            activity.hideProgress();
            activity.updateCreditsLabel();
        }
    }
}
