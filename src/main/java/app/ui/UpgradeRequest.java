/*
 * Volley request to the account.upgrade endpoint that sends the session credentials with an
 * upgrade type and a credit amount fixed at construction.
 */
package app.ui;

import com.android.volley.Response;
import com.zenvedex.social.app.App;

import social.api.ApiRequest;

import java.util.HashMap;
import java.util.Map;

public final class UpgradeRequest extends ApiRequest {
    public final int upgradeType;
    public final int credits;

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("accountId", Long.toString(App.getInstance().accountId));
        map.put("accessToken", App.getInstance().accessToken);
        // Both numbers are sent as decimal strings, for example type 3 and credits 3000 become "3"
        // and "3000".
        map.put("upgradeType", Integer.toString(upgradeType));
        map.put("credits", Integer.toString(credits));
        return map;
    }

    public UpgradeRequest(Response.Listener successCallback, Response.ErrorListener errorCallback, int upgradeType, int credits) {
        // Method 1 is Volley's Request.Method.POST, the same method the other requests here use.
        super(1, App.SERVER_URL + "api/v2/method/account.upgrade", successCallback, errorCallback);
        this.upgradeType = upgradeType;
        this.credits = credits;
    }
}
