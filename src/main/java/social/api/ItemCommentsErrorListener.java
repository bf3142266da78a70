/*
 * Volley error callback for loading comments; it logs the error with the getItemComments tag and
 * refreshes the adapter when one is present, so existing rows redraw.
 */
package social.api;

import android.util.Log;

import app.social.ui.CommentsAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ItemCommentsErrorListener implements Response.ErrorListener {
    public final CommentsAdapter adapter;

    public ItemCommentsErrorListener(CommentsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("getItemComments error", error.toString());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
