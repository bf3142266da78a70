/* Stand-in for firebase-auth's GithubAuthCredential (firebase-auth is not served): only the members app.util.AppUtils reads. */
package credential;

public class GithubCredential extends Credential {
    public final String accessToken;

    public GithubCredential(String accessToken) {
        this.accessToken = accessToken;
    }
}
