/* Stand-in for firebase-auth's MultiFactorInfo (firebase-auth is not served): only the members app.util.AppUtils reads. */
package credential;

public class FactorInfo {
    public final String uid;

    public FactorInfo(String uid) {
        this.uid = uid;
    }
}
