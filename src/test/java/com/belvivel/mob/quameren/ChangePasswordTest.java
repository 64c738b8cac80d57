/*
 * Drives the change-password screen, reached from the home menu, against the server AppTestBase
 * starts. One test accepts a change, checks that the session preferences are cleared, and checks
 * that the new password then signs in. The other checks that a mismatched or too-short new
 * password only shows a toast and never reaches the confirm dialog.
 */
package com.belvivel.mob.quameren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import in.quameren.mobileinspector.R;
import utils.YourPreference;

public class ChangePasswordTest extends AppTestBase {

    @Test
    public void changedPasswordEndsSessionAndSignsInAfterwards() {
        Activity screen = openChangePassword();
        type(screen, R.id.et_old_password, "ravi123");
        type(screen, R.id.et_new_password, "ravi456");
        type(screen, R.id.et_confirm_new_password, "ravi456");
        screen.findViewById(R.id.btn_change).performClick();
        // The confirm dialog must show before the change goes ahead; pressing OK continues to the
        // request.
        assertEquals(" Do you want to change your password. ?", dialogMessage());
        pressOk();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // An empty UserID shows the session was cleared, since getData gives "" for a key that is
        // not stored.
        assertEquals("", YourPreference.getInstance(app).getData("UserID"));

        LoginActivity login = signIn("ravi", "ravi456");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(SelfieActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mismatchedOrShortNewPasswordIsRefused() {
        Activity screen = openChangePassword();
        type(screen, R.id.et_old_password, "ravi123");
        // Clears the dialog left over from sign-in, so the assertNull below sees only dialogs
        // raised by these clicks.
        ShadowAlertDialog.reset();
        for (String[] entry : new String[][] {{"ravi456", "ravi457"}, {"ab", "ab"}}) {
            ShadowToast.reset();
            type(screen, R.id.et_new_password, entry[0]);
            type(screen, R.id.et_confirm_new_password, entry[1]);
            screen.findViewById(R.id.btn_change).performClick();
            // Both cases, a differing confirmation and a two-letter password, must give this same
            // toast text.
            assertEquals("New Password not matched with the Confirm New password", ShadowToast.getTextOfLatestToast());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    /** Signs in, then opens the screen from the home menu. */
    private Activity openChangePassword() {
        LoginActivity login = signIn("ravi", "ravi123");
        // Consumes the activity that sign-in started without building it. The home screen is then
        // started directly.
        waitFor(() -> shadowOf(login).getNextStartedActivity() != null);
        Activity home = start(InspectionActivity.class);
        shadowOf(home).clickMenuItem(R.id.setting);
        return follow(home);
    }
}
