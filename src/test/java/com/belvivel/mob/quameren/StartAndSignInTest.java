/*
 * Robolectric tests of app start and sign-in: the launcher is LoginActivity, the local database
 * has its tables, and sign-in sends users by role. Admin goes to InspectionActivity with the admin
 * master tables filled, while a plain user goes to SelfieActivity. The database can be reopened
 * after closing, and each input or network failure shows its own dialog. The tests use
 * AppTestBase's signIn, waitFor and dialogMessage helpers against the stub server.
 */
package com.belvivel.mob.quameren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashSet;
import java.util.Set;

import utils.DatabaseQUAMEREN;
import utils.YourPreference;

public class StartAndSignInTest extends AppTestBase {

    @Test
    public void launcherIsSignInWithTablesMade() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        Set<String> tables = new HashSet<>();
        // sqlite_master lists every table the helper created; containsAll below allows extra
        // tables.
        Cursor cursor = DatabaseQUAMEREN.query("SELECT name FROM sqlite_master WHERE type = 'table'");
        for (boolean more = cursor.moveToFirst(); more; more = cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        assertTrue(tables.containsAll(Set.of("CircleAdmin", "ProjectM", "ImageMaster", "ObservationDetails",
                "BridgeObservation", "DailyInspectionReport")));
    }

    @Test
    public void adminReachesHomeWithAdminMasterData() {
        LoginActivity login = signIn("admin", "admin123");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(InspectionActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Row counts expected from the admin master data the stub server returns for admin.
        assertEquals(2, count("CircleAdmin"));
        assertEquals(3, count("DivisionAdmin"));
        assertEquals(4, count("DistrictAdmin"));
    }

    @Test
    public void plainUserReachesSelfie() {
        LoginActivity login = signIn("ravi", "ravi123");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(SelfieActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, count("District"));
        // After sign-in the password is expected not to be kept in preferences.
        assertEquals("", YourPreference.getInstance(app).getData("password"));
    }

    @Test
    public void closedDatabaseOpensAgain() {
        DatabaseQUAMEREN database = new DatabaseQUAMEREN(app);
        database.close();
        // Reopening after close must leave queries working, shown by the count on an empty table.
        assertFalse(database.Isopen());
        database.open();
        assertEquals(0, count("ImageMaster"));
    }

    @Test
    public void signInErrors() {
        signIn("", "x");
        assertEquals("Please enter your user name", dialogMessage());
        // Clearing the latest dialog makes each following dialogMessage read only the new
        // failure's dialog.
        ShadowAlertDialog.reset();
        signIn("ravi", "");
        assertEquals("Please enter your password", dialogMessage());
        ShadowAlertDialog.reset();
        signIn("ravi", "wrong");
        assertEquals("Invalid username or password", dialogMessage());
        ShadowAlertDialog.reset();
        // With the server stopped the request cannot complete, which the app reports as a timeout.
        server.stop();
        signIn("ravi", "ravi123");
        assertEquals("Time out ! Please Retry", dialogMessage());
        ShadowAlertDialog.reset();
        // With no active network the app refuses before sending anything, giving a different
        // message than the timeout.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        signIn("ravi", "ravi123");
        assertEquals("please connect to Internet", dialogMessage());
    }

    /**
     * The table name is concatenated into the SQL, so it must be a plain table name.
     */
    private static int count(String table) {
        Cursor cursor = DatabaseQUAMEREN.query("SELECT COUNT(*) FROM " + table);
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }
}
