/*
 * Shows the image at the URL in the "imgUrl" extra by loading it with Glide into a TouchImageView,
 * and closes the screen on the up button.
 */
package com.zenvedex.social;

import android.os.Bundle;
import android.view.MenuItem;

import com.bumptech.glide.Glide;
import com.zenvedex.social.view.TouchImageView;

import social.base.BaseActivity;

/**
 * One full-screen zoomable image from the "imgUrl" extra.
 */
public class PhotoViewActivity extends BaseActivity {

    public String imgUrl;
    public TouchImageView photoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_viewer_item);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        imgUrl = getIntent().getStringExtra("imgUrl");
        photoView = (TouchImageView) findViewById(R.id.image);
        // Glide is tied to this activity, so the load is dropped when the activity is destroyed.
        Glide.with(this).load(imgUrl).into(photoView);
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
