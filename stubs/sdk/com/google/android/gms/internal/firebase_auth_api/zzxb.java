/* Stand-in for firebase-auth's internal action-code response zzxb (firebase-auth is not served): the getters app.util.AppUtils calls. */
package com.google.android.gms.internal.firebase_auth_api;

public class zzxb {
    // MFA info, email, new email, request type
    public String mfaInfo, email, newEmail, requestType;
    // kind flags (MFA, new email, email) and whether a request type is present
    public boolean isMfa, hasNewEmail, hasEmail;

    public String zzb() {
        return mfaInfo;
    }

    public String zzc() {
        return email;
    }

    public String zzd() {
        return newEmail;
    }

    public String zze() {
        return requestType;
    }

    public boolean zzf() {
        return hasEmail;
    }

    public boolean zzg() {
        return isMfa;
    }

    public boolean zzh() {
        return hasNewEmail;
    }

    public boolean zzi() {
        return requestType != null;
    }
}
