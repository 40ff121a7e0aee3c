/* Stand-in for the Maps SDK's marker (see com.google.android.gms.maps.GoogleMap). */
package com.google.android.gms.maps.model;

public class Marker {
    private final MarkerOptions options;
    private final Runnable showInfoWindow;

    /** Made by GoogleMap.addMarker, which shows the info window when asked. */
    public Marker(MarkerOptions options, Runnable showInfoWindow) {
        this.options = options;
        this.showInfoWindow = showInfoWindow;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void showInfoWindow() {
        showInfoWindow.run();
    }
}
