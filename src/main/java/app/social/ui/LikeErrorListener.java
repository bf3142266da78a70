package app.social.ui;

import android.util.Log;

public final class LikeErrorListener implements m2.q_2.a_2 {
    @Override
    public final void b(m2.v error) {
        Log.e("Item.Like", error.toString());
    }
}
