package com.zenvedex.social;

import android.os.Bundle;

import app.ui.LocationPermissionFragment;
import social.base.BaseActivity;

/**
 * Hosts LocationPermissionFragment; started for a result, which the fragment sets (RESULT_OK)
 * when the user comes back from the location settings.
 */
public class LocationActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_services);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container_body, new LocationPermissionFragment()).commit();
        }
    }
}
