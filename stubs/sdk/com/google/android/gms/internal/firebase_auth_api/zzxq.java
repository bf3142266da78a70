/* Stand-in for firebase-auth's internal verify-assertion request zzxq (firebase-auth is not served): the constructor app.util.AppUtils calls, kept as fields. */
package com.google.android.gms.internal.firebase_auth_api;

public class zzxq {
    public final String idToken, accessToken, providerId, email, secret, serverAuthCode, tenantId, pendingToken, nonce;

    public zzxq(String idToken, String accessToken, String providerId, String email, String secret, String serverAuthCode, String tenantId, String pendingToken, String nonce) {
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.providerId = providerId;
        this.email = email;
        this.secret = secret;
        this.serverAuthCode = serverAuthCode;
        this.tenantId = tenantId;
        this.pendingToken = pendingToken;
        this.nonce = nonce;
    }
}
