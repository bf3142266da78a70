/*
 * Handles a tap on the allow-comments checkbox. It stores the wanted value on the fragment, marks
 * the fragment loading behind a dialog and queues the request. The reply listener clears both.
 */
package app.ui;

import androidx.preference.Preference;

import com.zenvedex.social.app.App;

/**
 * Sends the new allow-comments value; the checkbox is set from the server's reply.
 */
public final class AllowCommentsChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsFragment fragment;

    public AllowCommentsChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // A null or non-Boolean value counts as off (0). The field is set before the request,
        // which receives the fragment, is created.
        fragment.allowCommentsState = Boolean.TRUE.equals(newValue) ? 1 : 0;
        fragment.loading = true;
        fragment.showLoadingDialog();
        App.getInstance().addToRequestQueue(new SetAllowCommentsRequest(fragment, new AllowCommentsResponseListener(fragment), new SettingsLoadErrorListener(fragment)));
        // Returning false leaves the checkbox as it was until the reply sets it.
        return false;
    }
}
