/*
 * Lets the signed-in user link or unlink external sign-in services for the account held in App,
 * with the Google card shown and the Facebook card kept hidden. Google sign-in goes through
 * signInLauncher, turns the chosen account's ID token into a Firebase credential and hands the
 * outcome to ServicesFragmentGoogleSignInHandler, while updateGoogleConnection posts the link or
 * unlink to the server. Facebook login results reach callbackManager through onActivityResult and
 * then feed a Graph "me" request; connectFacebook and the disconnect button send their own server
 * requests. The fields connecting and socialId carry state between these asynchronous steps, and
 * refreshConnectionState redraws the Google controls from App.googleFirebaseId once onCreateView
 * has bound the views.
 */
package com.zenvedex.social;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import social.api.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.DisconnectFacebookRequest;
import app.ui.ServicesErrorListener;
import app.ui.ServicesResponseListener;

public class ServicesFragment extends Fragment {
    public static final int NO_FLAGS = 0;
    /**
     * Id of the external account being linked. Both request builders read it in getParams, and
     * each reply that reaches the finally block or the error listener resets it to empty.
     */
    public String socialId;
    /**
     * True while a request started here is in flight. onCreateView reads it to reopen the progress
     * dialog on a rebuilt view, and the response handlers set it back to false unless they return
     * early because the fragment is detached.
     */
    public Boolean connecting;

    public CardView googleCard, facebookCard;
    public SignInButton googleSignInButton;
    public Button facebookDisconnectButton, googleDisconnectButton;
    public TextView googleSubLabel;
    /**
     * Receives Facebook login results forwarded by onActivityResult; the LoginManager callback in
     * onCreateView is registered against it.
     */
    public CallbackManagerImpl callbackManager;
    public ActivityResultLauncher<Intent> signInLauncher;
    public GoogleSignInClient googleSignInClient;

    public FirebaseAuth firebaseAuth;

    public ProgressDialog progressDialog;


