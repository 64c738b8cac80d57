package com.belvivel.mob.quameren;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import utils.AppConstants;
import utils.DatabaseQUAMEREN;
import utils.Utility;
import utils.YourPreference;

/**
 * Gives the device what a phone has and Robolectric leaves empty, runs the stub services on a
 * free port and points the app at them; resets the app's process-wide state after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;
    protected StubServer server;

    @Before
    public void setUpDevice() {
        app = RuntimeEnvironment.getApplication();
        prepareDevice(app);
        server = StubServer.start(0);
        AppConstants.BASE_URL = server.baseUrl();
        AppConstants.ATTENDANCE_URL = server.attendanceUrl();
    }

    static void prepareDevice(Application app) {
        ContentResolver resolver = app.getContentResolver();
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "5f3c2a9e81b04d77");
        Settings.Global.putInt(resolver, Settings.Global.AUTO_TIME, 1);
        // A device answers the moved-to-global AUTO_TIME under its System name too; Robolectric does not.
        Settings.System.putInt(resolver, Settings.System.AUTO_TIME, 1);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("Android/media/" + app.getPackageName());
    }

    @After
    public void resetProcessState() throws Exception {
        server.stop();
        Field db = DatabaseQUAMEREN.class.getDeclaredField("db");
        db.setAccessible(true);
        ((SQLiteDatabase) db.get(null)).close();
        db.set(null, null);
        Field preference = YourPreference.class.getDeclaredField("yourPreference");
        preference.setAccessible(true);
        preference.set(null, null);
        Field progress = Utility.class.getDeclaredField("progressDialog");
        progress.setAccessible(true);
        progress.set(null, null);
        FirebaseApp.clearInstancesForTest();
    }

    /** Runs the main looper until condition holds, as the device would while replies arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Starts the activity that from asked for, as the system would. */
    protected static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            fail("no activity was started");
        }
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The message of the newest dialog, once it shows. */
    protected static String dialogMessage() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    protected static void pressOk() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The preferences the project list leaves when ravi picks project 1001 under head 1. */
    protected void pickProject() {
        YourPreference preference = YourPreference.getInstance(app);
        preference.saveDataString("UserID", "2");
        preference.saveDataString("ProjAAID", "1001");
        preference.saveDataString("obsId", "11001");
        preference.saveDataString("projectName", "Alder River Bridge");
    }

    /** Signs in through the sign-in screen and waits for the next screen to be started. */
    protected LoginActivity signIn(String name, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, in.quameren.mobileinspector.R.id.emailEditText, name);
        type(login, in.quameren.mobileinspector.R.id.passwordEditText, password);
        login.findViewById(in.quameren.mobileinspector.R.id.btnSignIn).performClick();
        return login;
    }
}
