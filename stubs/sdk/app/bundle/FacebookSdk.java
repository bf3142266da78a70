/* Stand-in for the app.bundle name of com.facebook.FacebookSdk: delegates to the real SDK. featureEnabled stands for the SDK's
   private feature flag that a FeatureManager callback switches on; the SDK does not expose it. */
package app.bundle;

import android.content.Context;

public final class FacebookSdk {
    public static final FacebookSdk INSTANCE = new FacebookSdk();
    public static volatile boolean featureEnabled;

    public static Context getApplicationContext() {
        return com.facebook.FacebookSdk.getApplicationContext();
    }

    public static String getApplicationId() {
        return com.facebook.FacebookSdk.getApplicationId();
    }

    public static boolean isLoggingEnabled() {
        return com.facebook.FacebookSdk.getAutoLogAppEventsEnabled();
    }

    public static long getOnProgressThreshold() {
        return com.facebook.FacebookSdk.getOnProgressThreshold();
    }
}
