/*
 * Tests the inspection screen, InspectionTypeActivity, with permissions granted, the GPS provider
 * enabled and one simulated fix. A photo is taken by answering the capture intent: the test writes
 * a JPEG to the file named in EXTRA_OUTPUT and returns RESULT_OK. The tests read ImageMaster and
 * ObservationDetails back with plain SQL. They check what Next stores, the read-only preview that
 * follows, the warning when no photo was taken, which image a reused grid cell deletes, and that a
 * destroyed screen takes no further location updates.
 */
package com.belvivel.mob.quameren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import in.quameren.mobileinspector.R;
import utils.DatabaseQUAMEREN;

public class InspectionTest extends AppTestBase {

    /**
     * Photo file from the last inspectWithFoundationPhoto call, used to check the stored path.
     */
    private File photo;

    @Before
    public void freshProcessLocation() {
        // latitude and longitude are static, so they carry over between tests. Resetting them to 0
        // lets a test tell whether a fix reached the screen.
        InspectionTypeActivity.latitude = 0;
        InspectionTypeActivity.longitude = 0;
    }

    @Test
    public void foundationPhotoThenNextSavesAndOpensPreview() {
        InspectionTypeActivity inspection = inspectWithFoundationPhoto();
        // The fix from gpsFix has reached the screen's static latitude.
        assertEquals(26.4499, InspectionTypeActivity.latitude, 1e-9);
        // Joining the columns with '|' checks the path and latitude of the Foundation row in one
        // comparison.
        assertEquals(photo.getAbsolutePath() + "|26.4499",
                row("SELECT ImagePath || '|' || Latitude FROM ImageMaster WHERE ObservationID = '11001' AND ProgressNmae = 'Foundation'"));
        assertEquals(1, ((GridView) inspection.findViewById(R.id.imagefoundationGridview)).getCount());
        // Each status lands in its own column, in the order they were typed in
        // inspectWithFoundationPhoto.
        assertEquals("Cracks|Sound|Cast|Laid|Checked",
                row("SELECT foundationStatus || '|' || SubStructreStatus || '|' || superStructureStatus || '|' || ApproachRoadStatus || '|' || finalRemark FROM ObservationDetails WHERE ObservationID = '11001'"));
        // peek leaves the started preview queued, so a later follow can still build it.
        assertEquals(ShowPreviewScreen.class.getName(), shadowOf(inspection).peekNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void previewShowsReadOnlyAndCloseKeepsPicture() {
        InspectionTypeActivity inspection = inspectWithFoundationPhoto();
        // Opening and closing a second DatabaseQUAMEREN here must not stop the preview below from
        // reading the stored rows.
        new DatabaseQUAMEREN(app).close();
        Activity preview = follow(inspection);
        EditText foundationStatus = preview.findViewById(R.id.statusfounEdittextValue);
        assertEquals("Cracks", foundationStatus.getText().toString());
        // The preview shows the saved values with editing disabled.
        assertFalse(foundationStatus.isEnabled());
        assertEquals("Checked", ((TextView) preview.findViewById(R.id.tv_final_remark)).getText().toString());
        GridView grid = preview.findViewById(R.id.imagefoundationGridview);
        assertEquals(1, grid.getCount());
        assertNotNull(((ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.image)).getDrawable());

        // Opening the picture dialog and pressing its cancel control must leave the one image row
        // in place.
        grid.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.imagecancel).performClick();
        assertEquals("1", row("SELECT COUNT(*) FROM ImageMaster"));

        preview.findViewById(R.id.btnViewDetail).performClick();
        // The preview's Next continues to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextWithoutPictureWarnsAndStays() {
        InspectionTypeActivity inspection = openInspection();
        inspection.findViewById(R.id.btnViewDetail).performClick();
        assertEquals("Please click Pictures!", dialogMessage());
        // With no photo, Next neither starts a screen nor writes ObservationDetails.
        assertNull(shadowOf(inspection).getNextStartedActivity());
        assertEquals("0", row("SELECT COUNT(*) FROM ObservationDetails"));
    }

    @Test
    public void recycledGridCellDeletesTheImageItShows() {
        InspectionTypeActivity inspection = openInspection();
        File first = takeFoundationPhoto(inspection);
        takeFoundationPhoto(inspection);
        GridView grid = inspection.findViewById(R.id.imagefoundationGridview);
        // Builds a cell for image 0, then rebinds that same view to image 1, as a recycled cell
        // would be. Its delete control must remove image 1, leaving only the first photo's path in
        // the table.
        View cell = grid.getAdapter().getView(0, null, grid);
        grid.getAdapter().getView(1, cell, grid);
        cell.findViewById(R.id.pickcamera).performClick();
        assertEquals(first.getAbsolutePath(), row("SELECT group_concat(ImagePath) FROM ImageMaster"));
    }

    @Test
    public void leftInspectionNoLongerFollowsLocation() {
        givePermissionsAndGps();
        // Runs the full lifecycle through destroy before a fix arrives. Latitude staying at 0
        // shows that the destroyed screen got no update.
        Robolectric.buildActivity(InspectionTypeActivity.class).setup().pause().stop().destroy();
        gpsFix();
        assertEquals(0, InspectionTypeActivity.latitude, 0);
    }

    /** The screen as the project list opens it, with permissions given and a GPS fix arriving. */
    private InspectionTypeActivity openInspection() {
        givePermissionsAndGps();
        InspectionTypeActivity inspection = start(InspectionTypeActivity.class);
        shadowOf(inspection).clearNextStartedActivities(); // the permission request onCreate makes
        gpsFix();
        return inspection;
    }

    private void givePermissionsAndGps() {
        pickProject();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Enables the GPS provider before the screen starts, so a provider is available when the
        // screen asks for updates.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private void gpsFix() {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.4499);
        fix.setLongitude(80.3319);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        // Delivers the location callback posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Takes one Foundation photo, fills statuses and remark, and presses Next. */
    private InspectionTypeActivity inspectWithFoundationPhoto() {
        InspectionTypeActivity inspection = openInspection();
        photo = takeFoundationPhoto(inspection);
        type(inspection, R.id.statusfounEdittextValue, "Cracks");
        type(inspection, R.id.statussubEdittextValue, "Sound");
        type(inspection, R.id.statussupEdittextValue, "Cast");
        type(inspection, R.id.statusAppEdittextValue, "Laid");
        type(inspection, R.id.remarksEditText, "Checked");
        inspection.findViewById(R.id.btnViewDetail).performClick();
        return inspection;
    }

    private static File takeFoundationPhoto(InspectionTypeActivity inspection) {
        inspection.findViewById(R.id.foundationClickImage).performClick();
        // Permissions were granted earlier, so the click must start a capture intent rather than a
        // permission request.
        Intent camera = shadowOf(inspection).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The app chooses the output file; the path of its Uri is where the test writes the
        // picture.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // A gray 800x600 bitmap saved as JPEG at quality 90 gives the app a real image file to
        // read.
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The result Intent carries no data, so the app has to take the picture from the file it
        // named.
        shadowOf(inspection).receiveResult(camera, Activity.RESULT_OK, new Intent());
        return photo;
    }

    private static String row(String query) {
        Cursor cursor = DatabaseQUAMEREN.query(query);
        // Returns null when the query yields no row.
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return value;
    }
}
