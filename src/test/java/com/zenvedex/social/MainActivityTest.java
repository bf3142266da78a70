package com.zenvedex.social;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zenvedex.social.app.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.ui.FeedFragment;

/** The main screen: its pages, the pageId extra of pushes, the tabs, the home feed's first load. */
public class MainActivityTest extends ServerTest {

    @Test
    public void pageIdPicksThePageAndTheFeedLoads() throws Exception {
        signUp("mara");
        Intent push = new Intent(App.getInstance(), MainActivity.class).putExtra("pageId", 3);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, push).setup();
        MainActivity activity = controller.get();
        assertEquals(2, activity.viewPager.getCurrentItem());

        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("pageId", 1));
        assertEquals(0, activity.viewPager.getCurrentItem());
        FeedFragment feed = feedOf(activity);
        waitFor(() -> feed.loaded && !feed.refreshLayout.isRefreshing());
        assertEquals(activity.getString(R.string.label_empty_list), feed.emptyMessageText.getText().toString());

        activity.tabs[1].performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
    }

    static FeedFragment feedOf(MainActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FeedFragment) {
                return (FeedFragment) f;
            }
        }
        throw new AssertionError("no feed page");
    }
}
