package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.social.ui.TimelineAdapter;

import com.zenvedex.social.ServerTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/** Shared steps of the post-list tests: posting through the server, finding a page, reading rows. */
public abstract class PostListTest extends ServerTest {

    /** Posts as the account (a sign-up reply); more = extra items.new params. Returns the post id. */
    protected long post(JSONObject account, String text, String... more) throws Exception {
        List<String> p = new ArrayList<>(Arrays.asList("accountId", account.getString("accountId"),
                "accessToken", account.getString("accessToken"), "postText", text, "postMode", "0"));
        p.addAll(Arrays.asList(more));
        JSONObject reply = call("items.new", p.toArray(new String[0]));
        if (reply.getBoolean("error")) {
            throw new AssertionError("items.new refused: " + reply);
        }
        return reply.getJSONObject("item").getLong("id");
    }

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
        idle();
        return (TimelineAdapter.PostViewHolder) list.findViewHolderForAdapterPosition(position);
    }
}
