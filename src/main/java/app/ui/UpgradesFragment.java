/*
 * Lets the user spend credits on three account upgrades and shows which are owned. Each purchase
 * button checks App's balance against a fixed price, then purchaseUpgrade queues an
 * UpgradeRequest. A reply without error deducts the price from App's balance, sets the matching
 * App flag and calls updateButtons, which redraws every button from those App fields. The loading
 * flag and progress dialog bracket each request. Because the instance is retained across
 * configuration changes, onCreateView rebuilds the dialog and reopens it while loading is still
 * true.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvedex.social.BalanceActivity;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradesFragment extends Fragment {
    public Button adsButton;
    public TextView creditsLabel;
    public Button ghostButton;
    /**
     * True from the start of a purchase until its reply or error arrives; onCreateView uses it to
     * reopen the progress dialog on a recreated view.
     */
    public Boolean loading = Boolean.FALSE;
    /**
     * Null until onCreateView runs; purchaseUpgrade and hideLoading dereference it, so both need a
     * view to have been created first.
     */
    public ProgressDialog progressDialog;
    public Button verifiedButton;

    // upgradeType: 2 = verified badge, 3 = ghost mode, 4 = disable ads
    public final void purchaseUpgrade(int upgradeType, int credits) {
        loading = Boolean.TRUE;
        // Guarded so show is not repeated while the dialog is already up.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // The anonymous listeners capture upgradeType and credits, so each reply is applied to the
        // upgrade and price of its own call.
        UpgradeRequest upgradeRequest = new UpgradeRequest(new Response.Listener() {
            @Override
            public final void onResponse(Object response) {
                JSONObject object = (JSONObject) response;
                try {
                    // Only a response without error changes local state. An unknown type returns
                    // early with no toast, but finally still runs.
                    // A detached fragment keeps the state change but returns before the toast.
                    if (!object.getBoolean("error")) {
                        int type = upgradeType;
                        androidx.fragment.app.FragmentActivity activity;
                        String string;
                        if (type != 2) {
                            if (type != 3) {
                                if (type != 4) {
                                    return;
                                }
                                // The local balance drops by the price passed in, not by anything
                                // in the reply; paying 20000000 from 20000500 leaves 500.
                                App.getInstance().balance = App.getInstance().balance - credits;
                                // 0 makes updateButtons show the ad upgrade as bought.
                                App.getInstance().adsEnabled = 0;
                                if (!isAdded()) return;
                                activity = UpgradesFragment.this.getActivity();
                                string = UpgradesFragment.this.getString(R.string.msg_success_disable_ads);
                            } else {
                                App.getInstance().balance = App.getInstance().balance - credits;
                                // 1 makes updateButtons show ghost mode as bought, since it tests
                                // for 0.
                                App.getInstance().ghostMode = 1;
                                if (!isAdded()) return;
                                activity = UpgradesFragment.this.getActivity();
                                string = UpgradesFragment.this.getString(R.string.msg_success_ghost_mode);
                            }
                        } else {
                            App.getInstance().balance = App.getInstance().balance - credits;
                            // 1 makes updateButtons show the verified badge as bought, since it
                            // tests for 0.
                            App.getInstance().verified = 1;
                            if (!isAdded()) return;
                            activity = UpgradesFragment.this.getActivity();
                            string = UpgradesFragment.this.getString(R.string.msg_success_verified_badge);
                        }
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(activity, string, 0).show();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                } finally {
                    // Runs after success, server error, parse failure and the early return. This
                    // always clears loading, hides the dialog and redraws the buttons while added.
                    UpgradesFragment upgrades = UpgradesFragment.this;
                    upgrades.loading = Boolean.FALSE;
                    upgrades.hideLoading();
                    UpgradesFragment.this.updateButtons();
                }
            }
        }, new Response.ErrorListener() {
            // A network failure changes no balance or flag and shows no message; it only ends
            // loading and redraws.
            @Override
            public final void onErrorResponse(VolleyError error) {
                UpgradesFragment upgrades = UpgradesFragment.this;
                upgrades.loading = Boolean.FALSE;
                upgrades.updateButtons();
                UpgradesFragment.this.hideLoading();
            }
        }, upgradeType, credits);
        // Volley delivers the callbacks on the main thread once the reply arrives, so the fragment
        // may have been detached by then.
        App.getInstance().addToRequestQueue(upgradeRequest);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager adds the view itself.
        View view = inflater.inflate(R.layout.fragment_upgrades, container, false);
        // Built with each view, on the current activity: the retained instance outlives the first.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.msg_loading));
        // Not cancelable, so the user cannot dismiss it while a purchase is pending.
        progressDialog.setCancelable(false);
        // Restores the dialog when the view is recreated mid-purchase and loading is still true.
        if (loading && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        creditsLabel = (TextView) view.findViewById(R.id.credits_label);
        ghostButton = (Button) view.findViewById(R.id.ghost_button);
        verifiedButton = (Button) view.findViewById(R.id.verified_button);
        adsButton = (Button) view.findViewById(R.id.ad_button);
        ((Button) view.findViewById(R.id.get_credits_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(UpgradesFragment.this.getActivity(), BalanceActivity.class);
                // Request code 1945 is matched in onActivityResult to redraw the buttons after the
                // balance screen closes.
                UpgradesFragment.this.startActivityForResult(intent, 1945);
            }
        });
        ghostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The check uses the local balance with an inclusive limit: 3000 credits is enough
                // for ghost mode, while 2999 shows the error toast.
                if (App.getInstance().balance >= 3000) {
                    UpgradesFragment.this.purchaseUpgrade(3, 3000);
                } else {
                    Toast.makeText(UpgradesFragment.this.getActivity(), UpgradesFragment.this.getString(R.string.error_credits), 0).show();
                }
            }
        });
        verifiedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Same inclusive check at 5000 credits for the verified badge.
                if (App.getInstance().balance >= 5000) {
                    UpgradesFragment.this.purchaseUpgrade(2, 5000);
                } else {
                    Toast.makeText(UpgradesFragment.this.getActivity(), UpgradesFragment.this.getString(R.string.error_credits), 0).show();
                }
            }
        });
        adsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Same check at 20000000 credits for disabling ads.
                if (App.getInstance().balance >= 20000000) {
                    UpgradesFragment.this.purchaseUpgrade(4, 20000000);
                } else {
                    Toast.makeText(UpgradesFragment.this.getActivity(), UpgradesFragment.this.getString(R.string.error_credits), 0).show();
                }
            }
        });
        // Draws the buttons from the current App state before the view is shown.
        updateButtons();
        return view;
    }

    /**
     * Dismisses only when showing; purchase callbacks and onDestroyView both call it.
     */
    public final void hideLoading() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1945) {
            getActivity();
            // -1 is Activity.RESULT_OK; a canceled return or one without data leaves the buttons
            // as they are.
            if (resultCode == -1 && data != null) {
                updateButtons();
            }
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, including loading, across configuration changes; only the view is
        // rebuilt.
        setRetainInstance(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Closes the dialog along with the old view so it is not left on a window that is going
        // away; onCreateView opens a new one if loading is still true.
        hideLoading();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Redraws whenever the fragment starts again, picking up App state changed elsewhere.
        updateButtons();
    }

    /**
     * Needs the views from onCreateView; does nothing once detached. Each upgrade is enabled and
     * shows its price while unbought, and is grayed and disabled once bought.
     */
    public final void updateButtons() {
        if (!isAdded()) return;
        // The label is the credits string followed by the balance in parentheses, so a balance of
        // 7000 appends " (7000)".
        creditsLabel.setText(getString(R.string.label_credits) + " (" + Integer.toString(App.getInstance().balance) + ")");
        TextView ghostView;
        String ghostLabel;
        // ghostMode 0 means not bought: the button stays enabled and shows the 3000 price; any
        // other value grays it out and disables it.
        if (App.getInstance().ghostMode == 0) {
            ghostButton.setEnabled(true);
            ghostButton.setBackground(getActivity().getResources().getDrawable(R.drawable.button_primary));
            ghostButton.setTextColor(getResources().getColor(R.color.white));
            ghostView = ghostButton;
            ghostLabel = getString(R.string.action_enable) + " (" + Integer.toString(3000) + ")";
        } else {
            ghostButton.setEnabled(false);
            ghostButton.setBackground(getActivity().getResources().getDrawable(R.drawable.button_gray));
            ghostButton.setTextColor(getResources().getColor(R.color.gray_text));
            ghostView = ghostButton;
            ghostLabel = getString(R.string.label_ghost_mode_enabled);
        }
        ghostView.setText(ghostLabel);
        TextView verifiedView;
        String verifiedLabel;
        // Same pattern for the verified badge, priced at 5000.
        if (App.getInstance().verified == 0) {
            verifiedButton.setEnabled(true);
            verifiedButton.setBackground(getActivity().getResources().getDrawable(R.drawable.button_primary));
            verifiedButton.setTextColor(getResources().getColor(R.color.white));
            verifiedView = verifiedButton;
            verifiedLabel = getString(R.string.action_enable) + " (" + Integer.toString(5000) + ")";
        } else {
            verifiedButton.setEnabled(false);
            verifiedButton.setBackground(getActivity().getResources().getDrawable(R.drawable.button_gray));
            verifiedButton.setTextColor(getResources().getColor(R.color.gray_text));
            verifiedView = verifiedButton;
            verifiedLabel = getString(R.string.label_verified_badge_enabled);
        }
        verifiedView.setText(verifiedLabel);
        TextView adsView;
        String adsLabel;
        // Inverted test: adsEnabled 1 means ads are still on, so the upgrade is offered; any other
        // value shows it as bought.
        if (App.getInstance().adsEnabled == 1) {
            adsButton.setEnabled(true);
            adsButton.setBackground(getActivity().getResources().getDrawable(R.drawable.button_primary));
            adsButton.setTextColor(getResources().getColor(R.color.white));
            adsView = adsButton;
            adsLabel = getString(R.string.action_enable) + " (" + Integer.toString(20000000) + ")";
        } else {
            adsButton.setEnabled(false);
            adsButton.setBackground(getActivity().getResources().getDrawable(R.drawable.button_gray));
            adsButton.setTextColor(getResources().getColor(R.color.gray_text));
            adsView = adsButton;
            adsLabel = getString(R.string.label_disable_ads_enabled);
        }
        adsView.setText(adsLabel);
        // 12 density-independent pixels converted to pixels and truncated: density 1.5 gives 18
        // and density 2.75 gives 33.
        int padding = (int) (12 * getActivity().getResources().getDisplayMetrics().density);
        // Applied after the backgrounds, because setBackground can replace a view's padding with
        // the drawable's own.
        ghostButton.setPadding(padding, padding, padding, padding);
        verifiedButton.setPadding(padding, padding, padding, padding);
        adsButton.setPadding(padding, padding, padding, padding);
    }
}
