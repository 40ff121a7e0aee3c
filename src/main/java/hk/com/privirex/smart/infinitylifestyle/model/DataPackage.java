/*
 * Describes a purchasable data package, including its nested Type, as Gson reads it from JSON, and
 * lets it travel between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the nine fields in the same order and with matching calls. The Type is
 * written with writeParcelable and read back using Type's class loader. The static
 * storageDirectory is a path built once from the external storage root plus "/infinity".
 */
package hk.com.privirex.smart.infinitylifestyle.model;

import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataPackage implements Parcelable {

    /**
     * This value is computed when the class is first loaded, so it reflects the external storage
     * path at that moment. Because it is static, it is neither parcelled nor touched by Gson
     * deserialization.
     */
    public static final String storageDirectory = Environment.getExternalStorageDirectory().getPath() + "/infinity";

    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("keyword")
    private String keyword;
    @SerializedName("price")
    private int price;
    @SerializedName("icon")
    private String icon;
    @SerializedName("accessCodes")
    private List<String> accessCodes;
    @SerializedName("renewable")
    private boolean renewable;
    @SerializedName("promoId")
    private int promoId;
    @SerializedName("type")
    private Type type;

    public String getName() {return name;}
    public String getDescription() {return description;}
    public String getKeyword() {return keyword;}
    public int getPrice() {return price;}
    public List<String> getAccessCodes() {return accessCodes;}
    public int getPromoId() {return promoId;}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(description);
        out.writeString(keyword);
        out.writeInt(price);
        out.writeString(icon);
        out.writeStringList(accessCodes);
        // The flag is stored as one byte, 1 for true and 0 for false, which matches readByte() !=
        // 0 in the constructor.
        out.writeByte((byte) (renewable ? 1 : 0));
        out.writeInt(promoId);
        // writeParcelable records Type's class name ahead of its fields. That is why the reader
        // passes a class loader to readParcelable instead of calling Type.CREATOR directly.
        out.writeParcelable(type, flags);
    }

    public DataPackage() {}

    protected DataPackage(Parcel in) {
        name = in.readString();
        description = in.readString();
        keyword = in.readString();
        price = in.readInt();
        icon = in.readString();
        accessCodes = in.createStringArrayList();
        renewable = in.readByte() != 0;
        promoId = in.readInt();
        type = in.readParcelable(Type.class.getClassLoader());
    }

    public static final Creator<DataPackage> CREATOR
            = new Creator<DataPackage>() {
        @Override
        public DataPackage createFromParcel(Parcel in) {
            return new DataPackage(in);
        }

        @Override
        public DataPackage[] newArray(int size) {
            return new DataPackage[size];
        }
    };

    /**
     * Holds a package category as three JSON fields, parcelled in the order id, name, order on
     * both the write and read side.
     */
    public static class Type implements Parcelable {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("order")
        private String order;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(id);
            out.writeString(name);
            out.writeString(order);
        }

        public Type() {}

        protected Type(Parcel in) {
            id = in.readInt();
            name = in.readString();
            order = in.readString();
        }

        public static final Creator<Type> CREATOR
                = new Creator<Type>() {
            @Override
            public Type createFromParcel(Parcel in) {
                return new Type(in);
            }

            @Override
            public Type[] newArray(int size) {
                return new Type[size];
            }
        };
    }

}
