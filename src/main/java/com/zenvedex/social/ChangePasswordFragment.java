/*
 * Collects the current and new password and sends them through SetPasswordRequest, whose response
 * and error listeners are also given this fragment. Both values are copied into fields on each
 * tap, right before queuing, so the request sees what was typed at that moment. The fragment is
 * retained, so loading and the non-cancelable dialog survive rotation: onCreateView shows the
 * dialog again while a request is pending, and onDestroyView dismisses it.
 */
package com.zenvedex.social;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenvedex.social.app.App;

import app.ui.ChangePasswordErrorListener;
import app.ui.ChangePasswordResponseListener;
import app.ui.SetPasswordRequest;

/** Change password: SetPasswordRequest reads both passwords from here. */
public class ChangePasswordFragment extends Fragment {

    public ProgressDialog progressDialog;

    public EditText currentPasswordInput, newPasswordInput;
    /**
     * Overwritten on each save tap; both must be non-empty before any request is made.
     */
    public String currentPassword, newPassword;

    /**
     * Set true when a request is queued; nothing in this class clears it again.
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
        View rootView = inflater.inflate(R.layout.fragment_change_password, container, false);

        // A view recreated while a request is pending shows the dialog again; the isShowing check
        // avoids showing it twice.
        if (loading && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        currentPasswordInput = (EditText) rootView.findViewById(R.id.currentPassword);
        newPasswordInput = (EditText) rootView.findViewById(R.id.newPassword);

        rootView.findViewById(R.id.saveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPassword = currentPasswordInput.getText().toString();
                newPassword = newPasswordInput.getText().toString();

                // Only emptiness is checked, with no trimming, so a field of spaces passes.
                if (currentPassword.length() > 0 && newPassword.length() > 0) {
                    loading = true;
                    progressDialog.show();

                    SetPasswordRequest request = new SetPasswordRequest(ChangePasswordFragment.this, new ChangePasswordResponseListener(ChangePasswordFragment.this), new ChangePasswordErrorListener(ChangePasswordFragment.this));
                    App.getInstance().addToRequestQueue(request);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.error_field_empty), Toast.LENGTH_SHORT).show();
                }
            }
        });

        return rootView;
    }

    /**
     * The isShowing guard lets the listeners and onDestroyView both call this.
     */
    public void hideLoadingDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dismissed here so the dialog doesn't stay attached to a window that is going away.
        this.hideLoadingDialog();
    }
}
