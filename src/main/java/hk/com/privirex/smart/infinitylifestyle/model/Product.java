/*
 * Holds a product with a point cost as Gson reads it from JSON, and offers getters only.
 * getCleanDescription strips a parenthesised points count out of the description text.
 */
package hk.com.privirex.smart.infinitylifestyle.model;

import com.google.gson.annotations.SerializedName;

public class Product {

    @SerializedName("productCode")
    private String productCode;
    @SerializedName("description")
    private String description;
    @SerializedName("longDescription")
    private String longDescription;
    @SerializedName("productImagePath")
    private String productImagePath;
    @SerializedName("numPoints")
    private int numPoints;

    public String getProductCode() {
        return productCode;
    }

    public String getDescription() {
        return description;
    }

    // Description without a points suffix such as "(100 pts)" or "(5 points.)"
    public String getCleanDescription() {
        // The match is case-sensitive and removes every occurrence, but not the space before it.
        // For example, "Mug (100 pts)" becomes "Mug " with a trailing space.
        String regex = "\\( *\\d+ *p(?:oin)?ts?\\.? *\\)";
        return description.replaceAll(regex, "");
    }

    public String getLongDescription() {
        return longDescription;
    }

    public String getProductImagePath() {
        return productImagePath;
    }

    public int getNumPoints() {
        return numPoints;
    }

}
