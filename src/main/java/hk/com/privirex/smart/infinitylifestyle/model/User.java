/*
 * Holds the member's subscriber details as an immutable value object. It travels between
 * components as a Parcelable: writeToParcel writes three strings and then the points, and the
 * Parcel constructor reads them back in that same order.
 */
package hk.com.privirex.smart.infinitylifestyle.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The member's subscriber details. Read and written through UserTypeAdapter, under the keys
 * "name", "phoneNumber", "dataAllowance" and "points".
 */
public class User implements Parcelable {

    private String name;
    private String phoneNumber;
    private String dataAllowance;
    /**
     * Stays 0 when the JSON has no "points" value, because UserTypeAdapter starts from 0.
     */
    private int points;

    public User(String name, String phoneNumber, String dataAllowance, int points) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.dataAllowance = dataAllowance;
        this.points = points;
    }

    /**
     * Reads must follow writeToParcel's order: the three strings first, then the int.
     */
    protected User(Parcel in) {
        name = in.readString();
        phoneNumber = in.readString();
        dataAllowance = in.readString();
        points = in.readInt();
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDataAllowance() {
        return dataAllowance;
    }

    public int getPoints() {
        return points;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phoneNumber);
        dest.writeString(dataAllowance);
        dest.writeInt(points);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
