/* Stand-in for Play services' location listener (see FusedLocationProviderApi). */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
