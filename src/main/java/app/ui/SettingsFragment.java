/*
 * Settings screen built from R.xml.settings. It wires each entry to a click or change listener,
 * seeds three checkboxes from values held in App, and keeps a non-cancelable progress dialog for
 * work in progress. Each listener is given this fragment so it can reach the fragment's public
 * fields and methods. The loading flag survives recreation through the saved bundle, and
 * onActivityCreated reopens the dialog when the flag was set.
 */
package app.ui;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

public class SettingsFragment extends androidx.preference.PreferenceFragmentCompat {


    /**
     * Handles looked up by key in onCreatePreferences; they stay null until it runs.
     */
    public Preference logoutPreference;
    public Preference changePasswordPreference;
    public Preference deactivateAccountPreference;
    public Preference servicesPreference;
    public Preference termsPreference;
    public Preference blockedListPreference;
    public Preference pushNotificationsPreference;
    public Preference privacyPreference;

    /**
     * Checkboxes for the allowComments, allowGalleryComments and allowMessages keys, seeded from
     * the matching App values.
     */
    public CheckBoxPreference allowCommentsPreference;
    public CheckBoxPreference allowGalleryCommentsPreference;
    public CheckBoxPreference allowMessagesPreference;
    /**
     * Saved under "loading" in onSaveInstanceState and restored in onActivityCreated, where true
     * reopens the progress dialog.
     */
    public Boolean loading = false;
    /**
     * Mirror the three App flags as 1 or 0. Any App value other than 1, such as 2, is stored as 0.
     */
    public int allowCommentsState, allowGalleryCommentsState, allowMessagesState;

    /**
     * Built in onActivityCreated; hideLoadingDialog and showLoadingDialog need it to exist first.
     */
    public ProgressDialog progressDialog;

    public SettingsFragment() {
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String str) {
        // With the instance retained across configuration changes, onCreate, and so this method,
        // runs once, and later activities reuse the fields set here.
        setRetainInstance(true);

        // Inflate R.xml.settings and make the screen with key str (or the whole file) the root screen
        setPreferencesFromResource(R.xml.settings, str);

        Preference logout = findPreference("settings_logout");
        String summary = App.getInstance().getUsername();
        logout.setSummary(summary);
        // The recently deleted and balance entries get listeners without being kept in fields, as
        // does the contact entry below.
        findPreference("settings_recently_deleted").setOnPreferenceClickListener(new OpenRecentlyDeletedListener(this));
        findPreference("settings_balance").setOnPreferenceClickListener(new OpenBalanceListener(this));

        logoutPreference = findPreference("settings_logout");
        changePasswordPreference = findPreference("settings_change_password");
        deactivateAccountPreference = findPreference("settings_deactivate_account");
        servicesPreference = findPreference("settings_services");
        termsPreference = findPreference("settings_terms");
        blockedListPreference = findPreference("settings_blocked_list");
        pushNotificationsPreference = findPreference("settings_push_notifications");
        privacyPreference = findPreference("settings_privacy");
        Preference requestPref = findPreference("settings_contact_us");
        requestPref.setOnPreferenceClickListener(new SupportPreferenceClickListener(this));

        privacyPreference.setOnPreferenceClickListener(new PrivacyPrefClickListener(this));
        pushNotificationsPreference.setOnPreferenceClickListener(new OpenNotificationsListener(this));
        blockedListPreference.setOnPreferenceClickListener(new OpenBlackListListener(this));
        termsPreference.setOnPreferenceClickListener(new OpenTermsListener(this));


        // Same username as set on the logout entry above.
        logoutPreference.setSummary(App.getInstance().getUsername());

        logoutPreference.setOnPreferenceClickListener(new LogoutPreferenceListener(this));

        changePasswordPreference.setOnPreferenceClickListener(new ChangePasswordPreferenceListener(this));

        deactivateAccountPreference.setOnPreferenceClickListener(new DeactivateClickListener(this));

        servicesPreference.setOnPreferenceClickListener(new ServicesPreferenceListener(this));

        // Each of these keys must name a CheckBoxPreference in R.xml.settings, or the cast throws
        // ClassCastException.
        allowCommentsPreference = (CheckBoxPreference) getPreferenceManager().findPreference("allowComments");
        allowCommentsPreference.setOnPreferenceChangeListener(new AllowCommentsChangeListener(this));
        allowGalleryCommentsPreference = (CheckBoxPreference) getPreferenceManager().findPreference("allowGalleryComments");
        allowGalleryCommentsPreference.setOnPreferenceChangeListener(new AllowGalleryCommentsChangeListener(this));
        allowMessagesPreference = (CheckBoxPreference) getPreferenceManager().findPreference("allowMessages");
        allowMessagesPreference.setOnPreferenceChangeListener(new AllowMessagesChangeListener(this));
        // Only a value of exactly 1 checks the box. 0 or any other value leaves it unchecked and
        // stores 0; the two blocks below follow the same rule.
        boolean allowComments;
        if (App.getInstance().allowComments == 1) {
            allowComments = true;
            allowCommentsState = 1;
        } else {
            allowComments = false;
            allowCommentsState = 0;
        }
        allowCommentsPreference.setChecked(allowComments);

        boolean allowGalleryComments;
        if (App.getInstance().allowGalleryComments == 1) {
            allowGalleryComments = true;
            allowGalleryCommentsState = 1;
        } else {
            allowGalleryComments = false;
            allowGalleryCommentsState = 0;
        }
        allowGalleryCommentsPreference.setChecked(allowGalleryComments);

        boolean allowMessages;
        if (App.getInstance().allowMessages == 1) {
            allowMessages = true;
            allowMessagesState = 1;
        } else {
            allowMessages = false;
            allowMessagesState = 0;
        }
        allowMessagesPreference.setChecked(allowMessages);


    }



    /**
     * Needs progressDialog from onActivityCreated. It dismisses only when the dialog is showing,
     * so repeated calls do nothing extra.
     */
    public final void hideLoadingDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows only when hidden, so a second call does not reopen it.
     */
    public final void showLoadingDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // A fresh start has no bundle, so loading begins false.
        if (bundle != null) {
            loading = bundle.getBoolean("loading");
        } else {
            loading = false;
        }



        // The retained instance outlives its first activity, so the dialog is built on the current
        // one, and the list's theme overlay (applied by the library in onCreate) is applied again.
        getActivity().getTheme().applyStyle(R.style.PreferenceThemeOverlay, false);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.msg_loading));
        // Back presses and outside taps cannot close it; only hideLoadingDialog does.
        progressDialog.setCancelable(false);

        // Restores the dialog for work still marked as loading before recreation.
        if (loading) {
            showLoadingDialog();
        }
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Closes the dialog along with the view while leaving loading unchanged, so the saved flag
        // still reflects the pending work.
        hideLoadingDialog();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stored under the same key that onActivityCreated reads back.
        bundle.putBoolean("loading", loading);

    }


}
