/*
 * Holds a user profile, either parsed from a JSON object or left blank by the no-argument
 * constructor. Parsed profiles have no null strings, because optString gives "" for missing keys.
 * A blank profile has every string null, and the plain getters pass that null on. getFullname and
 * isVerified turn raw values into display values.
 */
package model;

import org.json.JSONObject;

/**
 * A user profile as the server sends it (profile.get, friends.get, guests.get, nearby.get).
 */
public class Profile {

    public long id;
    public String username;
    public String fullname;
    public String nickname;
    public String photoUrl;
    /**
     * Never read from JSON; the constructor copies photoUrl into it.
     */
    public String avatarUrl;
    public String coverUrl;
    public String location;
    public String facebookPage;
    public String instagramPage;
    public String bio;
    public int sex;
    public int year;
    public int month;
    public int day;
    public int verified;
    public boolean online;
    /**
     * Read with a fallback of 0.0 when the key is missing or its value is not a number.
     */
    public double distance;
    public boolean inBlackList;
    public boolean follow;
    public boolean friend;
    public boolean requestSent;
    public boolean requestReceived;
    public boolean actionDisabled;
    public int followersCount;
    public int followingCount;
    public int friendsCount;
    public int postsCount;
    public int photosCount;
    public int giftsCount;

    /**
     * Leaves every string null and every number 0, so getLocation and getPhotoUrl on such an
     * object return null.
     */
    public Profile() {
    }

    public Profile(JSONObject obj) {
        this.id = obj.optLong("id");
        this.username = obj.optString("username");
        this.fullname = obj.optString("fullname");
        this.photoUrl = obj.optString("photoUrl");
        // Both fields end up holding the same string; a later change to one does not update the
        // other.
        this.avatarUrl = this.photoUrl;
        this.coverUrl = obj.optString("coverUrl");
        this.location = obj.optString("location");
        this.facebookPage = obj.optString("facebookPage");
        this.instagramPage = obj.optString("instagramPage");
        this.bio = obj.optString("bio");
        this.sex = obj.optInt("sex");
        this.year = obj.optInt("year");
        this.month = obj.optInt("month");
        this.day = obj.optInt("day");
        this.verified = obj.optInt("verified");
        this.online = obj.optBoolean("online");
        this.distance = obj.optDouble("distance", 0.0);
        this.inBlackList = obj.optBoolean("inBlackList");
        this.follow = obj.optBoolean("follow");
        this.friend = obj.optBoolean("friend");
        this.requestSent = obj.optBoolean("requestSent");
        this.requestReceived = obj.optBoolean("requestReceived");
        this.actionDisabled = obj.optBoolean("actionDisabled");
        this.followersCount = obj.optInt("followersCount");
        this.followingCount = obj.optInt("followingCount");
        this.friendsCount = obj.optInt("friendsCount");
        this.postsCount = obj.optInt("postsCount");
        this.photosCount = obj.optInt("photosCount");
        this.giftsCount = obj.optInt("giftsCount");
    }

    public String getFullname() {
        // Falls back to username when fullname is null or empty. On a blank Profile both are null,
        // so the result is null.
        return fullname == null || fullname.length() == 0 ? username : fullname;
    }

    public String getLocation() {
        return location;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public boolean isVerified() {
        // Any positive value counts, so 1 and 2 both give true, while 0 or a negative value gives
        // false.
        return verified > 0;
    }
}
