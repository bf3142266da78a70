/* Stand-in for Firebase Authentication (firebase-auth is not served by the registry): signs in locally from the credential it is given, no Google service is asked. */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /** The user's id is the credential's provider and token, so one Google account keeps one id. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.idToken == null || credential.idToken.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("no id token"));
        }
        // The uid is built from the credential here; Firebase verifies the token remotely and
        // assigns its own uid.
        FirebaseUser user = new FirebaseUser(credential.provider + ":" + credential.idToken);
        currentUser = user;
        return Tasks.forResult(() -> user);
    }
}
