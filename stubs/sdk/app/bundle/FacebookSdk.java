/* Stand-in for com.facebook.FacebookSdk's private feature flag that a FeatureManager callback switches on (ActionDispatcher
   mode 0); the SDK does not expose it. */
package app.bundle;

public final class FacebookSdk {
    public static volatile boolean featureEnabled;
}
