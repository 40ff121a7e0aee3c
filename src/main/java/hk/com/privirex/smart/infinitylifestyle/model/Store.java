/*
 * Models a store branch that Gson reads from JSON, plus a distance set through setDistance, and
 * passes it between Android components as a Parcelable. getDistanceText turns the distance into a
 * short label. The parcel format includes the distance, so a set value survives being passed
 * along. writeToParcel and the Parcel constructor handle the ten fields in the same order.
 */
package hk.com.privirex.smart.infinitylifestyle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;

public class Store implements Parcelable {

    @SerializedName("branchId")
    private String branchId;
    @SerializedName("branchType")
    private String branchType;
    @SerializedName("region")
    private String region;
    @SerializedName("branchName")
    private String branchName;
    @SerializedName("address")
    private String address;
    @SerializedName("contactNumber")
    private String contactNumber;
    @SerializedName("storeHours")
    private String storeHours;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    private double distance;

    public Store() {
    }

    public String getBranchName() { return branchName; }

    public String getAddress() { return address; }

    public String getContactNumber() { return contactNumber; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public double getDistance() { return distance; }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    // Distance in metres, shown in km from 1000 m on; "-" when unknown
    public String getDistanceText() {
        String distanceText;
        // This is an exact zero check, so any nonzero value, however small, gets a number instead
        // of "-".
        if (distance == 0) {
            distanceText = "-";
        } else {
            // The pattern #.# keeps at most one decimal and drops a trailing zero, so 1534 m gives
            // "1.5 km" and 1000 m gives "1 km".
            DecimalFormat df = new DecimalFormat("#.#");
            if (distance >= 1000) {
                distanceText = String.format("%s km", df.format(distance / 1000));
            } else {
                // The cast truncates, so 999.9 m is shown as "999 m".
                distanceText = String.format("%d m", (int) distance);
            }
        }
        return distanceText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(branchId);
        out.writeString(branchType);
        out.writeString(region);
        out.writeString(branchName);
        out.writeString(address);
        out.writeString(contactNumber);
        out.writeString(storeHours);
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeDouble(distance);
    }

    protected Store(Parcel in) {
        branchId = in.readString();
        branchType = in.readString();
        region = in.readString();
        branchName = in.readString();
        address = in.readString();
        contactNumber = in.readString();
        storeHours = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        distance = in.readDouble();
    }

    public static final Parcelable.Creator<Store> CREATOR
            = new Parcelable.Creator<Store>() {
        @Override
        public Store createFromParcel(Parcel in) {
            return new Store(in);
        }

        @Override
        public Store[] newArray(int size) {
            return new Store[size];
        }
    };

}
