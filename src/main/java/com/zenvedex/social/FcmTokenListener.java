/*
 * Completion callback for the FCM token request started in AppActivity. On success it stores the
 * token with setFcmRegId, where AuthorizeRequest reads it as fcm_regId. On failure it only logs,
 * and App keeps its previous value.
 */
package com.zenvedex.social;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.zenvedex.social.app.App;

public final class FcmTokenListener implements OnCompleteListener<String> {
    @Override
    public final void onComplete(@NonNull Task<String> task) {
        if (!task.isSuccessful()) {
            Log.w("ActivityBase", "Fetching FCM registration token failed", task.getException());
        } else {
            // Get new FCM registration token
            String token = task.getResult();

            App.getInstance().setFcmRegId(token);
            Log.d("FCM Token", "Registration token received");
        }
    }
}
