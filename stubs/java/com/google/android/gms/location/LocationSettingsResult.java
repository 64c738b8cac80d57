// Stand-in for Google Play services' LocationSettingsResult (part of the location stand-in):
// success when the platform LocationManager has GPS or network location on, otherwise a
// resolvable status that opens the system location settings.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class LocationSettingsResult implements Result {

    private final Status status;
    private final LocationSettingsStates states;

    private LocationSettingsResult(Status status, LocationSettingsStates states) {
        this.status = status;
        this.states = states;
    }

    static LocationSettingsResult check(Context context) {
        LocationManager manager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager != null
                && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        Status status;
        if (gps || network) {
            status = new Status(CommonStatusCodes.SUCCESS);
        } else {
            // With both providers off, the resolution here opens the system location settings
            // screen, whereas Play services resolves with its own dialog to turn location on.
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            PendingIntent resolution = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            status = new Status(CommonStatusCodes.RESOLUTION_REQUIRED,
                    "Location is turned off", resolution);
        }
        return new LocationSettingsResult(status, new LocationSettingsStates(gps, network));
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public LocationSettingsStates getLocationSettingsStates() {
        return states;
    }
}
