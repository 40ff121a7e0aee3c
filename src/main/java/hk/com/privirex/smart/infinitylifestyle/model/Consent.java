/*
 * Models one consent item that Gson deserializes and that Android components pass to each other as
 * a Parcelable. The preference string holds the consent state. setAccepted writes "Y" or "N",
 * isAccepted tests for an exact "Y", and getPreference turns the literal text "null" into "N". The
 * Parcel constructor reads the six strings back in the same order that writeToParcel writes them.
 */
package hk.com.privirex.smart.infinitylifestyle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Consent implements Parcelable {

    @SerializedName("type")
    private String type;
    @SerializedName("preference")
    private String preference;
    @SerializedName("channel")
    private String channel;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("date")
    private String date;

    /**
     * The match is case-sensitive, so "y" or any value other than "Y" counts as not accepted.
     */
    public boolean isAccepted() {
        return preference.equals("Y");
    }

    public void setAccepted(boolean accepted) {
        preference = accepted ? "Y" : "N";
    }

    public String getType() {
        return type;
    }

    // A "null" or "N" preference is reported as "N"
    public String getPreference() {
        return (!preference.equals("null") && !preference.equals("N")) ? preference : "N";
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(type);
        out.writeString(preference);
        out.writeString(channel);
        out.writeString(title);
        out.writeString(description);
        out.writeString(date);
    }

    public static final Parcelable.Creator<Consent> CREATOR
            = new Parcelable.Creator<Consent>() {
        @Override
        public Consent createFromParcel(Parcel in) {
            return new Consent(in);
        }

        @Override
        public Consent[] newArray(int size) {
            return new Consent[size];
        }
    };

    public Consent() {}

    protected Consent(Parcel in) {
        type = in.readString();
        preference = in.readString();
        channel = in.readString();
        title = in.readString();
        description = in.readString();
        date = in.readString();
    }

}
