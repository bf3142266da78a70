package app.ui;

import com.zenvedex.social.BalanceActivity;

/**
 * Handles errors occurred during a purchase request.
 */
public final class BalanceErrorListener implements m2.q_2.a_2 {

    public final BalanceActivity activity;

    public BalanceErrorListener(BalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(m2.v error) {
        activity.loading = false;
        activity.hideProgress();
    }
}
