/*
 * Handles a tap on the allow-gallery-comments checkbox. It stores the wanted value on the
 * fragment, marks the fragment loading behind a dialog and queues the request, whose listeners end
 * the loading.
 */
package app.ui;

import androidx.preference.Preference;

import com.zenvedex.social.app.App;

/**
 * Sends the new allow-gallery-comments value; the checkbox is set from the server's reply.
 */
public final class AllowGalleryCommentsChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsFragment fragment;

    public AllowGalleryCommentsChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // A null or non-Boolean value counts as off (0). The field is set before the request,
        // which receives the fragment, is created.
        fragment.allowGalleryCommentsState = Boolean.TRUE.equals(newValue) ? 1 : 0;
        fragment.loading = true;
        fragment.showLoadingDialog();
        App.getInstance().addToRequestQueue(new AllowGalleryCommentsRequest(fragment, new GallerySettingsListener(fragment), new SettingsLoadErrorListener(fragment)));
        // Returning false leaves the checkbox as it was until the reply sets it.
        return false;
    }
}
