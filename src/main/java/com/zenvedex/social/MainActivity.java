package com.zenvedex.social;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.settings.GetSettingsErrorListener;
import app.settings.GetSettingsRequest;
import app.settings.GetSettingsSuccessListener;
import app.ui.FeedFragment;
import app.ui.FirstTabTouchListener;
import app.ui.MainActivityTouchListener;
import app.ui.MenuFragment;
import app.ui.NotificationsFragment;
import app.ui.SecondTabTouchListener;

import com.zenvedex.social.app.App;

import social.base.BaseActivity;

/**
 * Main screen: a pager with the feed (tab 1), the menu (tab 2) and the notifications (tab 3).
 * The "pageId" extra (1-3) picks the tab, also when a push brings the screen back to the front.
 */
public class MainActivity extends BaseActivity {

    public ViewPager viewPager;
    public View[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setOffscreenPageLimit(2);
        // FeedFragment loads only from setUserVisibleHint, so the pager keeps that behaviour.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 1:
                        return new MenuFragment();
                    case 2:
                        return new NotificationsFragment();
                    default:
                        return new FeedFragment();
                }
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        tabs = new View[]{findViewById(R.id.tab_feed), findViewById(R.id.tab_menu), findViewById(R.id.tab_notifications)};
        tabs[0].setOnTouchListener(new FirstTabTouchListener(this));
        tabs[1].setOnTouchListener(new SecondTabTouchListener(this));
        tabs[2].setOnTouchListener(new MainActivityTouchListener(this));
        for (int i = 0; i < tabs.length; i++) {
            final int page = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
        }
        showPage(getIntent());
        // Android 13 and later show no push notification without this permission.
        if (savedInstanceState == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showPage(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateCounters();
        // Counters (notifications, messages, guests) and settings are fetched again on every return.
        App.getInstance().addToRequestQueue(new GetSettingsRequest(new GetSettingsSuccessListener(), new GetSettingsErrorListener()));
    }

    /**
     * The notifications count on its tab, the messages count on the chats entry (the notifications
     * page's menu) and the menu page's dots; each count shows only when it is not 0.
     */
    public void updateCounters() {
        int count = App.getInstance().notificationsCount;
        ((TextView) tabs[2]).setText(count != 0 ? getString(R.string.tab_notifications_of, count) : getString(R.string.tab_notifications));
        invalidateOptionsMenu();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MenuFragment && fragment.getView() != null) {
                ((MenuFragment) fragment).updateBadges();
            }
        }
    }

    public void showPage(Intent intent) {
        int pageId = intent.getIntExtra("pageId", 0);
        if (pageId >= 1 && pageId <= viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(pageId - 1);
        }
    }

    /**
     * Press animation of tab 1-3: the tab shrinks a little and springs back.
     */
    public static void animateTab(MainActivity activity, int tab) {
        final View view = activity.tabs[tab - 1];
        view.animate().scaleX(0.85f).scaleY(0.85f).setDuration(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleX(1f).scaleY(1f).setDuration(100);
            }
        });
    }
}
