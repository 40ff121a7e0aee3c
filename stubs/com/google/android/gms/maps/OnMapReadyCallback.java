/* Stand-in for the Maps SDK's map callback (see SupportMapFragment). */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
