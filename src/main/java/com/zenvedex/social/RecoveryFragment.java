/*
 * Collects an email address and queues a RecoveryRequest on the app's request queue, with a
 * ProgressDialog shown while it runs. The fragment is retained, so the requesting flag and the
 * dialog outlive a rebuilt view. The dialog is shown again for a request still in flight and
 * dismissed in onDestroyView.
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

import app.ui.PasswordResetResponseListener;
import app.ui.RecoveryErrorListener;
import app.ui.RecoveryRequest;

/** Password reset: sends the account email; RecoveryRequest reads it from here. */
public class RecoveryFragment extends Fragment {

    public ProgressDialog progressDialog;

    public EditText emailInput;
    public String email;

    public boolean requesting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining keeps requesting, email and the dialog across configuration changes; onCreate
        // therefore runs once, and the dialog is built only then.
        setRetainInstance(true);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.msg_loading));
        progressDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recovery, container, false);

        // onDestroyView hid the dialog, so a request that has not finished reopens it here.
        if (requesting && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        emailInput = (EditText) rootView.findViewById(R.id.email);

        rootView.findViewById(R.id.resetBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in the field before the request is built, because the request reads the
                // address from this fragment.
                email = emailInput.getText().toString().trim();

                // Whitespace alone counts as empty after trim, so an input of "   " has length 0
                // and only shows the toast.
                if (email.length() > 0) {
                    requesting = true;
                    progressDialog.show();

                    RecoveryRequest request = new RecoveryRequest(RecoveryFragment.this, new PasswordResetResponseListener(RecoveryFragment.this), new RecoveryErrorListener(RecoveryFragment.this));
                    App.getInstance().addToRequestQueue(request);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.error_field_empty), Toast.LENGTH_SHORT).show();
                }
            }
        });

        return rootView;
    }

    /**
     * Dismisses only a showing dialog; when it is already hidden the call has no effect.
     */
    public void hideProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        this.hideProgressDialog();
    }
}
