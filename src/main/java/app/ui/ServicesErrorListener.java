package app.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvedex.social.R;
import com.zenvedex.social.ServicesFragment;

/**
 * Dropped once the fragment is detached; otherwise every failure toasts, clears connecting and
 * hides progress.
 */
public final class ServicesErrorListener implements Response.ErrorListener {

    public final ServicesFragment fragment;

    public ServicesErrorListener(
            ServicesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!fragment.isAdded() || fragment.getActivity() == null) return;
        // Any Volley failure shows the same generic data-loading message.
        Toast.makeText(fragment.getActivity(),
                fragment.getText(R.string.error_data_loading),
                Toast.LENGTH_LONG
        ).show();

        // It is not connecting at this moment
        fragment.connecting = false;

        // Hide the progress bar
        fragment.hideProgress();
    }
}
