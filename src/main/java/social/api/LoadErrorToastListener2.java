/*
 * Volley error callback that ignores the error details and shows a long toast with the
 * data-loading error string, using the holder's context for both the string and the toast.
 */
package social.api;

import android.widget.Toast;

import com.zenvedex.social.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class LoadErrorToastListener2 implements Response.ErrorListener {
    public final ApiClient holder;

    public LoadErrorToastListener2(ApiClient holder) {
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast toast = Toast.makeText(holder.context, holder.context.getString(R.string.error_data_loading), Toast.LENGTH_LONG);
        toast.show();
    }

}
