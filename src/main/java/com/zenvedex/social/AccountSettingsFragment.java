/*
 * Edits the signed-in account's profile in a form prefilled from the launching intent, and posts
 * every field to account.saveSettings when the save menu item is chosen. The fragment is retained
 * across configuration changes, so the loading flag and the dialog outlive a rotation:
 * onCreateView shows the dialog again while a save is pending, and onDestroyView dismisses it when
 * the view goes. A successful reply finishes the activity with RESULT_OK; an error reply shows a
 * toast and keeps the form as typed.
 */
package com.zenvedex.social;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.ui.AccountSettingsErrorListener;
import social.api.ApiRequest;

/**
 * Edits the own profile: fields passed as extras by OpenAccountSettingsClickListener (request code
 * 3). The menu's save item sends them (account.saveSettings); on success the activity finishes with
 * RESULT_OK so the profile reloads.
 */
public class AccountSettingsFragment extends Fragment {

    /**
     * Built once in onCreate and reused for every save. It is not cancelable, so the user can't
     * dismiss it while the request runs.
     */
    public ProgressDialog progressDialog;
    /**
     * Set true by saveSettings and back to false by the success callback; onCreateView reads it to
     * decide whether to show the dialog.
     */
    public Boolean loading = false;
    public EditText fullnameInput, locationInput, facebookInput, instagramInput, bioInput;
    public EditText sexInput, yearInput, monthInput, dayInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retention keeps loading and the dialog across a configuration change; setHasOptionsMenu
        // makes the host deliver the save item to onOptionsItemSelected.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.msg_loading));
        progressDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_settings, container, false);
        fullnameInput = (EditText) view.findViewById(R.id.fullname);
        locationInput = (EditText) view.findViewById(R.id.location);
        facebookInput = (EditText) view.findViewById(R.id.facebook_page);
        instagramInput = (EditText) view.findViewById(R.id.instagram_page);
        bioInput = (EditText) view.findViewById(R.id.bio);
        sexInput = (EditText) view.findViewById(R.id.sex);
        yearInput = (EditText) view.findViewById(R.id.year);
        monthInput = (EditText) view.findViewById(R.id.month);
        dayInput = (EditText) view.findViewById(R.id.day);
        // Prefills only on first creation. After recreation the EditTexts restore the user's edits
        // themselves, and the extras would overwrite them.
        if (savedInstanceState == null) {
            Intent intent = getActivity().getIntent();
            fullnameInput.setText(intent.getStringExtra("fullname"));
            locationInput.setText(intent.getStringExtra("location"));
            facebookInput.setText(intent.getStringExtra("facebookPage"));
            instagramInput.setText(intent.getStringExtra("instagramPage"));
            bioInput.setText(intent.getStringExtra("bio"));
            // Numeric extras default to 0 when absent, so these fields show "0" rather than
            // staying empty.
            sexInput.setText(Integer.toString(intent.getIntExtra("sex", 0)));
            yearInput.setText(Integer.toString(intent.getIntExtra("year", 0)));
            monthInput.setText(Integer.toString(intent.getIntExtra("month", 0)));
            dayInput.setText(Integer.toString(intent.getIntExtra("day", 0)));
        }
        if (loading) {
            progressDialog.show();
        }
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item is handled here; returning false for any other item leaves it to
        // other handlers.
        if (item.getItemId() == R.id.action_save) {
            saveSettings();
            return true;
        }
        return false;
    }

    public void saveSettings() {
        // Final so the anonymous request's getParams can return it. Every value is the field's raw
        // text, so sex and the date parts are sent as typed strings with no parsing here.
        final HashMap<String, String> params = new HashMap<>();
        params.put("accountId", Long.toString(App.getInstance().accountId));
        params.put("accessToken", App.getInstance().accessToken);
        params.put("fullname", fullnameInput.getText().toString());
        params.put("location", locationInput.getText().toString());
        params.put("facebookPage", facebookInput.getText().toString());
        params.put("instagramPage", instagramInput.getText().toString());
        params.put("bio", bioInput.getText().toString());
        params.put("sex", sexInput.getText().toString());
        params.put("year", yearInput.getText().toString());
        params.put("month", monthInput.getText().toString());
        params.put("day", dayInput.getText().toString());
        // Set before queuing, so a view recreated during the request shows the dialog again.
        loading = true;
        progressDialog.show();
        ApiRequest request = new ApiRequest(Request.Method.POST, App.SERVER_URL + "api/v2/method/account.saveSettings", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Cleared and the dialog hidden before the isAdded check, so this state resets
                // even when the fragment has been detached.
                loading = false;
                hideProgressDialog();
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                // optBoolean defaults to true, so a reply lacking "error" counts as a failure.
                if (!response.optBoolean("error", true)) {
                    Toast.makeText(getActivity(), getString(R.string.msg_settings_saved), Toast.LENGTH_SHORT).show();
                    // RESULT_OK tells the caller that the profile changed; the empty Intent
                    // carries no data.
                    getActivity().setResult(Activity.RESULT_OK, new Intent());
                    getActivity().finish();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.error_data_loading), Toast.LENGTH_SHORT).show();
                }
            }
        }, new AccountSettingsErrorListener(this)) {
            @Override
            public Map<String, String> getParams() {
                return params;
            }
        };
        App.getInstance().addToRequestQueue(request);
    }

    /**
     * The isShowing guard lets both the success callback and onDestroyView call this without
     * dismissing twice.
     */
    public void hideProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideProgressDialog();
    }
}
