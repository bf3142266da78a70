package app.bundle;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

public final class AutoEventSetupTask implements Runnable {
    public final long requestTime;

    public AutoEventSetupTask(long requestTime) {
        this.requestTime = requestTime;
    }

    // Fetches the auto event setup flag for the advertiser id and stores it with the request time.
    @Override
    public final void run() {
        long requestTime = this.requestTime;
        // Returning here skips the reset of fetching at the end.
        if (safety.CrashGuard.isCrashing(AppSettings.class)) {
            return;
        }
        try {
            if (AppSettings.autoLogSetting.isEnabled()) {
                com.facebook.internal.t_2 settingsSource = com.facebook.internal.t_2.a;
                FacebookSdk sdk = FacebookSdk.INSTANCE;
                com.facebook.internal.p_2 fetchedSettings = com.facebook.internal.t_2.f(FacebookSdk.getApplicationId(), false);
                // No request is made unless app settings were fetched and their i flag is set.
                if (fetchedSettings != null && fetchedSettings.i) {
                    Context context = FacebookSdk.getApplicationContext();
                    com.facebook.internal.a_2 identifiers = com.facebook.internal.a_2.f_3.b(context);
                    String advertiserId;
                    if (identifiers != null && identifiers.a() != null) {
                        advertiserId = identifiers.a();
                    } else {
                        advertiserId = null;
                    }
                    // Without an advertiser id, nothing is requested and the stored setting keeps
                    // its value.
                    if (advertiserId != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("advertiser_id", advertiserId);
                        bundle.putString("fields", "auto_event_setup_enabled");
                        ApiRequest request = ApiRequest.Companion.newRequest(null, "app", null);
                        request.parameters = bundle;
                        JSONObject jSONObject = request.execute().jsonObject;
                        // A response with no JSON body leaves the stored setting unchanged.
                        if (jSONObject != null) {
                            AppSettings.Setting setting = AppSettings.autoEventSetupSetting;
                            // A response lacking the field is stored as false.
                            setting.value = jSONObject.optBoolean("auto_event_setup_enabled", false);
                            // The stored timestamp is the time given at construction, not the time
                            // the response arrived.
                            setting.lastTimestamp = requestTime;
                            AppSettings.INSTANCE.saveSetting(setting);
                        }
                    }
                }
            }
            // This reset is reached on every path that does not throw; an exception leaves
            // fetching as it was.
            AppSettings.fetching.set(false);
        } catch (Throwable th) {
            safety.CrashGuard.handleThrowable(th, AppSettings.class);
        }
    }
}
