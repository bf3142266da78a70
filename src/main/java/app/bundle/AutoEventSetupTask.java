/*
 * Runs on a worker thread to refresh one stored setting. It asks the Graph API "app" path for
 * auto_event_setup_enabled, but only when auto logging is on, the fetched app settings have
 * codeless events enabled and an advertiser id is available. It then writes the result and the
 * request time into AppSettings.autoEventSetupSetting and saves it. At the end it clears the
 * shared AppSettings.fetching flag.
 */
package app.bundle;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;

import org.json.JSONObject;

public final class AutoEventSetupTask implements Runnable {
    public final long requestTime;

    public AutoEventSetupTask(long requestTime) {
        this.requestTime = requestTime;
    }

    // Fetches the auto event setup flag for the advertiser id and stores it with the request time.
    @Override
    public final void run() {
        // This early return skips the line that resets AppSettings.fetching, so the flag stays as
        // it was.
        if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(AppSettings.class)) {
            return;
        }
        try {
            if (AppSettings.autoLogSetting.isEnabled()) {
                com.facebook.internal.FetchedAppSettings fetchedSettings = com.facebook.internal.FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false);
                // No request is made unless app settings were fetched and their codeless flag is set.
                if (fetchedSettings != null && fetchedSettings.getCodelessEventsEnabled()) {
                    Context context = FacebookSdk.getApplicationContext();
                    com.facebook.internal.AttributionIdentifiers identifiers = com.facebook.internal.AttributionIdentifiers.Companion.getAttributionIdentifiers(context);
                    String advertiserId;
                    // Without attribution identifiers, or when they hold no advertiser id,
                    // advertiserId stays null and nothing is requested.
                    if (identifiers != null && identifiers.getAndroidAdvertiserId() != null) {
                        advertiserId = identifiers.getAndroidAdvertiserId();
                    } else {
                        advertiserId = null;
                    }
                    if (advertiserId != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("advertiser_id", advertiserId);
                        bundle.putString("fields", "auto_event_setup_enabled");
                        // newGraphPathRequest gets a null access token and a null callback.
                        // executeAndWait then blocks this thread until the response arrives.
                        com.facebook.GraphRequest request = com.facebook.GraphRequest.Companion.newGraphPathRequest(null, "app", null);
                        request.setParameters(bundle);
                        JSONObject jSONObject = request.executeAndWait().getJsonObject();
                        if (jSONObject != null) {
                            AppSettings.Setting setting = AppSettings.autoEventSetupSetting;
                            // A response without the field stores false. The timestamp is the time
                            // given to the constructor, not the time the response arrived.
                            setting.value = jSONObject.optBoolean("auto_event_setup_enabled", false);
                            setting.lastTimestamp = requestTime;
                            AppSettings.INSTANCE.saveSetting(setting);
                        }
                    }
                }
            }
            // Reached after any path that throws nothing, including when no request was made. A
            // caught throwable leaves the flag unchanged.
            AppSettings.fetching.set(false);
        } catch (Throwable th) {
            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th, AppSettings.class);
        }
    }
}
