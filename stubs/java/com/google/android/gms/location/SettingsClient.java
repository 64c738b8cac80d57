// Stand-in for Google Play services' SettingsClient (part of the location stand-in): checks the
// platform LocationManager's providers and answers with a Task.
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SettingsClient {

    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    /** Succeeds when GPS or network location is on; else fails with a ResolvableApiException. */
    public Task<LocationSettingsResult> checkLocationSettings(LocationSettingsRequest request) {
        LocationSettingsResult result = LocationSettingsResult.check(context);
        TaskCompletionSource<LocationSettingsResult> source = new TaskCompletionSource<>();
        if (result.getStatus().isSuccess()) {
            source.setResult(result);
        } else {
            source.setException(new ResolvableApiException(result.getStatus()));
        }
        return source.getTask();
    }
}
