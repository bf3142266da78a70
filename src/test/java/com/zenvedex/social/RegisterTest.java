/*
 * Runs the sign-up screen end to end against the test server. Picking a gender reveals the age
 * pick, which reveals the form, and submitting the form creates the account, signs the app in and
 * starts MainActivity. Other tests upload a picked photo through a content provider registered by
 * hand, sign in an account already linked to an outside login from the profile callback's data,
 * and refuse the storage permission to reach the app settings.
 */
package com.zenvedex.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.zenvedex.social.app.App;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import app.ui.FacebookProfileCallback;
import apiserver.Store;

/** Sign-up through RegisterActivity: the gender and age steps and the form, the photo, Facebook data, the storage permission refused. */
public class RegisterTest extends ServerTest {

    private RegisterActivity open() {
        // setup() runs the activity through to resumed, so its views are ready.
        return Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    /**
     * Opens a choice dialog from the button and clicks a row in its list; idle lets the dialog's
     * handler update the screen.
     */
    private void pick(View button, int row) {
        button.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The item click passes a null view, with the row serving as both position and id.
        dialog.getListView().performItemClick(null, row, row);
        idle();
    }

    /** Fills the form for the username and signs up; waits for the account. */
    private void submit(RegisterActivity activity, String username) {
        ((EditText) activity.findViewById(R.id.fullname)).setText(username + " Green");
        ((EditText) activity.findViewById(R.id.username)).setText(username);
        ((EditText) activity.findViewById(R.id.email)).setText(username + "@example.com");
        ((EditText) activity.findViewById(R.id.password)).setText("secret1");
        // The four fields above are all filled before the tap, so the sign-up request carries
        // every field.
        activity.findViewById(R.id.signupBtn).performClick();
        // The app's accountId becomes non-zero once sign-in completes.
        waitFor(() -> App.getInstance().accountId != 0);
    }

    @Test
    public void stepsThenFormCreateAccount() {
        RegisterActivity activity = open();
        // The age pick stays hidden until a gender is chosen.
        assertEquals(View.GONE, activity.findViewById(R.id.ageBtn).getVisibility());
        pick(activity.findViewById(R.id.genderBtn), 1);
        pick(activity.findViewById(R.id.ageBtn), 7);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.form).getVisibility());
        submit(activity, "ivy");
        Store.Account account = server.store.byUsername("ivy");
        // Row 1 of the gender list is stored as 2, and row 7 of the age list as 25, as these
        // assertions require.
        assertEquals(2, account.gender);
        assertEquals(25, account.age);
        assertEquals(account.id, App.getInstance().accountId);
        // After sign-up, the screen starts MainActivity.
        assertEquals("com.zenvedex.social.MainActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedPhotoBecomesTheAccountPhoto() throws Exception {
        RegisterActivity activity = open();
        // Granting the media permission lets the photo tap go straight to the picker instead of
        // asking for permission.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        activity.photoView.performClick();
        idle();
        // The picker request is captured so that a result can be returned to it below.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        Uri uri = Uri.parse("content://media/picked/7");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // ImageIO writes a 2 by 2 JPEG, which gives real image bytes for the upload.
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // The resolver hands out a new stream of these bytes each time the picked URI is opened.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        // The photo's provider, which the photo view asks for its type.
        ContentProvider media = new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                return null;
            }

            @Override
            public String getType(Uri u) {
                return "image/jpeg";
            }

            @Override
            public Uri insert(Uri u, ContentValues v) {
                return null;
            }

            @Override
            public int delete(Uri u, String s, String[] a) {
                return 0;
            }

            @Override
            public int update(Uri u, ContentValues v, String s, String[] a) {
                return 0;
            }
        };
        // The provider is registered under the URI's authority, media, so type lookups for the
        // picked URI reach it.
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        media.attachInfo(activity, info);
        ShadowContentResolver.registerProviderInternal(info.authority, media);
        // Returns the URI as the picker's result; the photo is then uploaded along with the form.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        pick(activity.findViewById(R.id.genderBtn), 0);
        pick(activity.findViewById(R.id.ageBtn), 0);
        submit(activity, "ada");
        String photo = server.store.byUsername("ada").photoUrl;
        // The stored photo URL lies under the server's uploads path and matches the app's avatar.
        assertTrue(photo.startsWith(server.url() + "uploads/"));
        assertEquals(photo, App.getInstance().getAvatarUrl());
    }

    @Test
    public void facebookProfileSignsInLinkedAccount() throws Exception {
        // The account is created on the server already linked to the outside id fb-77, so no form
        // is needed.
        long id = call("account.signUp", "clientId", App.CLIENT_ID, "username", "jack", "fullname", "Jack", "password", "secret1",
                "email", "", "gender", "1", "age", "30", "oauthId", "fb-77", "oauthType", "0").getLong("accountId");
        RegisterActivity activity = open();
        // What the Graph /me request would answer.
        new FacebookProfileCallback(activity).onCompleted(new JSONObject("{\"id\":\"fb-77\",\"name\":\"Jack\"}"), null);
        // A profile whose id matches the linked account signs the app in to that account.
        waitFor(() -> App.getInstance().accountId == id);
        assertEquals("com.zenvedex.social.MainActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedStoragePermissionOffersAppSettings() {
        RegisterActivity activity = open();
        // No permission is granted in this test, so the tap asks for it.
        activity.photoView.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request is answered as denied, with the same request code, as the system would
        // answer it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // The snackbar shows once one left by an earlier test (the manager is shared) has gone.
        waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // The snackbar's action opens this app's details page in the system settings.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertTrue(settings.getData().toString().endsWith(activity.getPackageName()));
        // A toast also tells the user to grant the permission.
        assertEquals(activity.getString(R.string.label_grant_storage_permission), ShadowToast.getTextOfLatestToast());
    }
}
