package app.ui;

import com.zenvedex.social.NewItemFragment;

/**
 * Hands every request error to the fragment without reading the error object.
 */
public final class NewItemRefreshListener implements m2.q_2.a_2 {

    public final NewItemFragment fragment;

    public NewItemRefreshListener(NewItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(m2.v error) {
        fragment.onRequestError();
    }
}
