/*
 * Application-wide state and services, reachable through getInstance. The first step of onCreate
 * publishes the instance, loads the saved account and preferences from the "app"
 * SharedPreferences, and applies the language; only after that are the Firebase, Facebook and
 * Mobile Ads SDKs started. Sign-in replies go through authorize, which also hands the JSON to
 * Settings, which writes back into these public fields; saveData and readData copy a fixed set of
 * those fields to and from preferences. Activity lifecycle callbacks keep currentActivity pointing
 * at the resumed screen, so that background code such as showCounters can reach the UI.
 */
package com.zenvedex.social.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.FirebaseApp;
import com.zenvedex.social.MainActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import app.settings.InterstitialLoadCallback;
import model.Gift;

/**
 * The application: signed-in account, saved data, locale, the Volley queue and image loader, and
 * the SDK set-up.
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {

    /** The one server address: every API call and server page goes here. */
    public static String SERVER_URL = "http://localhost:8086/";
    public static final String CLIENT_ID = "1";
    public static final String HASH_SALT = "zvx-salt-1";
    public static final String ONESIGNAL_APP_ID = "00000000-0000-0000-0000-000000000000";
    public static final String AD_UNIT_ID = "zenvedex-interstitial";
    public static final String ADMOB_INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";

    /** Counts actions (likes) and shows an interstitial every {@code interval} of them. */
    public static class ActionCounter {
        public int interval = 5, count = 0;
    }

    /**
     * Assigned at the start of onCreate, so getInstance returns null for any code that runs before
     * Application.onCreate.
     */
    private static App instance;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private SharedPreferences prefs;
    /**
     * The activity that is resumed at the moment, or null between a pause and the next resume.
     * Lifecycle callbacks on the main thread maintain it.
     */
    public Activity currentActivity;

    /**
     * Ids of 0 and empty strings mean that no one is signed in. logout resets to these values and
     * readData falls back to them.
     */
    public long accountId = 0;
    public String accessToken = "";
    public int accountState = 0;
    private String username = "", fullname = "", avatarUrl = "", fcmRegId = "";
    private double lat = 0, lng = 0;
    public int verified, ghostMode, balance, adsEnabled = 1, allowRewardedAds;
    public int allowComments = 1, allowGalleryComments = 1, allowMessages = 1;
    public int allowLikesNotifications = 1, allowCommentsNotifications = 1, allowCommentReplyNotifications = 1,
            allowMessagesNotifications = 1, allowGiftsNotifications = 1, allowFriendRequestsNotifications = 1;
    public String googleFirebaseId = "";
    public int messagesCount, notificationsCount, guestsCount, newFriendsCount;
    public long currentChatId = 0;
    public int feedMode = 0;
    public String language = "";
    /**
     * Each entry maps "lang_id" to a language code and "lang_name" to its display name, in the
     * order that addLanguage adds them in onCreate.
     */
    public ArrayList<HashMap<String, String>> languages = new ArrayList<>();
    private final ArrayList<Gift> gifts = new ArrayList<>();
    public final Settings settings = new Settings();
    public final ActionCounter actionCounter = new ActionCounter();
    public InterstitialAd interstitialAd;

    public static synchronized App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, since code called later in onCreate, such as Settings, reaches the app
        // through getInstance.
        instance = this;
        prefs = getSharedPreferences("app", Context.MODE_PRIVATE);
        registerActivityLifecycleCallbacks(this);
        addLanguage("en", "English");
        addLanguage("de", "Deutsch");
        addLanguage("es", "Español");
        addLanguage("fr", "Français");
        // The saved language must be loaded before setLocale; otherwise getLanguage would see an
        // empty value and use the device default.
        readData();
        setLocale(getLanguage());

        FirebaseApp.initializeApp(this);
        FacebookSdk.sdkInitialize(this);
        MobileAds.initialize(this);
    }

    private void addLanguage(String id, String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("lang_id", id);
        map.put("lang_name", name);
        languages.add(map);
    }

    /**
     * Created lazily on first use with the application context, so the queue never holds on to an
     * activity.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                // LruCache without sizeOf counts entries, so this keeps up to 50 bitmaps whatever
                // their size, evicting the one used least recently.
                private final LruCache<String, Bitmap> cache = new LruCache<>(50);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return imageLoader;
    }

    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, which counts as offline.
        return info != null && info.isConnected();
    }

    /** Takes the account from an account.signIn / account.authorize reply; false when it was refused. */
    public boolean authorize(JSONObject response) {
        // The default of true makes a reply without an "error" key count as refused, so only an
        // explicit false goes on to sign in.
        if (response.optBoolean("error", true)) {
            return false;
        }
        accountId = response.optLong("accountId");
        accessToken = response.optString("accessToken");
        accountState = response.optInt("accountState");
        username = response.optString("username");
        fullname = response.optString("fullname");
        avatarUrl = response.optString("photoUrl");
        googleFirebaseId = response.optString("googleFirebaseId");
        // The same reply also carries the settings flags; keys that are absent leave the current
        // values in place.
        settings.readFromJson(response);
        return true;
    }

    /** After a sign-in or a resumed session of an active account: keeps it for the next start. */
    public void afterAuthorize() {
        // Saves only. The account must already have been taken in by authorize for the new ids to
        // be written.
        saveData();
    }

    /**
     * Clears the account, its counters and the gifts, then saves. Language, feed mode, location,
     * the ads flag, the notification flags and the action counter are left unchanged and persist.
     */
    public void logout() {
        accountId = 0;
        accessToken = "";
        accountState = 0;
        username = "";
        fullname = "";
        avatarUrl = "";
        balance = 0;
        messagesCount = 0;
        notificationsCount = 0;
        guestsCount = 0;
        newFriendsCount = 0;
        gifts.clear();
        saveData();
    }

    public void saveData() {
        // apply writes to disk asynchronously, and readData in the same process sees the new
        // values at once through the in-memory preferences.
        prefs.edit()
                .putLong("accountId", accountId).putString("accessToken", accessToken)
                .putString("username", username).putString("fullname", fullname).putString("avatarUrl", avatarUrl)
                .putString("fcmRegId", fcmRegId).putString("language", language).putInt("feedMode", feedMode)
                .putFloat("lat", (float) lat).putFloat("lng", (float) lng)
                .putInt("balance", balance).putInt("adsEnabled", adsEnabled)
                .putInt("allowLikesNotifications", allowLikesNotifications)
                .putInt("allowCommentsNotifications", allowCommentsNotifications)
                .putInt("allowCommentReplyNotifications", allowCommentReplyNotifications)
                .putInt("allowMessagesNotifications", allowMessagesNotifications)
                .putInt("allowGiftsNotifications", allowGiftsNotifications)
                .putInt("allowFriendRequestsNotifications", allowFriendRequestsNotifications)
                .putInt("counterInterval", actionCounter.interval).putInt("counterCount", actionCounter.count)
                .apply();
    }

    /**
     * The defaults match the initial field values: 0 or empty for the account, 1 for the ads and
     * notification flags, and 5 for the counter interval.
     */
    public void readData() {
        accountId = prefs.getLong("accountId", 0);
        accessToken = prefs.getString("accessToken", "");
        username = prefs.getString("username", "");
        fullname = prefs.getString("fullname", "");
        avatarUrl = prefs.getString("avatarUrl", "");
        fcmRegId = prefs.getString("fcmRegId", "");
        language = prefs.getString("language", "");
        feedMode = prefs.getInt("feedMode", 0);
        lat = prefs.getFloat("lat", 0);
        lng = prefs.getFloat("lng", 0);
        balance = prefs.getInt("balance", 0);
        adsEnabled = prefs.getInt("adsEnabled", 1);
        allowLikesNotifications = prefs.getInt("allowLikesNotifications", 1);
        allowCommentsNotifications = prefs.getInt("allowCommentsNotifications", 1);
        allowCommentReplyNotifications = prefs.getInt("allowCommentReplyNotifications", 1);
        allowMessagesNotifications = prefs.getInt("allowMessagesNotifications", 1);
        allowGiftsNotifications = prefs.getInt("allowGiftsNotifications", 1);
        allowFriendRequestsNotifications = prefs.getInt("allowFriendRequestsNotifications", 1);
        actionCounter.interval = prefs.getInt("counterInterval", 5);
        actionCounter.count = prefs.getInt("counterCount", 0);
    }

    /** Reads the saved data again and applies its language. */
    public void reload() {
        readData();
        setLocale(getLanguage());
    }

    public String getLanguage() {
        // An empty saved language falls back to the device locale's language. For example, if
        // nothing is saved on a German device, this returns "de".
        return language.length() > 0 ? language : Locale.getDefault().getLanguage();
    }

    @SuppressWarnings("deprecation")
    public void setLocale(String lang) {
        Locale locale = new Locale(lang);
        // Setting the JVM default as well makes locale-aware formatting match the resources.
        Locale.setDefault(locale);
        Configuration config = new Configuration(getResources().getConfiguration());
        config.setLocale(locale);
        // Only the application's Resources are updated; screens that are already showing keep
        // their text until they are recreated.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /** The like counter reached its interval: load an interstitial, shown over the current screen. */
    public void onCounterLimitReached() {
        // Nothing is loaded when ads are turned off for this account, so no interstitial appears.
        if (adsEnabled == 1) {
            InterstitialAd.load(this, ADMOB_INTERSTITIAL_ID, new AdRequest.Builder().build(), new InterstitialLoadCallback(this));
        }
    }

    public String getUsername() {
        return username;
    }

    public String getFullname() {
        return fullname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getFcmRegId() {
        return fcmRegId;
    }

    /**
     * A null token is stored as an empty string, and the value is saved at once, unlike setLat and
     * setLng, which change memory only.
     */
    public void setFcmRegId(String token) {
        fcmRegId = token == null ? "" : token;
        saveData();
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setMessagesCount(int count) {
        messagesCount = count;
        showCounters();
    }

    public void setNotificationsCount(int count) {
        notificationsCount = count;
        showCounters();
    }

    /** Redraws the counters of the main screen when it is in front (pushes call this off the main thread). */
    public void showCounters() {
        // currentActivity is copied once, so a pause on the main thread between the check and the
        // use cannot turn it into null; instanceof is also false for null.
        final Activity activity = currentActivity;
        if (activity instanceof MainActivity) {
            // updateCounters touches views, so it is posted to the activity's UI thread.
            activity.runOnUiThread(((MainActivity) activity)::updateCounters);
        }
    }

    public ArrayList<Gift> getGifts() {
        return gifts;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // It is cleared only if the paused activity is still the current one, so a newer activity
        // that has already resumed is not wiped.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
