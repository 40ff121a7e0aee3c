/* Stand-in for the Maps SDK's camera move (see GoogleMap, which moves no camera). */
package com.google.android.gms.maps;

public class CameraUpdate {
}
