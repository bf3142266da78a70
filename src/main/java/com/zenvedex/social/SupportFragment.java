/*
 * Support form that collects a subject and a detail text. When the send action is chosen, it
 * queues a SupportTicketRequest built with this fragment, a TicketSendCallback and a
 * SupportErrorListener. The texts are copied into subjectText and detailText just before the
 * request is made, and sending marks a ticket in flight so that a rebuilt view reopens the
 * progress dialog. The instance is retained across configuration changes, so those fields outlive
 * each view, while the dialog and inputs are rebuilt in onCreateView.
 */
package com.zenvedex.social;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenvedex.social.app.App;

import app.ui.SupportErrorListener;
import app.ui.SupportTicketRequest;
import app.ui.TicketSendCallback;

public class SupportFragment extends Fragment {

    /**
     * True once a ticket has been queued; onCreateView reads it to decide whether the new dialog
     * opens at once.
     */
    public Boolean sending;

    public EditText subjectInput, detailInput;
    /**
     * Copies of the inputs taken when send is chosen, kept on the fragment that is handed to
     * SupportTicketRequest.
     */
    public String subjectText, detailText;
    public ProgressDialog progressDialog;

    public SupportFragment() {
        // Required empty public constructor
        this.sending = false;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_support, container, false);

        // Built with each view, on the current activity: the retained instance outlives the first.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.msg_loading));
        progressDialog.setCancelable(false);
        // Reopens it when a send was in progress before the view was rebuilt.
        if (sending && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        EditText emailInput = (EditText) rootView.findViewById(R.id.email);
        subjectInput = (EditText) rootView.findViewById(R.id.subject);
        detailInput = (EditText) rootView.findViewById(R.id.detail);

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_send:

                // Read at tap time, so edits made while a ticket is in flight do not change these
                // copies.
                subjectText = subjectInput.getText().toString();
                detailText = detailInput.getText().toString();

                // Both fields need at least one character, and whitespace counts, so a subject of
                // "  " passes. An empty detail shows error_field_empty and nothing is sent.
                if (subjectText.length() > 0 && detailText.length() > 0) {
                    sending = true;

                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }

                    SupportTicketRequest supportTicketRequest = new SupportTicketRequest(this, new TicketSendCallback(this), new SupportErrorListener(this));
                    App.getInstance().addToRequestQueue(supportTicketRequest);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.error_field_empty), Toast.LENGTH_SHORT).show();
                }

                // Consuming action_send either way ends dispatch here; other items return false so
                // another handler may take them.
                return true;
            default:
                return false;
        }
    }

    /**
     * Checks isShowing, so a second call is harmless; the dialog must exist, so this works only
     * after onCreateView.
     */
    public void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps sending across rotation. Without
        // setHasOptionsMenu, action_send never reaches onOptionsItemSelected.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    /**
     * Adds no items of its own; the menu is inflated by the host activity.
     */
    public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Closes the dialog tied to the old view. sending is kept, so the next onCreateView can
        // reopen it.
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
