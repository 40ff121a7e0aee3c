/* Stand-in for the Maps SDK's marker icon factory (see com.google.android.gms.maps.GoogleMap). */
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
