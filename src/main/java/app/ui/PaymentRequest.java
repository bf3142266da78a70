package app.ui;

import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import social.api.ApiRequest;

/**
 * Purchase request.
 */
public final class PaymentRequest extends ApiRequest {

    public final int credits;
    public final int paymentType;
    public final int amount;

    public PaymentRequest(m2.q_2.b_2 successCallback, m2.q_2.a_2 errorCallback, int credits) {
        super(1, "https://app-server.example/api/v2/method/payments.new", successCallback, errorCallback);
        this.credits = credits;
        paymentType = 5;
        amount = 0;

    }

    @Override
    public Map<String, String> g() {
        HashMap<String, String> params = new HashMap<>();
        params.put("clientId", "YOUR_CLIENT_ID");
        params.put("accessToken", androidx.appcompat.widget.d_2.g(App.getInstance().accountId, params, "accountId").accessToken);
        params.put("credits", Integer.toString(credits));
        params.put("paymentType", Integer.toString(paymentType));
        params.put("amount", Integer.toString(amount));
        return params;
    }
}
