package com.zenvedex.social;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import com.zenvedex.social.app.App;

import java.util.ArrayList;
import java.util.List;

import app.social.ui.MediaViewerAdapter;
import app.ui.ImagesErrorListener;
import app.ui.MediaImagesRequest;
import app.ui.MediaItemsListener;
import model.Media;
import social.base.BaseActivity;

/**
 * Swipeable pages of a post's images. The intent brings the main image; when the post has more
 * ("count" extra images), they are loaded with item.getImages and appended.
 */
public class MediaViewerActivity extends BaseActivity {

    public ViewPager viewPager;
    public MediaViewerAdapter adapter;
    public List<Media> imageList;
    public long itemId;
    public int count;
    public int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_viewer);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        position = getIntent().getIntExtra("position", 0);
        itemId = getIntent().getLongExtra("itemId", 0);
        count = getIntent().getIntExtra("count", 0);
        imageList = getIntent().getParcelableArrayListExtra("images");
        if (imageList == null) {
            imageList = new ArrayList<>();
        }

        viewPager = (ViewPager) findViewById(R.id.pager);
        adapter = new MediaViewerAdapter(this, imageList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);

        // "count" is the number of the post's images beyond the main one.
        if (count > 0) {
            App.getInstance().addToRequestQueue(new MediaImagesRequest(this, new MediaItemsListener(this), new ImagesErrorListener(this)));
        }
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
