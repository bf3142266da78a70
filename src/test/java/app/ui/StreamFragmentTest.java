/*
 * Opens StreamActivity with no one signed in and checks what a guest gets: paging that still works
 * after the screen is recreated, only public posts, and a sheet that offers sign-in instead of
 * share or report.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.balysv.materialripple.MaterialRippleLayout;
import com.zenvedex.social.LoginActivity;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The public stream opened from the menu, as a guest: public posts only, a sheet offering sign-in, paging after a rotation. */
public class StreamFragmentTest extends PostListTest {

    @Test
    public void streamPagesAfterRotation() throws Exception {
        JSONObject bob = createAccount("bob");
        for (int i = 1; i <= 21; i++) {
            post(bob, "post " + i);
        }
        // Ads are turned off before the screen is built, because the counts below are exact post
        // counts.
        App.getInstance().adsEnabled = 0;
        ActivityController<StreamActivity> screen = Robolectric.buildActivity(StreamActivity.class).setup();
        StreamFragment first = (StreamFragment) screen.get().currentFragment;
        // 21 posts give a first page of 20, and the 21st loads only on scrolling.
        waitFor(() -> first.items.size() == 20);
        StreamFragment stream = (StreamFragment) screen.recreate().get().currentFragment;
        idle();
        // Scrolls to the bottom: content height minus viewport height is the largest scroll
        // offset; for example, 3000 - 800 = 2200.
        stream.scrollView.scrollTo(0, stream.scrollView.getChildAt(0).getMeasuredHeight() - stream.scrollView.getMeasuredHeight());
        waitFor(() -> stream.items.size() == 21);
        // The newest posts come first, so the oldest, post 1, lands at index 20.
        assertEquals("post 1", stream.items.get(20).getPost());
    }

    @Test
    public void guestSeesPublicPostsAndASignInSheet() throws Exception {
        JSONObject bob = createAccount("bob");
        post(bob, "for friends", "postMode", "1");
        post(bob, "for everyone");
        StreamActivity activity = Robolectric.buildActivity(StreamActivity.class).setup().get();
        StreamFragment stream = (StreamFragment) activity.currentFragment;
        idle();
        // Counting starts only after the refresh ends, so the single item is the finished result.
        waitFor(() -> !stream.refreshLayout.isRefreshing());
        assertEquals(1, stream.items.size());
        assertEquals("for everyone", row(stream.recyclerView, 0).description.getText().toString());

        row(stream.recyclerView, 0).menuButton.performClick();
        // The sheet's root is reached through its login button; a guest sees sign-up, while share
        // and report are gone.
        View sheet = stream.sheetDialog.findViewById(R.id.login_button).getRootView();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.signup_button).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.share_button).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.report_button).getVisibility());
        ((MaterialRippleLayout) sheet.findViewById(R.id.login_button)).getChildView().performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
