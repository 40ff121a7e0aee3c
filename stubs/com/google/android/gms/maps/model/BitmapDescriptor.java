/* Stand-in for the Maps SDK's marker icon (see com.google.android.gms.maps.GoogleMap). */
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
