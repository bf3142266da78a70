/*
 * Copies the account flags from a server JSON reply into the shared App instance, so it must run
 * after App.onCreate has set that instance.
 */
package com.zenvedex.social.app;

import org.json.JSONObject;

/** The account settings of an account.getSettings or sign-in reply; absent keys keep their values. */
public class Settings {

    /**
     * Every key uses its current App value as the fallback, so a missing key, or one whose value
     * is not numeric, leaves that field as it was. For example, a reply {"balance":30} changes
     * only balance. The changes are not saved here; they reach preferences only when saveData runs
     * later.
     */
    public void readFromJson(JSONObject json) {
        App app = App.getInstance();
        app.verified = json.optInt("verified", app.verified);
        app.ghostMode = json.optInt("ghostMode", app.ghostMode);
        app.balance = json.optInt("balance", app.balance);
        app.adsEnabled = json.optInt("adsEnabled", app.adsEnabled);
        app.allowRewardedAds = json.optInt("allowRewardedAds", app.allowRewardedAds);
        app.allowComments = json.optInt("allowComments", app.allowComments);
        app.allowGalleryComments = json.optInt("allowGalleryComments", app.allowGalleryComments);
        app.allowMessages = json.optInt("allowMessages", app.allowMessages);
        app.allowLikesNotifications = json.optInt("allowLikesNotifications", app.allowLikesNotifications);
        app.allowCommentsNotifications = json.optInt("allowCommentsNotifications", app.allowCommentsNotifications);
        app.allowCommentReplyNotifications = json.optInt("allowCommentReplyNotifications", app.allowCommentReplyNotifications);
        app.allowMessagesNotifications = json.optInt("allowMessagesNotifications", app.allowMessagesNotifications);
        app.allowGiftsNotifications = json.optInt("allowGiftsNotifications", app.allowGiftsNotifications);
        app.allowFriendRequestsNotifications = json.optInt("allowFriendRequestsNotifications", app.allowFriendRequestsNotifications);
    }
}
