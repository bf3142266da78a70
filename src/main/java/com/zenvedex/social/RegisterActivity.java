/*
 * Registers a new account step by step, as updateStepUi shows it: the age picker appears once
 * gender is non-zero and the form once age is non-zero. signUp checks the form. With a photo
 * picked, it copies the photo to the cache and posts it with OkHttp before the Volley sign-up;
 * otherwise it sends the sign-up at once with an empty photo address. Facebook login runs through
 * callbackManager, which onActivityResult must feed, and ends in signInWithFacebook. Every sign-in
 * reply goes through openAccount, which authorizes the app and opens MainActivity as a new task.
 */
package com.zenvedex.social;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.material.snackbar.Snackbar;
import com.zenvedex.social.app.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.AgeChoiceListener;
import app.ui.FacebookProfileCallback;
import app.ui.OpenAppSettingsListener;
import app.ui.RegisterTypeSelectListener;
import social.api.ApiRequest;
import social.base.BaseActivity;

/**
 * Sign-up in steps: gender, then age, then the form. Facebook fills oauthId, fullname and email
 * (FacebookProfileCallback); an account linked to that id is signed in, otherwise the sign-up
 * goes on with that data. account.signUp and account.signInFacebook answer as account.signIn.
 * A picked photo is uploaded first and its address sent with account.signUp.
 */
public class RegisterActivity extends BaseActivity {

    public Button genderButton, ageButton;
    public View form;
    public ImageView photoView;
    public EditText fullnameInput, usernameInput, emailInput, passwordInput;

    /**
     * Zero means not chosen yet; updateStepUi reads gender 1 as male and any other non-zero value
     * as female. Both values are sent as numbers with the sign-up.
     */
    public int gender = 0, age = 0, oauthType = 0;
    /**
     * oauthId and oauthType stay empty and 0 unless Facebook filled them, so a plain sign-up sends
     * them that way.
     */
    public String oauthId = "", fullname = "", email = "", username = "", password = "";
    /**
     * Set only when the picker returns a URI; a non-null value makes signUp upload the photo
     * first.
     */
    public Uri photoUri;

    public CallbackManager callbackManager;

