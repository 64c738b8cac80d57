// Stand-in for Google Play services' LocationServices entry point (part of the location
// stand-in): every API here is served by the platform LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public final class LocationServices {

    public static final Api API = new Api("LocationServices.API");
    public static final LastLocationApi FusedLocationApi = new LastLocationApi();
    public static final SettingsCheckApi SettingsApi = new SettingsCheckApi();

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }

    public static final class LastLocationApi {

        private LastLocationApi() {
        }

        /** The newest last-known fix among the enabled providers, or null. */
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager manager = (LocationManager) client.getContext()
                    .getSystemService(Context.LOCATION_SERVICE);
            Location newest = null;
            // Unlike the fused provider, this only takes the newest last-known fix by time from
            // the enabled platform providers.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return newest;
        }
    }

    public static final class SettingsCheckApi {

        private SettingsCheckApi() {
        }

        public PendingResult<LocationSettingsResult> checkLocationSettings(
                GoogleApiClient client, LocationSettingsRequest request) {
            return new PendingResult<>(LocationSettingsResult.check(client.getContext()));
        }
    }
}
