/* Stand-in for firebase-auth's AuthCredential (firebase-auth is not served): only the members app.util.AppUtils reads. */
package credential;

public abstract class Credential {
}
