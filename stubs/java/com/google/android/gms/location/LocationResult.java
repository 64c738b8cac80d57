// Stand-in for Google Play services' LocationResult (part of the location stand-in): wraps one
// platform LocationManager fix.
package com.google.android.gms.location;

import android.location.Location;

public final class LocationResult {

    private final Location location;

    LocationResult(Location location) {
        this.location = location;
    }

    public Location getLastLocation() {
        return location;
    }
}
