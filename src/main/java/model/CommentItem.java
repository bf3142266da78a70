/*
 * Holds one post comment parsed from a JSON object, with the author embedded as a Profile.
 */
package model;

import org.json.JSONObject;

/**
 * One comment of a post, as item.getComments and comments.new answer it.
 */
public class CommentItem {
    public long id;
    public long itemId;
    public long fromUserId;
    public long replyToUserId;
    public String replyToUserUsername;
    public String text;
    public String timeAgo;
    public long createAt;
    public Profile fromUser;

    public CommentItem(JSONObject json) {
        this.id = json.optLong("id");
        this.itemId = json.optLong("itemId");
        this.fromUserId = json.optLong("fromUserId");
        this.replyToUserId = json.optLong("replyToUserId");
        this.replyToUserUsername = json.optString("replyToUserUsername");
        // The text comes from the "comment" key, not from "text".
        this.text = json.optString("comment");
        this.timeAgo = json.optString("timeAgo");
        this.createAt = json.optLong("createAt");
        // When "fromUser" is missing, an empty object gives a Profile with id 0 and empty strings,
        // so fromUser is never null.
        JSONObject author = json.optJSONObject("fromUser");
        this.fromUser = new Profile(author != null ? author : new JSONObject());
    }
}