    // The photo is picked only after the storage permission is granted.
    public final ActivityResultLauncher<String> photoLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
        // A cancelled pick gives null and keeps the previous photo and preview.
        if (uri != null) {
            photoUri = uri;
            photoView.setImageURI(uri);
        }
    });

    /**
     * Both launchers are registered as fields so they exist before the activity starts, as
     * registerForActivityResult requires. A grant goes straight on to the image picker; a refusal
     * shows a snackbar whose action uses OpenAppSettingsListener.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
        if (granted) {
            photoLauncher.launch("image/*");
        } else {
            Snackbar.make(form, getString(R.string.label_grant_storage_permission), Snackbar.LENGTH_LONG)
                    .setAction(getString(R.string.action_settings), new OpenAppSettingsListener(this)).show();
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_register);

        genderButton = (Button) findViewById(R.id.genderBtn);
        ageButton = (Button) findViewById(R.id.ageBtn);
        form = findViewById(R.id.form);
        photoView = (ImageView) findViewById(R.id.photo);
        fullnameInput = (EditText) findViewById(R.id.fullname);
        usernameInput = (EditText) findViewById(R.id.username);
        emailInput = (EditText) findViewById(R.id.email);
        passwordInput = (EditText) findViewById(R.id.password);

        genderButton.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(getText(R.string.label_select_gender))
                .setItems(new CharSequence[] {getText(R.string.label_gender_male), getText(R.string.label_gender_female)}, new RegisterTypeSelectListener(this))
                .show());

        ageButton.setOnClickListener(v -> {
            // 83 entries cover ages 18 to 100: index 0 is "18" and index 82 is "100".
            CharSequence[] ages = new CharSequence[83];
            for (int i = 0; i < ages.length; i++) {
                ages[i] = Integer.toString(18 + i);
            }
            new AlertDialog.Builder(this).setTitle(getText(R.string.label_select_age)).setItems(ages, new AgeChoiceListener(this)).show();
        });

        // Android 13 (TIRAMISU) and later take the per-media image permission; older versions ask
        // for general storage read access.
        photoView.setOnClickListener(v -> permissionLauncher.launch(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE));

        findViewById(R.id.signupBtn).setOnClickListener(v -> signUp());

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The login result carries only a token, so a Graph "me" request for id, name and
                // email follows, answered by FacebookProfileCallback.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new FacebookProfileCallback(RegisterActivity.this));
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            // A cancelled login leaves the screen unchanged and shows no message.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                onFacebookLoginFailed();
            }
        });
        // Asks for the public_profile and email permissions; the outcome arrives in the callback
        // registered above.
        findViewById(R.id.facebookBtn).setOnClickListener(v -> LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email")));

        // Gender and age are both 0 at this point, so the age button and the form start hidden.
        updateStepUi();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without this call the Facebook SDK never receives the login result and none of the
        // callback methods run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /** Shows the step that comes next: the age after a gender, the form after an age. */
    public void updateStepUi() {
        // Only non-zero values change the button labels, and visibility follows the same fields:
        // gender 2 with age 0 shows the age button but keeps the form hidden.
        if (gender != 0) {
            genderButton.setText(getText(gender == 1 ? R.string.label_gender_male : R.string.label_gender_female));
        }
        if (age != 0) {
            ageButton.setText(Integer.toString(age));
        }
        ageButton.setVisibility(gender == 0 ? View.GONE : View.VISIBLE);
        form.setVisibility(age == 0 ? View.GONE : View.VISIBLE);
    }

    public void signUp() {
        fullname = fullnameInput.getText().toString().trim();
        username = usernameInput.getText().toString().trim();
        email = emailInput.getText().toString().trim();
        // The password is not trimmed, so leading and trailing spaces are kept.
        password = passwordInput.getText().toString();

        // Email may be empty; only fullname, username and password are required, and the check
        // runs before the loading panel appears.
        if (fullname.length() == 0 || username.length() == 0 || password.length() == 0) {
            Toast.makeText(this, getString(R.string.error_field_empty), Toast.LENGTH_SHORT).show();
            return;
        }

        showLoadingPanel();
        if (photoUri != null) {
            uploadPhoto();
        } else {
            sendSignUp("");
        }
    }

    /** items.uploadImg with the app's clientId (there is no account yet); then the sign-up with its address. */
    public void uploadPhoto() {
        // The picked content is copied into one fixed cache file, overwritten on each attempt,
        // because the multipart part below is built from a File.
        File file = new File(getCacheDir(), "signup_photo.jpg");
        try (InputStream in = getContentResolver().openInputStream(photoUri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read signals the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException e) {
            // A copy failure takes the sign-up error path, which hides the loading panel and shows
            // the data-loading error.
            new SignUpErrorListener().onErrorResponse(null);
            return;
        }
        // The file goes as the uploaded_file part typed image/jpeg, whatever format was picked.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("clientId", App.CLIENT_ID)
                .addFormDataPart("uploaded_file", file.getName(), RequestBody.create(file, MediaType.parse("image/jpeg")))
                .build();
        Request request = new Request.Builder().url(App.SERVER_URL + "api/v2/method/items.uploadImg").post(body).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on a background thread, so UI work is posted to the main
                // thread.
                runOnUiThread(() -> new SignUpErrorListener().onErrorResponse(null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String imgUrl = "";
                try {
                    // A reply that is not JSON, or that lacks imgUrl, leaves the address empty;
                    // the sign-up is still sent, just without a photo.
                    imgUrl = new JSONObject(response.body().string()).optString("imgUrl");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final String photoUrl = imgUrl;
                runOnUiThread(() -> sendSignUp(photoUrl));
            }
        });
    }

    public void sendSignUp(final String photoUrl) {
        // The panel is hidden on any reply, and the sign-up error shows only when openAccount
        // reports the reply was not accepted.
        App.getInstance().addToRequestQueue(new ApiRequest(com.android.volley.Request.Method.POST, App.SERVER_URL + "api/v2/method/account.signUp", response -> {
            hideLoadingPanel();
            if (!openAccount(response)) {
                Toast.makeText(this, getString(R.string.error_signup), Toast.LENGTH_LONG).show();
            }
        }, new SignUpErrorListener()) {
            @Override
            public Map<String, String> getParams() {
                // Volley reads these when it builds the body after queueing, so the field values
                // at that moment are what gets sent.
                Map<String, String> params = new HashMap<String, String>();
                params.put("clientId", App.CLIENT_ID);
                params.put("username", username);
                params.put("fullname", fullname);
                params.put("password", password);
                params.put("email", email);
                params.put("gender", Integer.toString(gender));
                params.put("age", Integer.toString(age));
                params.put("oauthId", oauthId);
                params.put("oauthType", Integer.toString(oauthType));
                params.put("photoUrl", photoUrl);
                params.put("appType", Integer.toString(2));
                params.put("fcm_regId", App.getInstance().getFcmRegId());
                return params;
            }
        });
    }

    /** Signs in the account linked to oauthId; with none linked, the sign-up goes on with the Facebook data. */
    public void signInWithFacebook() {
        showLoadingPanel();
        App.getInstance().addToRequestQueue(new ApiRequest(com.android.volley.Request.Method.POST, App.SERVER_URL + "api/v2/method/account.signInFacebook", response -> {
            hideLoadingPanel();
            // When openAccount returns false, the Facebook name and email fill the form instead of
            // an error; the form still shows only once an age is picked.
            if (!openAccount(response)) {
                fullnameInput.setText(fullname);
                emailInput.setText(email);
            }
        }, new SignUpErrorListener()) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("clientId", App.CLIENT_ID);
                params.put("oauthId", oauthId);
                params.put("appType", Integer.toString(2));
                params.put("fcm_regId", App.getInstance().getFcmRegId());
                return params;
            }
        });
    }

    public void onFacebookLoginFailed() {
        Toast.makeText(this, getString(R.string.msg_facebook_login_failed), Toast.LENGTH_SHORT).show();
    }

    /** Takes a sign-in reply as LoginResponseListener does; false when the server refused it. */
    public boolean openAccount(JSONObject response) {
        // A false result returns at once so each caller handles it in its own way: an error toast
        // after sign-up, a prefilled form after Facebook.
        if (!App.getInstance().authorize(response)) {
            return false;
        }
        // An accountState of 2 is logged out again and shown the blocked message. Returning true
        // keeps callers from adding their own failure handling.
        if (App.getInstance().accountState == 2) {
            App.getInstance().logout();
            Toast.makeText(this, getText(R.string.msg_account_blocked), Toast.LENGTH_SHORT).show();
            return true;
        }
        App.getInstance().afterAuthorize();

        Intent home = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes this screen and everything under it, so back from
        // MainActivity does not return to registration.
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(home);
        return true;
    }

    /**
     * Shared by the upload failures and both Volley requests; the error argument is never read,
     * which lets the upload paths pass null.
     */
    public class SignUpErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            hideLoadingPanel();
            Toast.makeText(RegisterActivity.this, getText(R.string.error_data_loading), Toast.LENGTH_LONG).show();
        }
    }
}
