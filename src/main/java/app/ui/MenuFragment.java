/*
 * Builds the side menu: it inflates a layout of navigation rows, gives each row a click listener
 * that opens an in-app screen or hands an intent to another app, and shows badges for new friends
 * and guests. The shared App instance supplies the state: onCreate asks it to reload, the friends
 * and favourites rows pass its account id, and updateBadges reads its two counters. Badges are
 * refreshed when the view is created and again on every resume, so counts that changed while
 * another screen was open show up when the menu returns.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.zenvedex.social.FavoritesActivity;
import com.zenvedex.social.FriendsActivity;
import com.zenvedex.social.GuestsActivity;
import com.zenvedex.social.NearbyActivity;
import com.zenvedex.social.PopularActivity;
import com.zenvedex.social.R;
import com.zenvedex.social.SettingsActivity;
import com.zenvedex.social.UpgradesActivity;
import com.zenvedex.social.app.App;

public class MenuFragment extends Fragment {
    /**
     * The row and icon fields stay null until onCreateView assigns them, so updateBadges and the
     * listeners depend on the view having been created first.
     */
    public LinearLayout appsButton;
    public LinearLayout favoritesButton;
    public LinearLayout friendsButton;
    /**
     * Small badge next to the friends row, visible while App reports a nonzero count of new
     * friends.
     */
    public ImageView friendsCountIcon;
    public LinearLayout guestsButton;
    /**
     * Small badge next to the guests row, visible while App reports a nonzero guests count.
     */
    public ImageView guestsCountIcon;
    public LinearLayout nearbyButton;
    public LinearLayout popularButton;
    public LinearLayout settingsButton;
    public LinearLayout shareButton;
    public LinearLayout streamButton;
    public LinearLayout upgradesButton;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateBadges();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // App state is reloaded here, ahead of super.onCreate and ahead of onCreateView, which
        // reads accountId and the badge counters.
        App.getInstance().reload();
        // Passing false keeps this fragment from adding items to the host's options menu, so the
        // options-menu overrides below contribute nothing.
        setHasOptionsMenu(false);
        super.onCreate(bundle);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_menu, viewGroup, false);
        // Each cast must match the view type the layout declares for that id; a mismatch throws
        // ClassCastException here.
        this.friendsButton = (LinearLayout) inflate.findViewById(R.id.nav_friends);
        this.guestsButton = (LinearLayout) inflate.findViewById(R.id.nav_guests);
        this.nearbyButton = (LinearLayout) inflate.findViewById(R.id.nav_nearby);
        this.favoritesButton = (LinearLayout) inflate.findViewById(R.id.nav_favorites);
        this.streamButton = (LinearLayout) inflate.findViewById(R.id.nav_stream);
        this.popularButton = (LinearLayout) inflate.findViewById(R.id.nav_popular);
        this.upgradesButton = (LinearLayout) inflate.findViewById(R.id.nav_upgrades);
        this.settingsButton = (LinearLayout) inflate.findViewById(R.id.nav_settings);
        this.appsButton = (LinearLayout) inflate.findViewById(R.id.nav_apps);
        this.shareButton = (LinearLayout) inflate.findViewById(R.id.nav_share);
        this.friendsCountIcon = (ImageView) inflate.findViewById(R.id.nav_friends_count_icon);
        this.guestsCountIcon = (ImageView) inflate.findViewById(R.id.nav_guests_count_icon);
        friendsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuFragment.this.getActivity(), FriendsActivity.class);
                // The friends screen receives the signed-in account's id as profileId; guests,
                // nearby, stream, popular, upgrades and settings are opened without any extras.
                intent.putExtra("profileId", App.getInstance().accountId);
                MenuFragment.this.startActivity(intent);
            }
        });
        guestsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuFragment.this.getActivity(), GuestsActivity.class);
                MenuFragment.this.startActivity(intent);
            }
        });
        nearbyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuFragment.this.getActivity(), NearbyActivity.class);
                MenuFragment.this.startActivity(intent);
            }
        });
        favoritesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuFragment.this.getActivity(), FavoritesActivity.class);
                intent.putExtra("profileId", App.getInstance().accountId);
                MenuFragment.this.startActivity(intent);
            }
        });
        streamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuFragment.this.getActivity(), StreamActivity.class);
                MenuFragment.this.startActivity(intent);
            }
        });
        popularButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuFragment.this.getActivity(), PopularActivity.class);
                MenuFragment.this.startActivity(intent);
            }
        });
        upgradesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuFragment.this.getActivity(), UpgradesActivity.class);
                MenuFragment.this.startActivity(intent);
            }
        });
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuFragment.this.getActivity(), SettingsActivity.class);
                MenuFragment.this.startActivity(intent);
            }
        });
        appsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A VIEW intent on the developer's store page lets whichever installed app handles
                // the link open it.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=example.developer"));
                MenuFragment.this.startActivity(intent);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // A plain-text SEND intent offers a fixed message containing the app's store link
                // to whichever app the user picks.
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", "تطبيق ملتقى القراء https://play.google.com/store/apps/details?id=com.zenvedex.social ");
                intent.setType("text/plain");
                MenuFragment.this.startActivity(intent);
            }
        });
        // Called here because the badge icons exist only from this point on; onResume repeats the
        // call later.
        updateBadges();
        return inflate;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Reads newFriendsCount and guestsCount from App and shows only an icon, never the number. Any
     * nonzero value shows the badge, negatives included; for example, newFriendsCount 0 and
     * guestsCount 3 leave just the guests badge visible.
     */
    public final void updateBadges() {
        // Hiding first clears a badge whose count dropped to zero.
        this.friendsCountIcon.setVisibility(View.GONE);
        this.guestsCountIcon.setVisibility(View.GONE);
        if (App.getInstance().newFriendsCount != 0) {
            this.friendsCountIcon.setVisibility(View.VISIBLE);
        }
        if (App.getInstance().guestsCount != 0) {
            this.guestsCountIcon.setVisibility(View.VISIBLE);
        }
    }
}
