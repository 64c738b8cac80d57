/*
 * Reads the last known fixes of the GPS and network providers once, at construction, and keeps the
 * coordinates of the more recent one; it never requests new updates. canGetLocation reports
 * whether either provider was enabled, so it can be true while latitude and longitude are still
 * 0.0 because neither provider had a cached fix.
 */
package utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * The newest fix that the platform LocationManager holds from the GPS or network provider.
 */
public class GpsTracker {

    private final Context context;
    /**
     * Set as soon as either provider is enabled, even if that provider has no fix.
     */
    private boolean canGetLocation;
    private double latitude;
    private double longitude;

    public GpsTracker(Context context) {
        this.context = context;
        getLocation();
    }

    private void getLocation() {
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location newest = null;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.isProviderEnabled(provider)) {
                    canGetLocation = true;
                    Location location = locationManager.getLastKnownLocation(provider);
                    // Comparing fix times lets a newer network fix win over an older GPS fix; on
                    // equal times the GPS fix, checked first, is kept.
                    if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                        newest = location;
                    }
                }
            }
            if (newest != null) {
                latitude = newest.getLatitude();
                longitude = newest.getLongitude();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Asks the user to turn location on, and opens the location settings on Settings.
     */
    public void showSettingsAlert() {
        // Settings opens the platform location settings from this context, and Cancel only closes
        // the dialog.
        new AlertDialog.Builder(context)
                .setTitle("GPS settings")
                .setMessage("GPS is not enabled. Do you want to go to the settings menu?")
                .setPositiveButton("Settings", (dialog, which) ->
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .show();
    }
}
