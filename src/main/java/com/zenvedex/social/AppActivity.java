/*
 * Launch screen that first starts YourService, checks the package name and sets up push,
 * interstitial ad, app-event and FCM token services. If the GPS provider is on and fine-location
 * permission is already granted, it also reads the last known location. Language choice, account
 * id, connectivity and coordinates all live in the App singleton, which this screen reads and
 * writes. onStart picks the path. With connectivity and a nonzero stored account id, it hides the
 * buttons and sends an AuthorizeRequest. Any failure or rejection falls back to
 * showLoggedOutViews, which relabels and reveals the buttons through refreshLanguageLabel.
 */
package com.zenvedex.social;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.onesignal.OneSignal;
import com.zenvedex.social.app.App;

import app.settings.SetGeoErrorListener;
import app.settings.SetGeoRequest;
import app.settings.SetGeoSuccessListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.android.volley.VolleyError;

import org.json.JSONObject;

import social.base.BaseActivity;

/**
 * Launch screen. Signed-out users get login and sign-up buttons. With a stored account it
 * re-authorizes with the server and then opens MainActivity.
 */
public class AppActivity extends BaseActivity implements MaxAdListener {

    /**
     * Assigned in onCreate. refreshLanguageLabel and showLoggedOutViews dereference all three, so
     * those methods can only run after onCreate has found the views.
     */
    public Button languageButton, loginButton, signupButton;
    public String packagePart1 = "com.zen";
    public String packagePart2 = "v";
    public String packagePart3 = "edex.s";
    public String packagePart4 = "o";
    public String packagePart5 = "cial";
    /**
     * Created and loaded once in onCreate with this activity as its listener.
     */
    public MaxInterstitialAd interstitialAd;

    /**
     * Holds the last known fix. It is set only inside the location callback in onCreate, when the
     * task succeeds with a non-null result.
     */
    public Location lastLocation;

