/*
 * Builds one blocked-user row from a JSON object. Any absent key leaves 0 or an empty string.
 */
package model;

import org.json.JSONObject;

/**
 * One row of the blocked-users list (blacklist.get items[]).
 */
public class BlockedUser {

    public long id;
    public long profileId;
    public String fullname;
    public int verified;
    public String avatar;
    public String timeAgo;
    public String reason;

    public BlockedUser(JSONObject obj) {
        this.id = obj.optLong("id");
        this.profileId = obj.optLong("profileId");
        this.fullname = obj.optString("fullname");
        this.verified = obj.optInt("verified");
        // The avatar is read from the "photoUrl" key.
        this.avatar = obj.optString("photoUrl");
        this.timeAgo = obj.optString("timeAgo");
        this.reason = obj.optString("reason");
    }
}
