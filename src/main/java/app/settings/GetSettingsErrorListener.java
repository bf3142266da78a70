package app.settings;

import android.util.Log;

import m2.q_2;
import m2.v;

public final class GetSettingsErrorListener implements q_2.a_2 {
    
    @Override
    public final void b(v error) {
        // Request failures are only logged, so the current settings stay unchanged.
        Log.e("App getSettings()", error.toString());
    }
}
