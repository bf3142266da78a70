/*
 * Carries one attachment between screens through a Parcel. The four fields are written and read in
 * the same order: path, imageUrl, videoUrl, type.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One attached media entry of a post: type 0 is an image, any other type a video. path is the
 * local file before upload; imageUrl is the uploaded address, read through url().
 */
public class Media implements Parcelable {

    public String path = "";
    public String imageUrl = "";
    public String videoUrl = "";
    public int type = 0;

    /**
     * Leaves every string empty and type 0, so a new Media counts as an image with no file.
     */
    public Media() {
    }

    public Media(String path, String imageUrl, String videoUrl, int type) {
        this.path = path;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.type = type;
    }

    /**
     * Returns the field as stored, so it is "" on a default Media and can be null after
     * unparceling a null.
     */
    public String url() {
        return this.imageUrl;
    }

    /**
     * The order must match writeToParcel. A null string written there comes back as null here,
     * replacing the "" default.
     */
    protected Media(Parcel in) {
        this.path = in.readString();
        this.imageUrl = in.readString();
        this.videoUrl = in.readString();
        this.type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.imageUrl);
        dest.writeString(this.videoUrl);
        dest.writeInt(this.type);
    }

    /**
     * Required by Parcelable so Android can rebuild single Media entries and arrays of them.
     */
    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
