/*
 * Asks for the account password and sends it with DeactivateRequest, whose response and error
 * listeners are also given this fragment. The password is copied into a field on each tap just
 * before queuing. The fragment is retained, so loading and the non-cancelable dialog survive
 * rotation: onCreateView shows the dialog again while pending and onDestroyView dismisses it.
 * onDeactivated signs out and restarts at AppActivity.
 */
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

import app.ui.DeactivateErrorListener;
import app.ui.DeactivateRequest;
import app.ui.DeactivateResponseListener;

/** Deactivates the account after the password is confirmed; DeactivateRequest reads it from here. */
public class DeactivateFragment extends Fragment {

    public ProgressDialog progressDialog;

    public EditText passwordInput;
    public String password;

    /**
     * Set true when the request is queued; this class never clears it, since success leaves the
     * screen.
     */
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
        View rootView = inflater.inflate(R.layout.fragment_deactivate, container, false);

        // The isShowing check keeps a recreated view from showing the dialog twice.
        if (loading && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        passwordInput = (EditText) rootView.findViewById(R.id.password);

        rootView.findViewById(R.id.deactivateBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not trimmed; only an empty field is rejected.
                password = passwordInput.getText().toString();

                if (password.length() > 0) {
                    loading = true;
                    progressDialog.show();

                    DeactivateRequest request = new DeactivateRequest(DeactivateFragment.this, new DeactivateResponseListener(DeactivateFragment.this), new DeactivateErrorListener(DeactivateFragment.this));
                    App.getInstance().addToRequestQueue(request);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.error_field_empty), Toast.LENGTH_SHORT).show();
                }
            }
        });

        return rootView;
    }

    /** The server has ended every session of the account: sign out here and go back to the launch screen. */
    public void onDeactivated() {
        // Runs before the launch screen starts, so that screen opens already signed out.
        App.getInstance().logout();

        Intent intent = new Intent(getActivity(), AppActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the current task, this one included,
        // so back can't return to the deactivated account's screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * The isShowing guard lets both the listeners and onDestroyView call this.
     */
    public void hideLoadingDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        this.hideLoadingDialog();
    }
}
