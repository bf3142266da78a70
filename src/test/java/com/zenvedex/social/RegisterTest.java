package com.zenvedex.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.zenvedex.social.app.App;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.FacebookProfileCallback;
import apiserver.Store;

/** Sign-up through RegisterActivity: the gender and age steps and the form, Facebook data, the storage permission refused. */
public class RegisterTest extends ServerTest {

    private RegisterActivity open() {
        return Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void pick(View button, int row) {
        button.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, row, row);
        idle();
    }

    @Test
    public void stepsThenFormCreateAccount() {
        RegisterActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.ageBtn).getVisibility());
        pick(activity.findViewById(R.id.genderBtn), 1);
        pick(activity.findViewById(R.id.ageBtn), 7);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.form).getVisibility());
        ((EditText) activity.findViewById(R.id.fullname)).setText("Ivy Green");
        ((EditText) activity.findViewById(R.id.username)).setText("ivy");
        ((EditText) activity.findViewById(R.id.email)).setText("ivy@example.com");
        ((EditText) activity.findViewById(R.id.password)).setText("secret1");
        activity.findViewById(R.id.signupBtn).performClick();
        waitFor(() -> App.getInstance().accountId != 0);
        Store.Account account = server.store.byUsername("ivy");
        assertEquals(2, account.gender);
        assertEquals(25, account.age);
        assertEquals(account.id, App.getInstance().accountId);
        assertEquals("com.zenvedex.social.MainActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void facebookProfileSignsInLinkedAccount() throws Exception {
        long id = call("account.signUp", "clientId", App.CLIENT_ID, "username", "jack", "fullname", "Jack", "password", "secret1",
                "email", "", "gender", "1", "age", "30", "oauthId", "fb-77", "oauthType", "0").getLong("accountId");
        RegisterActivity activity = open();
        // What the Graph /me request would answer.
        new FacebookProfileCallback(activity).onCompleted(new JSONObject("{\"id\":\"fb-77\",\"name\":\"Jack\"}"), null);
        waitFor(() -> App.getInstance().accountId == id);
        assertEquals("com.zenvedex.social.MainActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedStoragePermissionOffersAppSettings() {
        RegisterActivity activity = open();
        activity.photoView.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        idle();
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertTrue(settings.getData().toString().endsWith(activity.getPackageName()));
        assertEquals(activity.getString(R.string.label_grant_storage_permission), ShadowToast.getTextOfLatestToast());
    }
}
