/*
 * Shows any web page passed in the "url" extra inside a WebView that fills the screen. The "title"
 * extra, when an action bar exists, becomes its title, and Up closes the screen.
 */
package com.zenvedex.social;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import social.base.BaseActivity;

/**
 * Shows the page at the "url" extra, titled with the "title" extra.
 */
public class WebViewActivity extends BaseActivity {

    public String url;
    public CharSequence title;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras are read before the view is built, and the title may be null if the caller
        // did not set one.
        url = getIntent().getStringExtra("url");
        title = getIntent().getCharSequenceExtra("title");

        webView = new WebView(this);
        // A WebViewClient makes links load inside this view, instead of the system handing them to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);

        // With no action bar in the theme, the title and the Up button are skipped and the page
        // still loads.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
        }

        webView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
