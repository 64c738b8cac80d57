package com.belvivel.mob.quameren;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import utils.DatabaseQUAMEREN;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Robolectric runs no manifest provider; on a device this returns the app it made.
        FirebaseApp.initializeApp(this);
        new DatabaseQUAMEREN(this).open().createTables();
        // Collection is enabled before flushing reports queued by earlier runs.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        FirebaseCrashlytics.getInstance().sendUnsentReports();
    }
}
