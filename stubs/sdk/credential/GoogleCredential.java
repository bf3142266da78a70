/* Stand-in for firebase-auth's GoogleAuthCredential (firebase-auth is not served): only the members app.util.AppUtils reads. */
package credential;

public class GoogleCredential extends Credential {
    public final String idToken, accessToken;

    public GoogleCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
