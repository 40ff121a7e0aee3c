/*
 * Holds usage charge texts for a region and country, covering calls, SMS and data, plus a nested
 * special data charge and a spiel string, all read from JSON by Gson. The rates are kept as
 * strings, so any formatting is exactly as it appears in the JSON.
 */
package hk.com.privirex.smart.infinitylifestyle.model;

import com.google.gson.annotations.SerializedName;

public class UsageCharges {

    @SerializedName("region")
    private String region;
    @SerializedName("country")
    private String country;
    @SerializedName("outgoingCalls")
    private String outgoingCalls;
    @SerializedName("incomingCalls")
    private String incomingCalls;
    @SerializedName("outgoingSms")
    private String outgoingSms;
    @SerializedName("incomingSms")
    private String incomingSms;
    @SerializedName("dataCharges")
    private String dataCharges;
    @SerializedName("special")
    private SpecialCharges special;
    @SerializedName("spiel")
    private String spiel;

    public String getRegion() { return region; }

    public String getCountry() { return country; }

    public String getOutgoingCalls() { return outgoingCalls; }

    public String getIncomingCalls() { return incomingCalls; }

    public String getOutgoingSms() { return outgoingSms; }

    public String getIncomingSms() { return incomingSms; }

    public String getDataCharges() { return dataCharges; }

    /**
     * Reads through the nested special object. If the JSON had no "special" key, that field is
     * null and this call throws NullPointerException.
     */
    public String getSpecialDataCharges() {
        return special.getDataCharges();
    }

    public String getSpiel() { return spiel; }

    public static class SpecialCharges {
        @SerializedName("dataCharges")
        private String dataCharges;

        public String getDataCharges() {
            return dataCharges;
        }
    }

}
