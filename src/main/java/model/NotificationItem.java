/*
 * Holds one notification read from a JSON object. The sender is stored as flat fromUser* fields
 * rather than a nested Profile.
 */
package model;

import org.json.JSONObject;

/**
 * One notification (notifications.get): a like, comment, follow, gift, ... by another user.
 */
public class NotificationItem {

    public long id;
    /**
     * Kept as the raw server number; this class gives it no meaning.
     */
    public int type;
    public long itemId;
    public long createAt;
    public String timeAgo = "";
    public long fromUserId;
    public String fromUserUsername = "";
    public String fromUserFullname = "";
    public String fromUserPhotoUrl = "";
    public int fromUserVerify;
    public int fromUserState;

    /**
     * Missing keys give 0 or "" through the opt* reads, so the string fields are never null after
     * this constructor.
     */
    public NotificationItem(JSONObject obj) {
        this.id = obj.optLong("id");
        this.type = obj.optInt("type");
        this.itemId = obj.optLong("itemId");
        this.createAt = obj.optLong("createAt");
        this.timeAgo = obj.optString("timeAgo");
        this.fromUserId = obj.optLong("fromUserId");
        this.fromUserUsername = obj.optString("fromUserUsername");
        this.fromUserFullname = obj.optString("fromUserFullname");
        this.fromUserPhotoUrl = obj.optString("fromUserPhotoUrl");
        this.fromUserVerify = obj.optInt("fromUserVerify");
        this.fromUserState = obj.optInt("fromUserState");
    }
}
