/*
 * Helps the user turn on location. Its view has a prompt wired to GrantLocationClickListener and a
 * button that opens the system location settings under request code 1. When the settings screen
 * returns, onActivityResult checks that GPS is on and fine location is granted. If both hold, it
 * asks the fused location client for the last known fix. A non-null fix is stored here and on App,
 * then sent with SetGeoRequest. In every case, the hosting activity is then finished with
 * RESULT_OK.
 */
package app.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

public class LocationPermissionFragment extends Fragment {

    /**
     * Last fix received; it stays null until a lookup succeeds with a result.
     */
    public Location location;

    /**
     * Lint's permission warning is suppressed; getLastLocation is reached only inside the runtime
     * check for ACCESS_FINE_LOCATION.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only code 1, the one used by the settings button, is handled; other codes reach super
        // only.
        if (requestCode == 1) {
            // Only the GPS provider is checked; the network provider is not considered.
            LocationManager service =
                    (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

            //  gps enabled
            boolean isGPSEnabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // With GPS off, no lookup runs, and the activity still finishes below.
            if (isGPSEnabled) {

                // ACCESS_FINE_LOCATION
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    FusedLocationProviderClient fusedLocation = LocationServices.getFusedLocationProviderClient(getActivity());
                    // getLastLocation returns a cached fix and may complete with null when the
                    // device has none.
                    Task<Location> locationResult = fusedLocation.getLastLocation();
                    locationResult.addOnCompleteListener(new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(@NonNull Task<Location> task) {

                            // A failed task and a null result both fall to the log branch; there
                            // is no retry.
                            if (task.isSuccessful() && task.getResult() != null) {
                                location = task.getResult();
                                // Latitude and longitude are set on App before saveData, so the
                                // saved state holds both.
                                App.getInstance().setLat(location.getLatitude());
                                App.getInstance().setLng(location.getLongitude());
                                // Coordinates are stored on App and saved before SetGeoRequest
                                // sends them.
                                App.getInstance().saveData();
                                // Queued on App's shared request queue with listeners from
                                // app.settings.
                                App.getInstance().addToRequestQueue(new app.settings.SetGeoRequest(new app.settings.SetGeoSuccessListener(), new app.settings.SetGeoErrorListener()));
                            } else {
                                // When the task succeeded with a null result, getException is null
                                // and only the message is logged.
                                Log.d("GPS", "New Item getLastLocation:exception", task.getException());
                            }
                        }
                    });
                }
            }

            // Finishes whether or not GPS is on, permission is granted or the lookup has
            // completed. The lookup is asynchronous, so it may finish after this; its listener is
            // not tied to the activity, so it still stores and sends the location.
            final Intent permissions = new Intent();
            // setResult comes before finish so the caller receives RESULT_OK.
            getActivity().setResult(Activity.RESULT_OK, permissions);
            getActivity().finish();
        }
    }


    /**
     * This override, onSaveInstanceState and onDetach only call super and add no behaviour.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the location field across configuration changes such as
        // rotation.
        setRetainInstance(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the container only supplies layout parameters.
        View root = inflater.inflate(R.layout.fragment_location,
                container,
                false);

        TextView mPrompt = (TextView) root.findViewById(R.id.prompt);
        mPrompt.setOnClickListener(new GrantLocationClickListener(this));


        Button mOpenSettings = (Button) root.findViewById(R.id.openSettings);
        mOpenSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Started from the fragment, so the result returns to this fragment's
                // onActivityResult with code 1.
                startActivityForResult(intent, 1);
            }
        });

        return root;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }
}
