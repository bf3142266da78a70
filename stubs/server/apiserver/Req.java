// Stand-in for the app's API server (used in tests); not the product's server. One request's parameters.
package apiserver;

import java.util.Map;

public class Req {
    public final Map<String, String> params;
    /** Uploaded files of a multipart request: field name -> bytes. */
    public final Map<String, byte[]> files;
    public final Store store;

    Req(Map<String, String> params, Map<String, byte[]> files, Store store) {
        this.params = params;
        this.files = files;
        this.store = store;
    }

    public boolean has(String k) { return params.containsKey(k); }

    public String str(String k) { String v = params.get(k); return v == null ? "" : v; }

    public long lng(String k) {
        try { return Long.parseLong(str(k).trim()); } catch (NumberFormatException e) { return 0; }
    }

    public int num(String k) { return (int) lng(k); }

    public double dbl(String k) {
        try { return Double.parseDouble(str(k).trim()); } catch (NumberFormatException e) { return 0; }
    }

    /** The signed-in account: accountId + accessToken of a live session of an active account. */
    public Store.Account auth() throws ApiServer.Refused {
        Store.Account a = session();
        if (a.state != Store.ACTIVE) throw new ApiServer.Refused(403);
        return a;
    }

    /** The account of a live session, whatever its state. */
    public Store.Account session() throws ApiServer.Refused {
        Store.Account a = store.accounts.get(lng("accountId"));
        if (a == null || !a.tokens.contains(str("accessToken"))) throw new ApiServer.Refused(401);
        a.lastActive = Store.now();
        return a;
    }

    /** The signed-in account, or null for a guest (accountId 0 / no token). Wrong tokens are refused. */
    public Store.Account authOrGuest() throws ApiServer.Refused {
        return lng("accountId") == 0 ? null : auth();
    }
}
