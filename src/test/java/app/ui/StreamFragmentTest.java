package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.balysv.materialripple.MaterialRippleLayout;
import com.zenvedex.social.LoginActivity;
import com.zenvedex.social.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The public stream opened from the menu, as a guest: public posts only, and a sheet offering sign-in. */
public class StreamFragmentTest extends PostListTest {

    @Test
    public void guestSeesPublicPostsAndASignInSheet() throws Exception {
        JSONObject bob = createAccount("bob");
        post(bob, "for friends", "postMode", "1");
        post(bob, "for everyone");
        StreamActivity activity = Robolectric.buildActivity(StreamActivity.class).setup().get();
        StreamFragment stream = (StreamFragment) activity.currentFragment;
        idle();
        waitFor(() -> !stream.refreshLayout.isRefreshing());
        assertEquals(1, stream.items.size());
        assertEquals("for everyone", row(stream.recyclerView, 0).description.getText().toString());

        row(stream.recyclerView, 0).menuButton.performClick();
        View sheet = stream.sheetDialog.findViewById(R.id.login_button).getRootView();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.signup_button).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.share_button).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.report_button).getVisibility());
        ((MaterialRippleLayout) sheet.findViewById(R.id.login_button)).getChildView().performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
