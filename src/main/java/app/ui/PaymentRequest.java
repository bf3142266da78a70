/*
 * POST request to payments.new. It sends the client id, the signed-in account's id and access
 * token, and the requested credits, with a payment type fixed at 5 and an amount fixed at 0. The
 * caller supplies the success and error callbacks and must add the request to a request queue.
 */
package app.ui;

import com.android.volley.Response;
import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import social.api.ApiRequest;

/**
 * Purchase request.
 */
public final class PaymentRequest extends ApiRequest {

    public final int credits;
    public final int paymentType;
    public final int amount;

    public PaymentRequest(Response.Listener<JSONObject> successCallback, Response.ErrorListener errorCallback, int credits) {
        // Method 1 is Volley's Request.Method.POST.
        super(1, App.SERVER_URL + "api/v2/method/payments.new", successCallback, errorCallback);
        this.credits = credits;
        paymentType = 5;
        amount = 0;

    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("clientId", App.CLIENT_ID);
        params.put("accountId", Long.toString(App.getInstance().accountId));
        params.put("accessToken", App.getInstance().accessToken);
        params.put("credits", Integer.toString(credits));
        params.put("paymentType", Integer.toString(paymentType));
        params.put("amount", Integer.toString(amount));
        return params;
    }
}
