package com.zenvedex.social;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenvedex.social.app.App;

import app.ui.LoginErrorListener;
import app.ui.LoginResponseListener;
import app.ui.SignInRequest;

/**
 * Sign-in form. SignInRequest reads username and password from here; its listeners clear loading
 * and call hideProgress.
 */
public class LoginFragment extends Fragment {

    public ProgressDialog progressDialog;

    public EditText usernameInput, passwordInput;
    public String username, password;

    public boolean loading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.msg_loading));
        progressDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);

        if (loading && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        usernameInput = (EditText) rootView.findViewById(R.id.username);
        passwordInput = (EditText) rootView.findViewById(R.id.password);

        rootView.findViewById(R.id.signinBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                username = usernameInput.getText().toString().trim();
                password = passwordInput.getText().toString();

                if (username.length() > 0 && password.length() > 0) {
                    loading = true;
                    progressDialog.show();

                    SignInRequest request = new SignInRequest(LoginFragment.this, new LoginResponseListener(LoginFragment.this), new LoginErrorListener(LoginFragment.this));
                    App.getInstance().addToRequestQueue(request);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.error_field_empty), Toast.LENGTH_SHORT).show();
                }
            }
        });

        rootView.findViewById(R.id.forgotPassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RecoveryActivity.class));
            }
        });

        rootView.findViewById(R.id.signupLink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RegisterActivity.class));
            }
        });

        return rootView;
    }

    public void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        this.hideProgress();
    }
}
