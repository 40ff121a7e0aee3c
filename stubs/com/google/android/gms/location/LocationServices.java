/* Stand-in for Play services' location entry points (see FusedLocationProviderApi). */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public class LocationServices {
    public static final Api<?> API = new Api<Object>();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
}
