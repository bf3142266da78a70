/*
 * Clicks the terms preference inside the settings fragment, captures the intent it starts and
 * opens WebViewActivity with it, then checks both the loaded URL and the action bar title.
 */
package com.zenvedex.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenvedex.social.app.App;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.ui.SettingsFragment;

/** The terms page: opened from the settings, with its title. */
public class WebViewActivityTest extends ServerTest {

    @Test
    public void termsOpenFromSettings() throws Exception {
        signUp("vera");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((SettingsFragment) settings.settingsFragment).termsPreference.performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        // The method path is appended with no separator, so SERVER_URL must end with a slash for
        // this URL to match.
        assertEquals(App.SERVER_URL + "api/v2/method/app.terms", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(settings.getString(R.string.settings_terms), page.getSupportActionBar().getTitle().toString());
    }
}
