/*
 * Robolectric tests for the selfie step that follows sign-in for a plain user: taking a camera
 * picture, uploading it, and the rule that a selfie taken within the last 24 hours can be reused.
 * Each test drives the screen through clicks and a faked camera result. It then checks three
 * things: the upload the stub server recorded in server.selfies, the "SavedResponse" preferences
 * the app keeps, and the next activity started. Sign-in, activity start, waiting and dialog
 * helpers, along with the shared app and server fields, come from AppTestBase.
 */
package com.belvivel.mob.quameren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import in.quameren.mobileinspector.R;
import utils.AppConstants;
import utils.CommonMethods;

/**
 * Native graphics makes Bitmap encoding and BitmapFactory decoding work on real pixels, so the
 * decoded width of the uploaded image is meaningful.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelfieTest extends AppTestBase {

    /**
     * Full path for user ravi: sign-in, then selfie, then upload, then the success dialog;
     * confirming that dialog opens InspectionActivity.
     */
    @Test
    public void selfieIsUploadedKeptAndLeadsToInspection() throws Exception {
        LoginActivity login = signIn("ravi", "ravi123");
        // Sign-in finishes asynchronously, so the test waits until an activity start is queued
        // before following it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity selfie = follow(login);
        takeSelfieAndSubmit(selfie);

        assertEquals("Selfie Uploaded Successfully", dialogMessage());
        JSONObject kept = server.selfies.get(0);
        assertEquals("2", kept.getString("UserId"));
        byte[] image = Base64.decode(kept.getString("FrontImage"), Base64.DEFAULT);
        // The camera returned a 90x160 bitmap, so a width of 720 shows the app enlarges the
        // picture before encoding it.
        assertEquals(720, BitmapFactory.decodeByteArray(image, 0, image.length).getWidth());
        SharedPreferences saved = app.getSharedPreferences("SavedResponse", 0);
        // The preferences must hold the same upload time and Base64 image that were sent, since
        // the 24-hour reuse check reads UploadedAt.
        assertEquals(kept.getString("UploadDt"), saved.getString("UploadedAt", ""));
        assertEquals(kept.getString("FrontImage"), saved.getString("SelfiePath", ""));
        // InspectionActivity is started only after the success dialog is confirmed.
        pressOk();
        assertEquals(InspectionActivity.class.getName(), shadowOf(selfie).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Covers three cases: refusal without a picture, reuse of a recent selfie (positive button),
     * and a retake (negative button).
     */
    @Test
    public void noSelfieIsRefusedAndOneWithin24HoursIsReused() throws Exception {
        Activity first = start(SelfieActivity.class);
        first.findViewById(R.id.submitBtn).performClick();
        assertEquals("please take your selfie before proceed.!", dialogMessage());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        CommonMethods common = new CommonMethods(app);
        // These two cases fix the boundary: 23h59m59s apart gives 1000, exactly 24 hours gives 0.
        assertEquals(1000, common.findDifference("2024-03-10 10:00:00", "2024-03-11 09:59:59"));
        assertEquals(0, common.findDifference("2024-03-10 10:00:00", "2024-03-11 10:00:00"));
        // One minute ago, in the same pattern the app compares, so it falls inside the 24-hour
        // window.
        String uploadedAt = format.format(new Date(System.currentTimeMillis() - 60000));
        // commit writes synchronously, so the activity started next already sees the value.
        app.getSharedPreferences("SavedResponse", 0).edit().putString("UploadedAt", uploadedAt).commit();
        Activity again = start(SelfieActivity.class);
        again.findViewById(R.id.submitBtn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // startsWith is used because the dialog text continues after the timestamp.
        assertTrue(message, message.startsWith("Selfie is alredy taken at " + uploadedAt));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the button click before the started
        // activity is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(InspectionActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        Activity retake = start(SelfieActivity.class);
        retake.findViewById(R.id.submitBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SelfieActivity.class.getName(), shadowOf(retake).getNextStartedActivity().getComponent().getClassName());
        // Exactly one activity start is expected from the retake choice.
        assertNull(shadowOf(retake).getNextStartedActivity());
        // A retake clears UploadedAt, so the next submit no longer offers reuse.
        assertEquals("", app.getSharedPreferences("SavedResponse", 0).getString("UploadedAt", ""));
    }

    @Test
    public void replyWithoutSelfieFieldsIsReportedAsFailure() {
        // ATTENDANCE_URL is static, so this points every later upload in the process at an
        // endpoint whose reply lacks the selfie fields.
        AppConstants.ATTENDANCE_URL = server.baseUrl() + "/changePassword";
        takeSelfieAndSubmit(start(SelfieActivity.class));
        assertEquals("Failed to Submit data please try again!", dialogMessage());
        // A failed upload must not record an upload time.
        assertEquals("", app.getSharedPreferences("SavedResponse", 0).getString("UploadedAt", ""));
    }

    /**
     * Grants the camera permission first, so the camera button starts the capture intent at once.
     * It then answers that intent with a 90x160 bitmap in the "data" extra, as a thumbnail capture
     * returns, and presses submit.
     */
    private void takeSelfieAndSubmit(Activity selfie) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        selfie.findViewById(R.id.btn_camera).performClick();
        Intent camera = shadowOf(selfie).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        shadowOf(selfie).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888)));
        selfie.findViewById(R.id.submitBtn).performClick();
    }
}
