// Stand-in for Google Play services' LocationCallback (part of the location stand-in): receives
// the fixes FusedLocationProviderClient gets from the platform LocationManager.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
