/*
 * Requests one location update from the network provider when it is enabled, otherwise from GPS,
 * and passes the fix to the callback as a GPSCoordinates pair. When neither provider is enabled,
 * no request is made and the callback is never called.
 */
package utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Asks the platform LocationManager for one fix, from the network provider when it is on, else
 * from GPS.
 */
public class SingleShotLocationProvider {

    public interface LocationCallback {
        void onNewLocationAvailable(GPSCoordinates location);
    }

    public static void requestSingleUpdate(Context context, final LocationCallback callback) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        // Re-checks the chosen provider, so if network is off and GPS is off too, nothing is
        // requested.
        if (locationManager.isProviderEnabled(provider)) {
            // A null Looper makes the platform deliver the fix on the calling thread's looper, so
            // the caller needs a thread with a Looper. Missing location permission throws
            // SecurityException, which is not caught here.
            locationManager.requestSingleUpdate(provider, location -> callback.onNewLocationAvailable(
                    new GPSCoordinates(location.getLatitude(), location.getLongitude())), null);
        }
    }

    public static class GPSCoordinates {
        public double latitude;
        public double longitude;

        public GPSCoordinates(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        public String toString() {
            return "Lat: " + latitude + ", Long: " + longitude;
        }
    }
}
