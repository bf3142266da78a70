package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

/**
 * Settings screen that wires each preference's listener and seeds the three privacy checkboxes
 * from App's stored flags. The loading flag survives recreation through the saved bundle.
 */
public class SettingsFragment extends androidx.preference.b_2 {


    public Preference logoutPreference;
    public Preference changePasswordPreference;
    public Preference deactivateAccountPreference;
    public Preference servicesPreference;
    public Preference termsPreference;
    public Preference blockedListPreference;
    public Preference pushNotificationsPreference;
    public Preference privacyPreference;

    public CheckBoxPreference allowCommentsPreference;
    public CheckBoxPreference allowGalleryCommentsPreference;
    public CheckBoxPreference allowMessagesPreference;
    public Boolean loading = false;
    public int allowCommentsState, allowGalleryCommentsState, allowMessagesState;

    public ProgressDialog progressDialog;

    public SettingsFragment() {
    }

    /**
     * str is the key of a nested screen to show, or null for the whole settings file.
     */
    @Override
    public final void c(String str) {
        // Keeps this instance across configuration changes. The loading flag is also saved in the
        // bundle for when the instance is not kept.
        setRetainInstance(true);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.msg_loading));
        // Back and outside taps cannot close it, so it stays up until hideLoadingDialog is called.
        progressDialog.setCancelable(false);

        // Inflate R.xml.settings and make the screen with key str (or the whole file) the root screen
        androidx.preference.e_2 preferenceManager = b;
        // The manager only exists after super.onCreate, so calling earlier fails with this
        // message.
        if (preferenceManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        Context context = requireContext();
        // Set to true only while inflating and applying, then cleared at line 70. Keep the pair
        // together.
        preferenceManager.e = true;
        j1.e_2 inflater = new j1.e_2(context, preferenceManager);
        XmlResourceParser parser = context.getResources().getXml(R.xml.settings);
        Preference inflated;
        try {
            inflated = inflater.c(parser);
        } finally {
            parser.close();
        }
        // Throws ClassCastException if the root of settings.xml is not a PreferenceScreen.
        PreferenceScreen inflatedScreen = (PreferenceScreen) inflated;
        Preference root = inflatedScreen;
        root.p(preferenceManager);
        SharedPreferences.Editor editor = preferenceManager.d;
        if (editor != null) {
            editor.apply();
        }
        preferenceManager.e = false;
        // A key naming anything other than a PreferenceScreen is rejected with
        // IllegalArgumentException.
        if (str != null) {
            root = inflatedScreen.F(str);
            if (!(root instanceof PreferenceScreen)) {
                throw new IllegalArgumentException(com.google.ads.consent.a_2.c("Preference object with key ", str,
                        " is not a PreferenceScreen"));
            }
        }
        PreferenceScreen rootScreen = (PreferenceScreen) root;
        androidx.preference.e_2 manager = b;
        PreferenceGroup currentScreen = manager.g;
        boolean changed;
        // Setting the same screen again leaves changed false, so no message is posted.
        if (rootScreen != currentScreen) {
            if (currentScreen != null) {
                currentScreen.s();
            }
            manager.g = rootScreen;
            changed = true;
        } else {
            changed = false;
        }
        if (changed && rootScreen != null) {
            d = true;
            // The hasMessages check keeps at most one message 1 in the queue.
            if (e && !this.g.hasMessages(1)) {
                this.g.obtainMessage(1).sendToTarget();
            }
        }

        Preference logout = a("settings_logout");
        String summary = App.getInstance().getUsername();
        logout.A(summary);
        a("settings_recently_deleted").f = new OpenRecentlyDeletedListener(this);
        a("settings_balance").f = new OpenBalanceListener(this);

        logoutPreference = a("settings_logout");
        changePasswordPreference = a("settings_change_password");
        deactivateAccountPreference = a("settings_deactivate_account");
        servicesPreference = a("settings_services");
        termsPreference = a("settings_terms");
        blockedListPreference = a("settings_blocked_list");
        pushNotificationsPreference = a("settings_push_notifications");
        privacyPreference = a("settings_privacy");
        Preference requestPref = a("settings_contact_us");
        requestPref.f = new SupportPreferenceClickListener(this);

        privacyPreference.f = new PrivacyPrefClickListener(this);
        pushNotificationsPreference.f = new OpenNotificationsListener(this);
        blockedListPreference.f = new OpenBlackListListener(this);
        termsPreference.f = new OpenTermsListener(this);


        logoutPreference.A(App.getInstance().getUsername());

        logoutPreference.f = new LogoutPreferenceListener(this);

        changePasswordPreference.f = new ChangePasswordPreferenceListener(this);

        deactivateAccountPreference.f = new DeactivateClickListener(this);

        servicesPreference.f = new ServicesPreferenceListener(this);

        // These casts fail unless the XML declares these keys as checkboxes.
        allowCommentsPreference = (CheckBoxPreference) b.a("allowComments");
        allowCommentsPreference.e = new AllowCommentsChangeListener(this);
        allowGalleryCommentsPreference = (CheckBoxPreference) b.a("allowGalleryComments");
        allowGalleryCommentsPreference.e = new AllowGalleryCommentsChangeListener(this);
        allowMessagesPreference = (CheckBoxPreference) b.a("allowMessages");
        allowMessagesPreference.e = new AllowMessagesChangeListener(this);
        // Only a stored value of exactly 1 counts as on. Any other value, such as 0, 2 or -1,
        // shows unchecked and stores state 0. Each *State field mirrors its checkbox as 0 or 1.
        boolean allowComments;
        if (App.getInstance().allowComments == 1) {
            allowComments = true;
            allowCommentsState = 1;
        } else {
            allowComments = false;
            allowCommentsState = 0;
        }
        allowCommentsPreference.F(allowComments);

        boolean allowGalleryComments;
        if (App.getInstance().allowGalleryComments == 1) {
            allowGalleryComments = true;
            allowGalleryCommentsState = 1;
        } else {
            allowGalleryComments = false;
            allowGalleryCommentsState = 0;
        }
        allowGalleryCommentsPreference.F(allowGalleryComments);

        boolean allowMessages;
        if (App.getInstance().allowMessages == 1) {
            allowMessages = true;
            allowMessagesState = 1;
        } else {
            allowMessages = false;
            allowMessagesState = 0;
        }
        allowMessagesPreference.F(allowMessages);


    }



    /**
     * Safe to call repeatedly, because it only dismisses a dialog that is showing.
     */
    public final void hideLoadingDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Safe to call repeatedly, because the dialog is never stacked or shown twice.
     */
    public final void showLoadingDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // The bundle is null on first creation, so loading starts false.
        if (bundle != null) {
            loading = bundle.getBoolean("loading");
        } else {
            loading = false;
        }



        // Re-shows the dialog if a request was still running when state was saved.
        if (loading) {
            showLoadingDialog();
        }
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Closes the dialog with the view. loading is left unchanged, so onActivityCreated can
        // show it again.
        hideLoadingDialog();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The key must match the one read in onActivityCreated.
        bundle.putBoolean("loading", loading);

    }


}
