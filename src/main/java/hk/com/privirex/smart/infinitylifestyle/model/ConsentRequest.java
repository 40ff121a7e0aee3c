/*
 * Wraps the account-registered flag and the list of Consent items that Gson reads under
 * "isAccountRegistered" and "consentList", and carries them between Android components as a
 * Parcelable. The list is parcelled with writeTypedList, so each Consent is written by its own
 * writeToParcel and rebuilt through Consent.CREATOR.
 */
package hk.com.privirex.smart.infinitylifestyle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConsentRequest implements Parcelable {

    @SerializedName("isAccountRegistered")
    private boolean accountRegistered;
    @SerializedName("consentList")
    private List<Consent> consentList;

    public boolean isAccountRegistered() {
        return accountRegistered;
    }

    public void setAccountRegistered(boolean accountRegistered) {
        this.accountRegistered = accountRegistered;
    }

    // Moves the last "universal" consent to the front of the list
    public List<Consent> getConsentList() {
        // The match swaps places with the first entry rather than shifting the others, so [A, B,
        // U] becomes [U, B, A]. The type test ignores case, and index stays 0 when nothing
        // matches. The stored list itself is reordered on each call.
        int index = 0;
        for (int i = 0; i < consentList.size(); i++) {
            if (consentList.get(i).getType().equalsIgnoreCase("universal")) index = i;
        }
        if (index != 0) {
            Consent consent = consentList.get(0);
            consentList.set(0, consentList.get(index));
            consentList.set(index, consent);
        }
        return consentList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByte((byte) (accountRegistered ? 1 : 0));
        out.writeTypedList(consentList);
    }

    public static final Creator<ConsentRequest> CREATOR
            = new Creator<ConsentRequest>() {
        @Override
        public ConsentRequest createFromParcel(Parcel in) {
            return new ConsentRequest(in);
        }

        @Override
        public ConsentRequest[] newArray(int size) {
            return new ConsentRequest[size];
        }
    };

    public ConsentRequest() {}

    protected ConsentRequest(Parcel in) {
        accountRegistered = in.readByte() != 0;
        consentList = in.createTypedArrayList(Consent.CREATOR);
    }

}
