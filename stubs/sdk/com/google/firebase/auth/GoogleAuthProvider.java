/* Stand-in for Firebase Authentication (firebase-auth is not served by the registry): signs in locally from the credential it is given, no Google service is asked. */
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        // Drops the access token; Firebase's credential keeps both tokens.
        return new AuthCredential("google.com", idToken);
    }
}
