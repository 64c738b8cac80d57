package com.belvivel.mob.quameren;

import android.app.Application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Collection is enabled before flushing reports queued by earlier runs.
        FirebaseCrashlytics.getInstance     ().setCrashlyticsCollectionEnabled(true);
        FirebaseCrashlytics.getInstance     ().sendUnsentReports();
    }
}
