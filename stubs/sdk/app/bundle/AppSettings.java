/* Stand-in for com.facebook.internal UserSettingsManager (its settings are private): the fetching flag, the auto-log and
   auto-event-setup settings, and saving a setting to the SDK's settings preferences as the SDK does. */
package app.bundle;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AppSettings {
    public static final AppSettings INSTANCE = new AppSettings();
    public static final AtomicBoolean fetching = new AtomicBoolean(false);
    public static final Setting autoLogSetting = new Setting("com.facebook.sdk.AutoLogAppEventsEnabled", true);
    public static final Setting autoEventSetupSetting = new Setting("auto_event_setup_enabled", false);

    public static final class Setting {
        public final String key;
        public boolean value;
        public long lastTimestamp;

        public Setting(String key, boolean value) {
            this.key = key;
            this.value = value;
        }

        public boolean isEnabled() {
            return value;
        }
    }

    public void saveSetting(Setting setting) throws JSONException {
        JSONObject json = new JSONObject().put("value", setting.value).put("last_timestamp", setting.lastTimestamp);
        com.facebook.FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.USER_SETTINGS", Context.MODE_PRIVATE).edit()
                .putString(setting.key, json.toString()).apply();
    }
}
