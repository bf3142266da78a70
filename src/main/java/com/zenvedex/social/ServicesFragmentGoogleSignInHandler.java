/*
 * Receives the result of the Firebase sign-in made with a Google credential. On success it stores
 * the Firebase user's uid on the fragment and asks the fragment to link it with the "connect"
 * action; on failure it shows a short error toast.
 */
package com.zenvedex.social;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

/**
 * Result of the Firebase sign-in with the Google credential: on success the user's uid is linked
 * to the account (account.google "connect").
 */
public final class ServicesFragmentGoogleSignInHandler implements OnCompleteListener<AuthResult> {
    public final ServicesFragment fragment;

    public ServicesFragmentGoogleSignInHandler(ServicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(@NonNull Task<AuthResult> task) {
        if (task.isSuccessful()) {
            // socialId is assigned before updateGoogleConnection is called, so the uid is already
            // on the fragment when that call runs.
            fragment.socialId = task.getResult().getUser().getUid();
            fragment.updateGoogleConnection("connect");
        } else {
            // The failure path does nothing but show the toast, so socialId keeps whatever value
            // it had before.
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.msg_connect_to_google_error), Toast.LENGTH_SHORT).show();
        }
    }
}
