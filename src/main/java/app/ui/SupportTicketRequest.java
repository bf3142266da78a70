/*
 * Volley POST to the support.sendTicket endpoint carrying the session's accountId and accessToken
 * plus the subject and detail text held by SupportFragment.
 */
package app.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenvedex.social.SupportFragment;
import com.zenvedex.social.app.App;

import social.api.ApiRequest;

import java.util.HashMap;
import java.util.Map;

public final class SupportTicketRequest extends ApiRequest {
    public final SupportFragment supportFragment;

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("accountId", Long.toString(App.getInstance().accountId));
        map.put("accessToken", App.getInstance().accessToken);
        map.put("subject", this.supportFragment.subjectText);
        map.put("detail", this.supportFragment.detailText);
        return map;
    }

    public SupportTicketRequest(SupportFragment supportFragment, Response.Listener successCallback, Response.ErrorListener errorCallback) {
        super(Request.Method.POST, App.SERVER_URL + "api/v2/method/support.sendTicket", successCallback, errorCallback);
        this.supportFragment = supportFragment;
    }
}
