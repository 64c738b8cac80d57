// Stand-in for Google Play services' FusedLocationProviderClient (part of the location
// stand-in): listens to the platform LocationManager's GPS and network providers and hands each
// fix to the LocationCallback.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class FusedLocationProviderClient {

    private static final String[] PROVIDERS =
            {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /**
     * Registers one listener on each GPS/network provider the device has. A provider that is
     * off at this moment starts delivering once it is switched on. A missing location
     * permission fails the returned Task instead of throwing.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request,
                                             final LocationCallback callback, Looper looper) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        LocationManager manager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationListener listener = location -> callback.onLocationResult(new LocationResult(location));
        try {
            for (String provider : PROVIDERS) {
                if (manager.getAllProviders().contains(provider)) {
                    manager.requestLocationUpdates(provider, request.getInterval(), 0f,
                            listener, looper);
                }
            }
            listeners.put(callback, listener);
            source.setResult(null);
        } catch (SecurityException | IllegalArgumentException e) {
            manager.removeUpdates(listener);
            source.setException(e);
        }
        return source.getTask();
    }

    /** Stops the fixes that requestLocationUpdates registered for callback. */
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }
}
