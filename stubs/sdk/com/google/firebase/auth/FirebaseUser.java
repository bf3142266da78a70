/* Stand-in for Firebase Authentication (firebase-auth is not served by the registry): signs in locally from the credential it is given, no Google service is asked. */
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
