/*
 * Volley error handler for NewItemFragment: it redraws the fragment when attached and only logs
 * when not.
 */
package app.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvedex.social.NewItemFragment;

public final class NewItemErrorListener2 implements Response.ErrorListener {

    public final NewItemFragment fragment;

    public NewItemErrorListener2(
            NewItemFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // If the fragment is added and the activity is not null
        if (this.fragment.isAdded()
                && fragment.getActivity() != null) {
            // Refreshes the view with whatever state it has; no loading flag is reset and no
            // message is shown.
            fragment.updateView();
        }
        else {
            // The fragment is left untouched once detached.
            Log.e("ERROR", "NewItemFragment Not Added to Activity");
        }
    }
}
