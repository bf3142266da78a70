/*
 * Holds one row of the chat list, filled from a JSON object, and supplies a display photo and name
 * that fall back when a value is missing.
 */
package model;

import org.json.JSONObject;

/**
 * One row of the chats list (dialogs.get).
 */
public class Chat {

    public int id;
    public long profileId;
    public String username = "";
    public String fullname = "";
    public String photoUrl = "";
    public int verified;
    public String lastMessage = "";
    public String lastMessageAgo = "";
    public long lastMessageCreateAt;
    public int newMessagesCount;

    /**
     * Every read uses opt*, so a missing key gives 0 or an empty string instead of throwing, and
     * the "" initializers are overwritten here.
     */
    public Chat(JSONObject obj) {
        this.id = obj.optInt("id");
        this.profileId = obj.optLong("profileId");
        this.username = obj.optString("username");
        this.fullname = obj.optString("fullname");
        this.photoUrl = obj.optString("photoUrl");
        this.verified = obj.optInt("verified");
        this.lastMessage = obj.optString("lastMessage");
        this.lastMessageAgo = obj.optString("lastMessageAgo");
        this.lastMessageCreateAt = obj.optLong("lastMessageCreateAt");
        this.newMessagesCount = obj.optInt("newMessagesCount");
    }

    public String getPhotoUrl() {
        return photoUrl == null ? "" : photoUrl;
    }

    public String getFullname() {
        // Falls back to username when fullname is null or empty, e.g. fullname "" and username
        // "u1" gives "u1".
        return fullname == null || fullname.length() == 0 ? username : fullname;
    }
}
