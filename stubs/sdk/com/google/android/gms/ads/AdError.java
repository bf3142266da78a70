/* Stand-in for the Google Mobile Ads SDK (AdMob), which the registry does not serve in the version the app calls: ads load and show as plain placeholders and call back as the real SDK does. */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message, domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }
}
