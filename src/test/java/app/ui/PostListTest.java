/*
 * Shared helpers for list tests: fragment() finds a hosted fragment by type, and row() hands back
 * the bound row holder for an adapter position.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.social.ui.TimelineAdapter;

import com.zenvedex.social.ServerTest;

/** Shared steps of the post-list tests: posting through the server, finding a page, reading rows. */
public abstract class PostListTest extends ServerTest {

    /**
     * Returns the earliest matching fragment in the manager's list, so a second one of the same
     * type is never reached; with none, the test fails.
     */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The bound post row at the position (the list is laid out in full inside its scroll view). */
    protected TimelineAdapter.PostViewHolder row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position with no laid-out holder, and
        // the cast keeps that null.
        idle();
        return (TimelineAdapter.PostViewHolder) list.findViewHolderForAdapterPosition(position);
    }
}
