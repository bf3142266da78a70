/* Stand-in for firebase-auth's FacebookAuthCredential (firebase-auth is not served): only the members app.util.AppUtils reads. */
package credential;

public class FacebookCredential extends Credential {
    public final String accessToken;

    public FacebookCredential(String accessToken) {
        this.accessToken = accessToken;
    }
}
