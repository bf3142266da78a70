/* Stand-in for firebase-auth's TwitterAuthCredential (firebase-auth is not served): only the members app.util.AppUtils reads. */
package credential;

public class TwitterCredential extends Credential {
    public final String accessToken, secret;

    public TwitterCredential(String accessToken, String secret) {
        this.accessToken = accessToken;
        this.secret = secret;
    }
}
