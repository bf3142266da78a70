/*
 * Sends a request whose subclass supplies the form fields, and turns the reply body into a
 * JSONObject. Volley calls parseNetworkResponse off the main thread, then deliverResponse hands
 * the parsed object to the success listener. Parse failures go to the error listener given to the
 * super constructor.
 */
package social.api;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** Base of every API call: a POST form from getParams(), answered by a JSON object. */
public class ApiRequest extends Request<JSONObject> {

    private final Response.Listener<JSONObject> listener;

    public ApiRequest(int method, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the body as UTF-8 whatever charset the headers name. parseCacheHeaders lets
            // Volley's cache follow the server's cache headers.
            return Response.success(new JSONObject(new String(response.data, StandardCharsets.UTF_8)),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            // A body that is not a JSON object, such as an empty reply or an HTML page, becomes a
            // ParseError. It reaches the error listener instead of deliverResponse.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
