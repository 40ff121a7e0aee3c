/*
 * Holds the member's relationship manager, filled from JSON by Gson through the SerializedName
 * keys. It is passed between screens as a Parcelable, written by writeToParcel and read back
 * through CREATOR and the Parcel constructor.
 */
package hk.com.privirex.smart.infinitylifestyle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The member's relationship manager. photoUrl is an image file name for ApiClient.loadImage.
 */
public class IRO implements Parcelable {

    /**
     * The JSON keys equal the field names, so renaming a field leaves the JSON mapping unchanged.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("status")
    private String status;
    @SerializedName("address")
    private String address;
    @SerializedName("mobileNumber")
    private String mobileNumber;
    @SerializedName("photoUrl")
    private String photoUrl;

    /**
     * Reads the six strings in the same order writeToParcel writes them. Any change to one method
     * needs the same change to the other.
     */
    protected IRO(Parcel in) {
        id = in.readString();
        name = in.readString();
        status = in.readString();
        address = in.readString();
        mobileNumber = in.readString();
        photoUrl = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getAddress() {
        return address;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(status);
        dest.writeString(address);
        dest.writeString(mobileNumber);
        dest.writeString(photoUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to recreate IROs, and arrays of them, from a Parcel.
     */
    public static final Creator<IRO> CREATOR = new Creator<IRO>() {
        @Override
        public IRO createFromParcel(Parcel in) {
            return new IRO(in);
        }

        @Override
        public IRO[] newArray(int size) {
            return new IRO[size];
        }
    };
}
