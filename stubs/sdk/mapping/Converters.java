/* Stand-in for firebase-auth's internal converter of MFA info (firebase-auth is not served): only the member app.util.AppUtils calls. */
package mapping;

import credential.FactorInfo;

public final class Converters {
    // A missing entry gives null.
    public static FactorInfo toFactorInfo(String mfaInfo) {
        return mfaInfo == null ? null : new FactorInfo(mfaInfo);
    }
}
