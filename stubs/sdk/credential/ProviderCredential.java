/* Stand-in for firebase-auth's zze (firebase-auth is not served): only the members app.util.AppUtils reads. */
package credential;

import com.google.android.gms.internal.firebase_auth_api.zzxq;

// The generic OAuth provider credential; cachedRequest is a request built earlier, returned as is.
public class ProviderCredential extends Credential {
    public final String providerId, idToken, accessToken, secret, pendingToken, nonce;
    public zzxq cachedRequest;

    public ProviderCredential(String providerId, String idToken, String accessToken, String secret, String pendingToken, String nonce) {
        this.providerId = providerId;
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.secret = secret;
        this.pendingToken = pendingToken;
        this.nonce = nonce;
    }
}
