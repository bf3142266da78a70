package app.settings;

import android.util.Log;

import m2.q_2;
import m2.v;

public final class SetGeoErrorListener implements q_2.a_2 {

    @Override
    public final void b(v error) {
        // Failures are only logged; nothing is retried here.
        Log.d("Set GEO Error", error.toString());
    }
}
