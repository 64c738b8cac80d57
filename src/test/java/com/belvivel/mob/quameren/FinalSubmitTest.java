/*
 * Exercises the final Submit of MainActivity for one observation, ObservationID 11001.
 * submitObservation seeds the session preferences, a Foundation photo in ImageMaster and an
 * ObservationDetails row pointing at a video path. It then takes a selfie through the camera
 * result and presses Submit. The tests compare what the server recorded with what stays in the
 * local tables. A successful send clears the rows and the saved UploadedAt value, a failed video
 * upload keeps the rows, and a refused or offline submit leaves the observation in
 * BridgeObservation.
 */
package com.belvivel.mob.quameren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import in.quameren.mobileinspector.R;
import utils.DatabaseQUAMEREN;
import utils.YourPreference;

/**
 * Native graphics make BitmapFactory really encode and decode the JPEG, so the width check on the
 * sent photo reads real pixels.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinalSubmitTest extends AppTestBase {

    /**
     * The bytes written as walk.mp4; the server must receive exactly these as the clip.
     */
    private final byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};

    @Test
    public void observationIsSentWithVideoAndClearedLocally() throws Exception {
        // Stores an UploadedAt value that a successful submit is expected to wipe.
        app.getSharedPreferences("SavedResponse", 0).edit().putString("UploadedAt", "2026-12-17 09:00:00").commit();
        submitObservation("1001", "walk.mp4");
        assertEquals("Successfully Uploaded your details.", dialogMessage().trim());
        JSONObject sent = server.observations.get(0);
        assertEquals("2", sent.getString("UserID"));
        assertEquals("1001", sent.getString("ProjAAID"));
        // The photo travels as Base64 inside the Foundation array. Decoding it back to a
        // 64-pixel-wide bitmap shows that the stored 64x48 JPEG was the one sent.
        byte[] picture = Base64.decode(sent.getJSONArray("Foundation").getJSONObject(0).getString("ImagePath"), Base64.DEFAULT);
        assertEquals(64, BitmapFactory.decodeByteArray(picture, 0, picture.length).getWidth());
        // Only checks that a non-trivial selfie string was sent, not what it holds.
        assertTrue(sent.getString("selieImage").length() > 100);
        // Files the server received are looked up under the Id field of the sent JSON.
        assertArrayEquals(video, server.files.get(sent.getString("Id")).get(0));
        assertEquals(0, count("ImageMaster"));
        assertEquals(0, count("ObservationDetails"));
        assertEquals("", app.getSharedPreferences("SavedResponse", 0).getString("UploadedAt", ""));
    }

    @Test
    public void failedVideoUploadKeepsObservationLocally() throws Exception {
        // Only walk.mp4 is ever written, so lost.mp4 names a missing file. Its upload fails after
        // the observation itself has reached the server.
        submitObservation("1001", "lost.mp4");
        assertEquals("Video upload failed, saved in local", dialogMessage());
        assertEquals(1, server.observations.size());
        assertEquals(1, count("ImageMaster"));
        assertEquals(1, count("ObservationDetails"));
    }

    @Test
    public void refusedOrOfflineSubmitIsKeptLocally() throws Exception {
        // An empty ProjAAID makes the server answer with its required-fields message, and the
        // observation is then kept in BridgeObservation.
        Activity main = submitObservation("", "walk.mp4");
        assertEquals("UserID and ProjAAID are required", dialogMessage());
        assertEquals(1, count("BridgeObservation"));
        // Removes the kept row, so the single row counted after the offline attempt must come from
        // that attempt.
        DatabaseQUAMEREN.deleteRow("BridgeObservation", null);
        // With no active network, the submit stops at the connect prompt and the server records
        // nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.submitBtn).performClick();
        assertEquals("please connect to Internet", dialogMessage());
        assertEquals(1, count("BridgeObservation"));
        assertEquals(1, count("ImageMaster"));
        assertTrue(server.observations.isEmpty());
        // The selfie is kept as a file path in selieBase, and that file must exist on disk.
        Cursor kept = DatabaseQUAMEREN.query("SELECT selieBase FROM BridgeObservation WHERE ObservationID = '11001'");
        assertTrue(new File(kept.getString(0)).exists());
        kept.close();
    }

    /**
     * The observation as the inspection screens leave it, its video kept as clipName, then a
     * closing selfie and Submit.
     */
    private Activity submitObservation(String projAAID, String clipName) throws Exception {
        YourPreference preference = YourPreference.getInstance(app);
        // Key and value pairs, saved two at a time by the loop below.
        String[] values = {"UserID", "2", "UserName", "ravi", "CircleID", "1", "DivisionID", "1", "district", "Alder",
                "districtid", "11", "ProjAAID", projAAID, "obsId", "11001", "isAdmin", "false"};
        for (int i = 0; i < values.length; i += 2) {
            preference.saveDataString(values[i], values[i + 1]);
        }
        // The first external media dir, the one AppTestBase registers for the package.
        File dir = app.getExternalMediaDirs()[0];
        File photo = new File(dir, "foundation.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The video is always written as walk.mp4; clipName only decides the path stored in
        // ObservationDetails.
        File clip = new File(dir, "walk.mp4");
        Files.write(clip.toPath(), video);
        ContentValues image = new ContentValues();
        image.put("ObservationID", "11001");
        image.put("ProgressNmae", "Foundation");
        image.put("ImagePath", photo.getPath());
        DatabaseQUAMEREN.insertRow("ImageMaster", image);
        ContentValues details = new ContentValues();
        details.put("ObservationID", "11001");
        details.put("foundationStatus", "Completed");
        details.put("videoPath", new File(dir, clipName).getPath());
        DatabaseQUAMEREN.insertRow("ObservationDetails", details);

        Activity main = start(MainActivity.class);
        // Granted before the camera button is clicked, so that the click leads to a capture
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.btn_camera).performClick();
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        // Answers the capture with a 90x160 bitmap in the data extra, and that bitmap becomes the
        // selfie.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888)));
        main.findViewById(R.id.submitBtn).performClick();
        return main;
    }

    private static int count(String table) {
        // Only rows of observation 11001 are counted, in whichever table is named.
        Cursor cursor = DatabaseQUAMEREN.query("SELECT COUNT(*) FROM " + table + " WHERE ObservationID = '11001'");
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }
}
