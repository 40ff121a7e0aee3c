/*
 * Represents an event that users can register for, with its display messages, status fields and a
 * list of Requirement entries. Gson deserializes it, and Android components pass it to each other
 * as a Parcelable. writeToParcel and the Parcel constructor walk the sixteen fields in one fixed
 * order. The requirements list nests each Requirement's own parcel format through writeTypedList
 * and Requirement.CREATOR. Only getBannerUrl derives a value, by prefixing the stored banner path
 * with the API base URL.
 */
package hk.com.privirex.smart.infinitylifestyle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;

import java.util.List;

public class Event implements Parcelable {

    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("successMessage")
    private String successMessage;
    @SerializedName("alreadyRegisteredMessage")
    private String alreadyRegisteredMessage;
    @SerializedName("footer")
    private String footer;
    @SerializedName("bannerUrl")
    private String bannerUrl;
    @SerializedName("declinedMessage")
    private String declinedMessage;
    @SerializedName("status")
    private String status;
    @SerializedName("reservationStatus")
    private String reservationStatus;
    @SerializedName("confirmMessage")
    private String confirmMessage;
    @SerializedName("type")
    private String type;
    /**
     * id and dateCreated are longs, and both are parcelled with writeLong right after the twelve
     * string fields.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("dateCreated")
    private long dateCreated;
    @SerializedName("active")
    private boolean active;
    @SerializedName("requirements")
    private List<Requirement> requirements;

    public Event() {
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public String getAlreadyRegisteredMessage() {
        return alreadyRegisteredMessage;
    }

    public String getFooter() {
        return footer;
    }

    /**
     * Joins ApiClient's base URL, the literal "/images" and the stored bannerUrl without adding a
     * separator. A bannerUrl of "/b.png" therefore gives base + "/images/b.png", and a null
     * bannerUrl is concatenated as the text "null".
     */
    public String getBannerUrl() {
        return ApiClient.getBaseUrl() + "/images" + bannerUrl;
    }

    public String getDeclinedMessage() {
        return declinedMessage;
    }

    public String getStatus() {
        return status;
    }

    public String getReservationStatus() {
        return reservationStatus;
    }

    public String getConfirmMessage() {
        return confirmMessage;
    }

    public String getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public List<Requirement> getRequirements() {
        return requirements;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(description);
        out.writeString(imgUrl);
        out.writeString(successMessage);
        out.writeString(alreadyRegisteredMessage);
        out.writeString(footer);
        out.writeString(bannerUrl);
        out.writeString(declinedMessage);
        out.writeString(status);
        out.writeString(reservationStatus);
        out.writeString(confirmMessage);
        out.writeString(type);
        out.writeLong(id);
        out.writeLong(dateCreated);
        out.writeByte((byte) (active ? 1 : 0));
        // writeTypedList writes the list size followed by each Requirement through its own
        // writeToParcel, and createTypedArrayList in the constructor reverses this.
        out.writeTypedList(requirements);
    }

    protected Event(Parcel in) {
        name = in.readString();
        description = in.readString();
        imgUrl = in.readString();
        successMessage = in.readString();
        alreadyRegisteredMessage = in.readString();
        footer = in.readString();
        bannerUrl = in.readString();
        declinedMessage = in.readString();
        status = in.readString();
        reservationStatus = in.readString();
        confirmMessage = in.readString();
        type = in.readString();
        id = in.readLong();
        dateCreated = in.readLong();
        active = in.readByte() != 0;
        // Reading the list needs Requirement.CREATOR, which rebuilds each entry with the protected
        // Requirement(Parcel) constructor.
        requirements = in.createTypedArrayList(Requirement.CREATOR);
    }

    public static final Creator<Event> CREATOR
            = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    /**
     * Describes one condition attached to an event: an id, a name, a type string and a list of
     * string options. It is parcelled as a long, two strings and a string list.
     */
    public static class Requirement implements Parcelable {
        @SerializedName("id")
        private long id;
        @SerializedName("name")
        private String name;
        @SerializedName("type")
        private String type;
        @SerializedName("options")
        private List<String> options;

        public Requirement() {}

        public long getId() {return id;}
        public String getName() {return name;}
        public String getType() {return type;}
        public List<String> getOptions() {return options;}

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int i) {
            // The order long, string, string, string list must match the reads in
            // Requirement(Parcel).
            out.writeLong(id);
            out.writeString(name);
            out.writeString(type);
            out.writeStringList(options);
        }

        protected Requirement(Parcel in) {
            id = in.readLong();
            name = in.readString();
            type = in.readString();
            // createStringArrayList pairs with writeStringList in writeToParcel and returns a new
            // ArrayList holding the options.
            options = in.createStringArrayList();
        }

        public static final Parcelable.Creator<Requirement> CREATOR
                = new Parcelable.Creator<Requirement>() {
            @Override
            public Requirement createFromParcel(Parcel in) {
                return new Requirement(in);
            }

            @Override
            public Requirement[] newArray(int size) {
                return new Requirement[size];
            }
        };
    }

}
