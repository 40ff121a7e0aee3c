/*
 * Stand-in for the Maps SDK's map (see SupportMapFragment). It draws no tiles and moves no camera;
 * it shows a marker's info window, built by the info-window adapter, in the fragment's frame.
 */
package com.google.android.gms.maps;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final FrameLayout frame;
    private final UiSettings uiSettings = new UiSettings();
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(FrameLayout frame) {
        this.frame = frame;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker[] marker = new Marker[1];
        marker[0] = new Marker(options, new Runnable() {
            @Override
            public void run() {
                showInfoWindow(marker[0]);
            }
        });
        return marker[0];
    }

    /**
     * Calls onFinish at once without moving any camera; the SDK animates over durationMs first.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        if (callback != null) {
            callback.onFinish();
        }
    }

    private void showInfoWindow(Marker marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        frame.removeAllViews();
        // No adapter or two null views leave the frame empty; the SDK would show its default
        // title-and-snippet window.
        if (window != null) {
            frame.addView(window);
        }
    }
}