    public ServicesFragment() {
        // Required empty public constructor
        socialId = "";
        connecting = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps connecting, socialId and the launcher across configuration changes.
        // onCreate therefore runs once per fragment instance, not once per view.
        setRetainInstance(true);


        // Drops any current Facebook token, so the login button starts in its logged-out state.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }

        callbackManager = new CallbackManagerImpl();

        // requestIdToken with the web client id makes the returned account carry an ID token.
        // Without it, account.getIdToken() in the launcher callback would be null and no Firebase
        // credential could be built.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(getActivity(), gso);

        // Initialize Firebase Auth
        firebaseAuth = FirebaseAuth.getInstance();
        // Starts from no Firebase user, so the user present after signInWithCredential is the one
        // from this screen's Google sign-in.
        if (firebaseAuth.getCurrentUser() != null) {
            FirebaseAuth.getInstance().signOut();
        }

        // registerForActivityResult has to be called before the fragment is started, so the
        // launcher is created here and the sign-in button only launches it.
        signInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Any other result code, such as a cancelled account picker, is ignored with no
            // message and no state change.
            if (result.getResultCode() == Activity.RESULT_OK) {

                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
                try {
                    // getResult throws ApiException when Google sign-in failed. The catch below
                    // only logs it, so connecting stays unchanged and no dialog is shown.
                    GoogleSignInAccount account = task.getResult(com.google.android.gms.common.api.ApiException.class);

                    AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
                    // The activity-scoped overload drops the listener when that activity stops, so
                    // a completion arriving after the activity has stopped is not delivered to the
                    // handler.
                    firebaseAuth.signInWithCredential(credential)
                            .addOnCompleteListener(getActivity(), new ServicesFragmentGoogleSignInHandler(this));
                    } catch (ApiException e) {
                        // Google Sign In failed
                        Log.e("Google", "Google sign in failed", e);
                    }

            }
        });
    }

    /**
     * Runs for each view of the retained instance. Every view field is rebound here, and the
     * Facebook callback is registered again against the same callbackManager.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_services, container, false);

        // Built with each view, on the current activity: the retained instance outlives the first.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.msg_loading));
        progressDialog.setCancelable(false);
        // A request still in flight from a previous view gets a dialog on the new one, since
        // onDestroyView dismissed the old dialog but left connecting set.
        if (connecting) {
            this.showProgress();
        }

        LoginButton loginButton = (LoginButton) rootView.findViewById(R.id.login_button);
        loginButton.setReadPermissions("public_profile");

        googleCard = (CardView) rootView.findViewById(R.id.google_card);
        facebookCard = (CardView) rootView.findViewById(R.id.facebook_card);

        googleSubLabel = (TextView) rootView.findViewById(R.id.google_sub_label);

        facebookDisconnectButton = (Button) rootView.findViewById(R.id.facebook_disconnect_button);
        googleDisconnectButton = (Button) rootView.findViewById(R.id.google_disconnect_button);

        facebookDisconnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // connecting is set before the dialog appears, so a view rebuilt mid-request
                // reopens it.
                connecting = true;
                ServicesFragment.this.showProgress();
                DisconnectFacebookRequest request = new DisconnectFacebookRequest(new ServicesResponseListener(ServicesFragment.this), new ServicesErrorListener(ServicesFragment.this));
                App.getInstance().addToRequestQueue(request);
            }
        });

        googleDisconnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever socialId holds as uid; at rest that is the empty string, because
                // each finished request clears it.
                updateGoogleConnection("disconnect");
            }
        });

        googleSignInButton = (SignInButton)rootView.findViewById(R.id.google_sign_in_button);
        googleSignInButton.setSize(SignInButton.SIZE_WIDE);

        // Replace the label of the first text view inside the sign-in button
        String buttonText = getString(R.string.action_connect_with_google);
        // SignInButton draws its label in a child TextView. The loop restyles and relabels the
        // first one it finds and then stops; if no child is a TextView, the button is left
        // untouched.
        for (int i = 0; i < googleSignInButton.getChildCount(); i++) {
            View child = googleSignInButton.getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                textView.setTextSize(15.0F);
                textView.setTypeface(null, Typeface.NORMAL);
                textView.setText(buttonText);
                break;
            }
        }

        googleSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen account comes back through the signInLauncher callback registered in
                // onCreate, not through onActivityResult.
                Intent signInIntent = googleSignInClient.getSignInIntent();
                signInLauncher.launch(signInIntent);
            }
        });

        // Facebook callback registration
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Without a network connection the login result is dropped with no message, and
                // connecting and the dialog stay as they were.
                if (App.getInstance().isConnected()) {
                    connecting = true;
                    ServicesFragment.this.showProgress();

                    AccessToken token = AccessToken.getCurrentAccessToken();

                    // The Graph request fetches the logged-in user's profile with the fields set
                    // below, and its result is delivered to FacebookLoginGraphRequestCallback.
                    GraphRequest request = GraphRequest.newMeRequest(token, new FacebookLoginGraphRequestCallback(ServicesFragment.this));

                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "id,name,link,email");
                    request.setParameters(parameters);
                    request.executeAsync();
                }
            }

            // Cancel and error leave the screen unchanged. connecting is only set on the success
            // path, so no dialog needs closing here.
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });

        // Has to come after the findViewById calls above, since it writes to googleCard,
        // googleSignInButton, googleDisconnectButton and googleSubLabel.
        this.refreshConnectionState();

        return rootView;
    }

    /**
     * Always hides the Facebook card and shows the Google card, then picks the Google controls
     * from App.googleFirebaseId. A non-empty id shows the disconnect button and the connected
     * label; an empty one shows the sign-in button and the connect label. The view fields must
     * already be bound by onCreateView.
     */
    public void refreshConnectionState() {
        facebookCard.setVisibility(View.GONE);
        googleCard.setVisibility(View.VISIBLE);

        App app = App.getInstance();

        // A null id is written back as empty into the shared App state, so the length check below
        // cannot throw and later readers also see "".
        if (app.googleFirebaseId == null) {
            app.googleFirebaseId = "";
        }

        if (app.googleFirebaseId.length() > 0) {
            this.googleSignInButton.setVisibility(View.GONE);
            this.googleDisconnectButton.setVisibility(View.VISIBLE);
            this.googleSubLabel.setText(getString(R.string.label_account_connected_to_google));
        } else {
            this.googleSignInButton.setVisibility(View.VISIBLE);
            this.googleDisconnectButton.setVisibility(View.GONE);
            this.googleSubLabel.setText(getString(R.string.label_account_connect_to_google));
        }

    }

    /**
     * Posts account.connectToFacebook with socialId as facebookId, plus the account credentials
     * from App. The reply may show a toast, then socialId is cleared and the cards are redrawn.
     */
    public void connectFacebook () {
        this.connecting = true;
        this.showProgress();

        ApiRequest request = new ApiRequest(Request.Method.POST, App.SERVER_URL + "api/v2/method/account.connectToFacebook", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A reply that arrives after the fragment has left its activity is dropped before
                // the finally block, so connecting and socialId keep their values.
                if (!isAdded() || getActivity() == null) return;

                try {
                    // A toast appears only when "error" is false and "error_code" is present.
                    // {"error":false,"error_code":302} shows the error message and
                    // {"error":false,"error_code":0} the success message; {"error":true}, or a
                    // reply without error_code, shows nothing.
                    if (response.has("error")) {
                        if (!response.getBoolean("error")) {
                            if (response.has("error_code")) {
                                if (response.getInt("error_code") == 302) {
                                    Toast.makeText(getActivity(), ServicesFragment.this.getString(R.string.msg_connect_to_facebook_error), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), ServicesFragment.this.getString(R.string.msg_connect_to_facebook_success), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block runs for every reply that passed the attachment check,
                    // including one where a getter threw JSONException, so state is reset and the
                    // dialog closed in each such case.
                    socialId = "";
                    refreshConnectionState();
                    connecting = false;
                    ServicesFragment.this.hideProgress();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded() || getActivity() == null) return;
                // A network or HTTP failure clears socialId and closes the dialog, but unlike a
                // reply it does not call refreshConnectionState.
                ServicesFragment.this.socialId = "";
                Toast.makeText(ServicesFragment.this.getActivity(), ServicesFragment.this.getText(R.string.error_data_loading), Toast.LENGTH_LONG).show();
                connecting = false;
                ServicesFragment.this.hideProgress();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("facebookId", socialId);
                parameters.put("clientId", App.CLIENT_ID);
                parameters.put("accessToken", App.getInstance().accessToken);
                parameters.put("accountId", Long.toString(App.getInstance().accountId));

                return parameters;
            }
        };

        App.getInstance().addToRequestQueue(request);
    }

    /**
     * Posts account.google with the given action and socialId as uid. On success, "connect" copies
     * socialId into App.googleFirebaseId and "disconnect" clears it; then the card is redrawn.
     */
    public void updateGoogleConnection (final String action) {
        this.connecting = true;
        this.showProgress();

        ApiRequest request = new ApiRequest(Request.Method.POST, App.SERVER_URL + "api/v2/method/account.google", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!isAdded() || getActivity() == null) return;

                try {
                    if (response.has("error")) {
                        if (!response.getBoolean("error")) {
                            // The two ifs are checked separately, so any other action leaves the
                            // stored id alone and shows no toast. Example: action "connect" with
                            // socialId "abc" stores "abc" here, before the finally block resets
                            // socialId to "".
                            if (action.equals("connect")) {
                                Toast.makeText(getActivity(), ServicesFragment.this.getString(R.string.msg_connect_to_google_success), Toast.LENGTH_SHORT).show();
                                App.getInstance().googleFirebaseId = socialId;
                            } if (action.equals("disconnect")) {
                                Toast.makeText(getActivity(), ServicesFragment.this.getString(R.string.msg_connect_to_google_removed), Toast.LENGTH_SHORT).show();
                                App.getInstance().googleFirebaseId = "";
                            }
                        } else {
                            // When "error" is true, the failure toast is shown and
                            // App.googleFirebaseId is left as it was, so the redraw shows the
                            // previous state.
                            Toast.makeText(getActivity(), ServicesFragment.this.getString(R.string.msg_connect_to_google_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    socialId = "";
                    refreshConnectionState();
                    connecting = false;
                    ServicesFragment.this.hideProgress();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded() || getActivity() == null) return;
                // As in connectFacebook, a failed request does not redraw the card and leaves the
                // stored id untouched.
                ServicesFragment.this.socialId = "";
                Toast.makeText(ServicesFragment.this.getActivity(), ServicesFragment.this.getText(R.string.error_data_loading), Toast.LENGTH_LONG).show();
                connecting = false;
                ServicesFragment.this.hideProgress();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("client_id", App.CLIENT_ID);
                parameters.put("access_token", App.getInstance().accessToken);
                parameters.put("account_id", Long.toString(App.getInstance().accountId));
                parameters.put("app_type", Integer.toString(2));
                parameters.put("action", action);
                parameters.put("uid", socialId);

                return parameters;
            }
        };

        App.getInstance().addToRequestQueue(request);
    }

    /**
     * Both progress helpers check isShowing, so repeated calls do nothing extra. They need the
     * dialog built in onCreateView and cannot run before the first view exists.
     */
    public void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only Facebook login results arrive this way; Google sign-in uses signInLauncher and does
        // not reach this method.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the dialog tied to the outgoing view's activity. connecting is left as it is,
        // so onCreateView can show a new dialog.
        this.hideProgress();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
