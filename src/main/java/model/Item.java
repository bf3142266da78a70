/*
 * Holds one post and, for reposts, the shown data of the reposted post. It is read from a JSON
 * object or rebuilt from a Parcel. writeToParcel and the Parcel constructor must agree field by
 * field: first the longs, then the ints with the two booleans last, then lat and lng, then the
 * strings, each group in one fixed order. The getters turn null strings into empty ones for
 * display code.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One post (items[] of feeds.get, stream.get and the other post lists). ad != 0 marks the copied
 * row that the lists show as an ad.
 */
public class Item implements Parcelable {

    /**
     * These seven longs, in this order, are exactly the long array written to a Parcel.
     */
    public long id, fromUserId, groupId, repostId, repostFromUserId, createAt, repostCreateAt;
    /**
     * ad is the only field the JSON constructor never sets, so a freshly parsed post has ad 0. It
     * keeps its value across a Parcel as ints[0].
     */
    public int ad, authorVerified, authorState, accessMode, pinned, postType, feeling;
    public int likesCount, commentsCount, repostsCount, likesDisabled, commentsDisabled, imagesCount;
    public int repostRemoved, repostAuthorVerified, repostImagesCount;
    /**
     * Both flags travel through the Parcel as ints 16 and 17, with 1 for true and 0 for false.
     */
    public boolean myLike, myRepost;
    public double lat, lng;
    public String authorUsername, authorFullname, authorPhotoUrl, area, country, city, link, timeAgo;
    public String post, imageUrl, videoUrl, videoImgUrl, youTubeVideoCode, youTubeVideoUrl, youTubeVideoImage;
    public String repostAuthorUsername, repostAuthorFullname, repostAuthorPhotoUrl, repostPost, repostImageUrl, repostTimeAgo;
    public String repostVideoUrl, repostVideoImgUrl, repostYouTubeVideoCode, repostYouTubeVideoUrl, repostYouTubeVideoImage;

    /**
     * Reads every field with opt*, so a missing key gives 0, false or an empty string rather than
     * throwing. The repost* keys are read the same way.
     */
    public Item(JSONObject obj) {
        this.id = obj.optLong("id");
        this.fromUserId = obj.optLong("fromUserId");
        this.authorUsername = obj.optString("authorUsername");
        this.authorFullname = obj.optString("authorFullname");
        this.authorPhotoUrl = obj.optString("authorPhotoUrl");
        this.authorVerified = obj.optInt("authorVerified");
        this.authorState = obj.optInt("authorState");
        this.groupId = obj.optLong("groupId");
        this.accessMode = obj.optInt("accessMode");
        this.pinned = obj.optInt("pinned");
        this.postType = obj.optInt("postType");
        this.likesCount = obj.optInt("likesCount");
        this.commentsCount = obj.optInt("commentsCount");
        this.repostsCount = obj.optInt("repostsCount");
        this.myLike = obj.optBoolean("myLike");
        this.myRepost = obj.optBoolean("myRepost");
        this.likesDisabled = obj.optInt("likesDisabled");
        this.commentsDisabled = obj.optInt("commentsDisabled");
        this.area = obj.optString("area");
        this.country = obj.optString("country");
        this.city = obj.optString("city");
        // A missing or non-numeric lat or lng becomes 0.
        this.lat = obj.optDouble("lat", 0);
        this.lng = obj.optDouble("lng", 0);
        this.feeling = obj.optInt("feeling");
        this.link = obj.optString("link");
        this.post = obj.optString("post");
        this.imageUrl = obj.optString("imageUrl");
        this.imagesCount = obj.optInt("imagesCount");
        this.videoUrl = obj.optString("videoUrl");
        this.videoImgUrl = obj.optString("videoImgUrl");
        this.youTubeVideoCode = obj.optString("youTubeVideoCode");
        this.youTubeVideoUrl = obj.optString("youTubeVideoUrl");
        this.youTubeVideoImage = obj.optString("youTubeVideoImage");
        this.createAt = obj.optLong("createAt");
        this.timeAgo = obj.optString("timeAgo");
        this.repostId = obj.optLong("repostId");
        this.repostRemoved = obj.optInt("repostRemoved");
        this.repostFromUserId = obj.optLong("repostFromUserId");
        this.repostAuthorUsername = obj.optString("repostAuthorUsername");
        this.repostAuthorFullname = obj.optString("repostAuthorFullname");
        this.repostAuthorPhotoUrl = obj.optString("repostAuthorPhotoUrl");
        this.repostAuthorVerified = obj.optInt("repostAuthorVerified");
        this.repostPost = obj.optString("repostPost");
        this.repostImageUrl = obj.optString("repostImageUrl");
        this.repostImagesCount = obj.optInt("repostImagesCount");
        this.repostVideoUrl = obj.optString("repostVideoUrl");
        this.repostVideoImgUrl = obj.optString("repostVideoImgUrl");
        this.repostYouTubeVideoCode = obj.optString("repostYouTubeVideoCode");
        this.repostYouTubeVideoUrl = obj.optString("repostYouTubeVideoUrl");
        this.repostYouTubeVideoImage = obj.optString("repostYouTubeVideoImage");
        this.repostCreateAt = obj.optLong("repostCreateAt");
        this.repostTimeAgo = obj.optString("repostTimeAgo");
    }

