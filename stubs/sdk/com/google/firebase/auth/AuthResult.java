/* Stand-in for Firebase Authentication (firebase-auth is not served by the registry): signs in locally from the credential it is given, no Google service is asked. */
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
