/*
 * Shows one check box per notification type, each started from the matching App flag, where 1
 * means on and any other value off. Toggling a box writes 1 or 0 into that flag, saves the app
 * data on the phone, and posts to account.setNotificationsSettings with the account id and access
 * token. Every toggle sends all six flags, so the server always gets the whole current state
 * rather than the single change.
 */
package com.zenvedex.social;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CheckBox;

import com.android.volley.Request;
import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import social.api.ApiRequest;
import social.base.BaseActivity;

/**
 * Switches for the six App.allow*Notifications flags that MyFcmListenerService reads. Each change
 * is saved on the phone and sent to the server.
 */
public class NotificationsSettingsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_notifications_settings);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        App app = App.getInstance();
        bind(R.id.allowLikesNotifications, app.allowLikesNotifications);
        bind(R.id.allowCommentsNotifications, app.allowCommentsNotifications);
        bind(R.id.allowCommentReplyNotifications, app.allowCommentReplyNotifications);
        bind(R.id.allowFriendRequestsNotifications, app.allowFriendRequestsNotifications);
        bind(R.id.allowMessagesNotifications, app.allowMessagesNotifications);
        bind(R.id.allowGiftsNotifications, app.allowGiftsNotifications);
    }

    /**
     * value only seeds the box, and later reads go through App, so the listener always sees the
     * live flags. setChecked runs before the listener is attached, so filling in the stored state
     * neither saves nor sends anything.
     */
    private void bind(int id, int value) {
        CheckBox box = findViewById(id);
        box.setChecked(value == 1);
        box.setOnCheckedChangeListener((button, checked) -> {
            App app = App.getInstance();
            int v = checked ? 1 : 0;
            // The box id picks the flag to write; any id not matched above falls through to the
            // gifts flag, so a new box bound here needs its own branch.
            if (id == R.id.allowLikesNotifications) app.allowLikesNotifications = v;
            else if (id == R.id.allowCommentsNotifications) app.allowCommentsNotifications = v;
            else if (id == R.id.allowCommentReplyNotifications) app.allowCommentReplyNotifications = v;
            else if (id == R.id.allowFriendRequestsNotifications) app.allowFriendRequestsNotifications = v;
            else if (id == R.id.allowMessagesNotifications) app.allowMessagesNotifications = v;
            else app.allowGiftsNotifications = v;
            app.saveData();
            // Both reply handlers are empty, so the local flag and the saved data keep the new
            // value whatever the server answers.
            app.addToRequestQueue(new ApiRequest(Request.Method.POST, App.SERVER_URL + "api/v2/method/account.setNotificationsSettings", response -> { }, error -> { }) {
                @Override
                public Map<String, String> getParams() {
                    // The map is built when the request is sent and reads every flag from App, so
                    // quick toggles each send the latest full set.
                    Map<String, String> params = new HashMap<>();
                    params.put("accountId", Long.toString(app.accountId));
                    params.put("accessToken", app.accessToken);
                    params.put("allowLikesNotifications", Integer.toString(app.allowLikesNotifications));
                    params.put("allowCommentsNotifications", Integer.toString(app.allowCommentsNotifications));
                    params.put("allowCommentReplyNotifications", Integer.toString(app.allowCommentReplyNotifications));
                    params.put("allowFriendRequestsNotifications", Integer.toString(app.allowFriendRequestsNotifications));
                    params.put("allowMessagesNotifications", Integer.toString(app.allowMessagesNotifications));
                    params.put("allowGiftsNotifications", Integer.toString(app.allowGiftsNotifications));
                    return params;
                }
            });
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
