/*
 * Holds one received gift, with the sender's data stored flat.
 */
package model;

import org.json.JSONObject;

/**
 * One received gift (gifts.get items[]).
 */
public class GiftItem {

    public long id;
    public long fromUserId;
    public String photo;
    public int verified;
    public String authorName;
    public String image;
    public String description;
    public String timeAgo;

    /**
     * The JSON keys are renamed: fromUserPhotoUrl to photo, fromUserVerify to verified, imgUrl to
     * image and message to description.
     */
    public GiftItem(JSONObject obj) {
        this.id = obj.optLong("id");
        this.fromUserId = obj.optLong("fromUserId");
        this.photo = obj.optString("fromUserPhotoUrl");
        this.verified = obj.optInt("fromUserVerify");
        this.authorName = obj.optString("fromUserFullname");
        this.image = obj.optString("imgUrl");
        this.description = obj.optString("message");
        this.timeAgo = obj.optString("timeAgo");
    }
}