    /**
     * Relabels the three buttons in the language stored in App, not in the activity's current
     * configuration. Strings are resolved through a context built with createConfigurationContext,
     * so a pick in the language dialog shows up at once without recreating the activity. The
     * display name comes from App.languages, whose entries are maps with "lang_id" and "lang_name"
     * keys.
     */
    public final void refreshLanguageLabel() {
        // Works on a copy, so setLocale below changes only this configuration and not the
        // resources of the running activity.
        Configuration conf = new Configuration(this.getResources().getConfiguration());
        Locale locale = new Locale(App.getInstance().getLanguage());
        conf.setLocale(locale);

        // Look up the display name of the selected language
        Context context = App.getInstance();
        String languageId = App.getInstance().getLanguage();
        String languageName = context.getString(R.string.language_default);
        // If nothing matches, the label keeps language_default. If several entries match, the last
        // one wins.
        for (int i = 0; i < App.getInstance().languages.size(); i++) {
            if (App.getInstance().languages.get(i).get("lang_id").equals(languageId)) {
                languageName = App.getInstance().languages.get(i).get("lang_name");
            }
        }

        // Each label is resolved against a context built from conf. For example, if App's language
        // is "fr" and a matching entry is named "Français", the button reads the French
        // settings_language_label text, then ": Français".
        languageButton.setText(this.createConfigurationContext(conf)
                .getText(R.string.settings_language_label).toString() + ": " + languageName);

        loginButton.setText(this.createConfigurationContext(conf)
                .getText(R.string.action_login).toString());

        signupButton.setText(this.createConfigurationContext(conf)
                .getText(R.string.action_signup).toString());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every onCreate, including recreation. For a service that is already running,
        // startService only delivers another start command.
        Intent intent = new Intent(AppActivity.this, YourService.class);
        startService(intent);
        this.setContentView(R.layout.activity_app);

        String packageName = this.getPackageName();
        // The parts join to this app's package name. Under any other package name onCreate throws
        // and the screen never starts.
        String packageNameSchema = packagePart1+packagePart2+packagePart3+packagePart4+packagePart5;
        if (packageName.compareTo(packageNameSchema) != 0)
            throw new NullPointerException();


        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId(App.ONESIGNAL_APP_ID);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        interstitialAd = new MaxInterstitialAd( App.AD_UNIT_ID, this );

        // Load the first ad
        interstitialAd.setListener( this );
        // Asks for the first ad right away. The outcome arrives in onAdLoaded or onAdLoadFailed
        // below, and both do nothing.
        interstitialAd.loadAd();
        Application application = AppActivity.this.getApplication();
        AppEventsLogger.activateApp(application);
        // The token arrives asynchronously and FcmTokenListener stores it in App. Nothing here
        // waits for it before onStart sends its authorization.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new FcmTokenListener());

        // GPS
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // Location is read only when both the GPS provider is on and permission is already
        // granted. This screen never asks for the permission itself.
        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (gps_enabled &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            // getLastLocation returns a cached fix and can yield null, for example when no
            // location has been obtained since boot. The null check below handles that case.
            // Passing this activity as the first argument scopes the listener so it is removed
            // when the activity stops.
            fusedLocationClient.getLastLocation()
                    .addOnCompleteListener(
                            this,
                            new OnCompleteListener<Location>() {
                                @Override
                                public void onComplete(@NonNull Task<Location> task) {
                                    if (task.isSuccessful() && task.getResult() != null) {
                                        lastLocation = task.getResult();

                                        App.getInstance().setLat(lastLocation.getLatitude());
                                        App.getInstance().setLng(lastLocation.getLongitude());

                                        // The coordinates are persisted before the upload check,
                                        // so they are kept even when no upload is sent.
                                        App.getInstance().saveData();

                                        // The upload is sent only when there is connectivity and
                                        // the account id is nonzero, that is, for a signed-in
                                        // account.
                                        if ((App.getInstance().isConnected()) && (App.getInstance().accountId != 0)) {
                                            SetGeoRequest setGeoRequest = new SetGeoRequest(new SetGeoSuccessListener(), new SetGeoErrorListener());
                                            App.getInstance().addToRequestQueue(setGeoRequest);
                                        }

                                    } else {
                                        Log.d("GPS", "AppActivity getLastLocation:exception", task.getException());
                                    }
                                }
                            });
        }

        loginButton = (Button) this.findViewById(R.id.loginBtn);
        signupButton = (Button) this.findViewById(R.id.signupBtn);
        languageButton = (Button) this.findViewById(R.id.languageBtn);

        loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(AppActivity.this, LoginActivity.class);
                AppActivity.this.startActivity(intent);
            }
        });

        signupButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(AppActivity.this, RegisterActivity.class);
                AppActivity.this.startActivity(intent);
            }
        });

        languageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Rebuilt on every tap from App.languages, so the dialog shows the list as it is
                // at that moment.
                List<CharSequence> languageNames = new ArrayList<>();

                for(int i = 0; i < App.getInstance().languages.size(); i++) {
                    languageNames.add(App.getInstance().languages.get(i).get("lang_name"));
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(AppActivity.this);
                builder.setTitle(AppActivity.this.getText(R.string.title_select_language));
                // Language list and its click listener
                // Items are listed in App.languages order, so "which" below is an index into that
                // list.
                builder.setItems(languageNames.toArray(new CharSequence[languageNames.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The new id is persisted by saveData before readData reloads the stored
                        // settings. It is then applied with setLocale and shown through
                        // refreshLanguageLabel.
                        App.getInstance().language = App.getInstance().languages.get(which).get("lang_id");
                        App.getInstance().saveData();
                        App.getInstance().readData();
                        App.getInstance().setLocale(App.getInstance().getLanguage());
                        refreshLanguageLabel();
                    }
                });
                // A null listener makes Cancel only dismiss the dialog, leaving the language
                // unchanged.
                builder.setNegativeButton(AppActivity.this.getText(R.string.action_cancel), null);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        // Context.getColor exists from API 23 (M) onward, so older levels fall back to the
        // Resources lookup below.
        int currentapiVersion = Build.VERSION.SDK_INT;
        final Window window = this.getWindow();
         // This flag must be set for setStatusBarColor to take effect, because it makes the window
         // draw the system bar background itself.
         window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(currentapiVersion >= Build.VERSION_CODES.M ? getColor(R.color.app_bg) : getApplicationContext().getResources().getColor(R.color.app_bg));
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Auto sign-in needs both connectivity and a stored nonzero accountId. The buttons are
        // hidden first so they cannot be used while authorization is pending.
        if ((App.getInstance().isConnected()) && (App.getInstance().accountId != 0)) {
            languageButton.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);
            signupButton.setVisibility(View.GONE);

            AuthorizeRequest authorizeRequest = new AuthorizeRequest(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Only a successful authorize with accountState 0 moves on to MainActivity. A
                    // false result or a network error shows the buttons. A nonzero state shows the
                    // buttons and also calls logout.
                    if (App.getInstance().authorize(response)) {
                        if (App.getInstance().accountState == 0) {
                            App.getInstance().afterAuthorize();

                            // Opens MainActivity after 4000 ms and finishes this screen, so Back
                            // does not return to it.
                            new android.os.Handler().postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            Intent intent = new Intent(AppActivity.this, MainActivity.class);
                                            AppActivity.this.startActivity(intent);
                                            AppActivity.this.finish();
                                        }
                                    },
                                    4000);
                        } else {
                            showLoggedOutViews();
                            App.getInstance().logout();
                        }
                    } else {
                        showLoggedOutViews();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    showLoggedOutViews();
                }
            });

            // Queued on every onStart, so coming back to this screen while still signed in sends a
            // new authorization.
            App.getInstance().addToRequestQueue(authorizeRequest);
        } else
            showLoggedOutViews();
    }

    /**
     * Refreshes the labels first, so the buttons show text in the selected language, then shows
     * the language, login and sign-up buttons.
     */
    public final void showLoggedOutViews() {
        refreshLanguageLabel();

        languageButton.setVisibility(View.VISIBLE);
        loginButton.setVisibility(View.VISIBLE);
        signupButton.setVisibility(View.VISIBLE);
    }

    /**
     * All six listener callbacks are empty, so ad load and display events have no effect on this
     * screen.
     */
    @Override
    public final void onAdLoaded(final MaxAd maxAd) {}

    @Override
    public final void onAdLoadFailed(final String adUnitId, final MaxError error) {}

    @Override
    public final void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {}

    @Override
    public final void onAdDisplayed(final MaxAd maxAd) {}

    @Override
    public final void onAdClicked(final MaxAd maxAd) {}

    @Override
    public final void onAdHidden(final MaxAd maxAd) {}

    /**
     * Hands every item to the base class. This screen adds no menu handling of its own.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
