/*
 * Volley error callback that takes the context from the ApiClient holder and shows the
 * data-loading error string in a long toast, whatever the error was.
 */
package social.api;

import android.widget.Toast;

import com.zenvedex.social.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class LoadErrorToastListener4 implements Response.ErrorListener {
    public final ApiClient holder;

    public LoadErrorToastListener4(ApiClient holder) {
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast toast = Toast.makeText(holder.context, holder.context.getString(R.string.error_data_loading), Toast.LENGTH_LONG);
        toast.show();
    }

}
