/* Stand-in for Firebase Authentication (firebase-auth is not served by the registry): signs in locally from the credential it is given, no Google service is asked. */
package com.google.firebase.auth;

public class AuthCredential {
    final String provider, idToken;

    AuthCredential(String provider, String idToken) {
        this.provider = provider;
        this.idToken = idToken;
    }
}
