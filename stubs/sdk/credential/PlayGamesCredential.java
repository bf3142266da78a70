/* Stand-in for firebase-auth's PlayGamesAuthCredential (firebase-auth is not served): only the members app.util.AppUtils reads. */
package credential;

public class PlayGamesCredential extends Credential {
    public final String serverAuthCode;

    public PlayGamesCredential(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
    }
}