    /**
     * Like the getters below, returns "" in place of null so callers can test isEmpty or load the
     * value without a null check.
     */
    public String getAuthorPhotoUrl() {
        return authorPhotoUrl == null ? "" : authorPhotoUrl;
    }

    public String getPost() {
        return post == null ? "" : post;
    }

    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl == null ? "" : videoUrl;
    }

    public String getVideoPreviewUrl() {
        return videoImgUrl == null ? "" : videoImgUrl;
    }

    public String getLink() {
        return link == null ? "" : link;
    }

    public String getRepostAuthorPhotoUrl() {
        return repostAuthorPhotoUrl == null ? "" : repostAuthorPhotoUrl;
    }

    public String getRepostVideoUrl() {
        return repostVideoUrl == null ? "" : repostVideoUrl;
    }

    public String getRepostVideoPreviewUrl() {
        return repostVideoImgUrl == null ? "" : repostVideoImgUrl;
    }

    /**
     * Reads the groups in the order writeToParcel wrote them. readLongArray and readIntArray need
     * an array of exactly the written length and throw otherwise. Adding a field therefore means
     * changing the size here, the index mapping and the written array together.
     */
    protected Item(Parcel in) {
        long[] longs = new long[7];
        in.readLongArray(longs);
        id = longs[0]; fromUserId = longs[1]; groupId = longs[2]; repostId = longs[3];
        repostFromUserId = longs[4]; createAt = longs[5]; repostCreateAt = longs[6];
        int[] ints = new int[18];
        in.readIntArray(ints);
        ad = ints[0]; authorVerified = ints[1]; authorState = ints[2]; accessMode = ints[3]; pinned = ints[4];
        postType = ints[5]; feeling = ints[6]; likesCount = ints[7]; commentsCount = ints[8]; repostsCount = ints[9];
        likesDisabled = ints[10]; commentsDisabled = ints[11]; imagesCount = ints[12]; repostRemoved = ints[13];
        // Booleans come back from the 1/0 ints, so any nonzero value reads as true.
        repostAuthorVerified = ints[14]; repostImagesCount = ints[15]; myLike = ints[16] != 0; myRepost = ints[17] != 0;
        lat = in.readDouble();
        lng = in.readDouble();
        // Holds the 26 strings as written, with null entries kept. Index i here must match
        // position i of the array in writeToParcel.
        String[] s = in.createStringArray();
        authorUsername = s[0]; authorFullname = s[1]; authorPhotoUrl = s[2]; area = s[3]; country = s[4]; city = s[5];
        link = s[6]; timeAgo = s[7]; post = s[8]; imageUrl = s[9]; videoUrl = s[10]; videoImgUrl = s[11];
        youTubeVideoCode = s[12]; youTubeVideoUrl = s[13]; youTubeVideoImage = s[14]; repostAuthorUsername = s[15];
        repostAuthorFullname = s[16]; repostAuthorPhotoUrl = s[17]; repostPost = s[18]; repostImageUrl = s[19];
        repostTimeAgo = s[20]; repostVideoUrl = s[21]; repostVideoImgUrl = s[22]; repostYouTubeVideoCode = s[23];
        repostYouTubeVideoUrl = s[24]; repostYouTubeVideoImage = s[25];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the longs, ints, two doubles and strings in this order. The Parcel constructor
        // reads them back in the same order, so any reordering here breaks unparceling.
        dest.writeLongArray(new long[]{id, fromUserId, groupId, repostId, repostFromUserId, createAt, repostCreateAt});
        // myLike and myRepost go last as 1 or 0, giving the 18 ints the reader expects.
        dest.writeIntArray(new int[]{ad, authorVerified, authorState, accessMode, pinned, postType, feeling, likesCount,
                commentsCount, repostsCount, likesDisabled, commentsDisabled, imagesCount, repostRemoved,
                repostAuthorVerified, repostImagesCount, myLike ? 1 : 0, myRepost ? 1 : 0});
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        // Writes 26 strings. A null field becomes a null entry and is read back as null, which the
        // getters then turn into "".
        dest.writeStringArray(new String[]{authorUsername, authorFullname, authorPhotoUrl, area, country, city, link,
                timeAgo, post, imageUrl, videoUrl, videoImgUrl, youTubeVideoCode, youTubeVideoUrl, youTubeVideoImage,
                repostAuthorUsername, repostAuthorFullname, repostAuthorPhotoUrl, repostPost, repostImageUrl,
                repostTimeAgo, repostVideoUrl, repostVideoImgUrl, repostYouTubeVideoCode, repostYouTubeVideoUrl,
                repostYouTubeVideoImage});
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild Item objects, for example from an Intent
     * extra or a Bundle. newArray supplies typed arrays.
     */
    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
