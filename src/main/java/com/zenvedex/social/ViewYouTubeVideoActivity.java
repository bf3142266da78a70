/*
 * Plays one YouTube video by loading its embed page into a WebView that fills the screen, built in
 * code without a layout. The video code comes from the "videoCode" extra and is appended to the
 * embed address. The WebView is destroyed in onDestroy.
 */
package com.zenvedex.social;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import social.base.BaseActivity;

/**
 * Plays the YouTube video whose code is in the "videoCode" extra, in a WebView of the embed page.
 */
public class ViewYouTubeVideoActivity extends BaseActivity {

    /**
     * Read once in onCreate and used only to build the embed URL.
     */
    public String videoCode;
    /**
     * The view created in onCreate and destroyed in onDestroy. It is non-null between those two
     * calls.
     */
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        videoCode = getIntent().getStringExtra("videoCode");

        webView = new WebView(this);
        // The embed page runs its player in JavaScript, so scripting has to be switched on here.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        setContentView(webView);

        // The action bar may be absent depending on the theme, so it is checked before Up is
        // enabled.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        webView.loadUrl("https://www.youtube.com/embed/" + videoCode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onDestroy() {
        // Stops the sound when the screen closes.
        webView.destroy();
        // The WebView is destroyed first, while the activity is still alive around it.
        super.onDestroy();
    }
}
