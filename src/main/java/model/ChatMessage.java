/*
 * Holds one chat message, either parsed from a JSON object or left blank by the no-argument
 * constructor for callers to fill in. The accessors never return null.
 */
package model;

import org.json.JSONObject;

/**
 * One chat message as chat.get / chat.getPrevious send it, or as the "com.zenvedex.social.chat"
 * broadcast carries it.
 */
public class ChatMessage {

    public int id;
    public long profileId;
    public String username = "";
    public String fullname = "";
    public String photoUrl = "";
    public String message = "";
    public String imgUrl = "";
    public long createAt;
    public String date = "";
    public String timeAgo = "";
    public int seen;
    public int localImageId;
    public String localImage;

    /**
     * Keeps the "" defaults for the string fields. localImage stays null and the numbers stay 0.
     */
    public ChatMessage() {
    }

    /**
     * The sender fields come from the fromUser* keys. localImageId and localImage are never read
     * from JSON, so a parsed message has 0 and null there until a caller sets them.
     */
    public ChatMessage(JSONObject obj) {
        this.id = obj.optInt("id");
        this.profileId = obj.optLong("fromUserId");
        this.username = obj.optString("fromUserUsername");
        this.fullname = obj.optString("fromUserFullname");
        this.photoUrl = obj.optString("fromUserPhotoUrl");
        this.message = obj.optString("message");
        this.imgUrl = obj.optString("imgUrl");
        this.createAt = obj.optLong("createAt");
        this.date = obj.optString("date");
        this.timeAgo = obj.optString("timeAgo");
        this.seen = obj.optInt("seen");
    }

    /**
     * This and the two accessors below return "" in place of null, so display code can use the
     * value directly.
     */
    public String avatarUrl() {
        return photoUrl == null ? "" : photoUrl;
    }

    public String imageUrl() {
        return imgUrl == null ? "" : imgUrl;
    }

    public String text() {
        return message == null ? "" : message;
    }
}
