/*
 * Checks the daily progress flow. A work item picked in DailyReportListActivity opens a form whose
 * rows are stored in the DailyInspectionReport table; they are then uploaded from the list screen
 * that follows. Rows are counted straight from the database and compared with the rows the server
 * recorded. The cases are a successful upload, an outdated app asked to update, and a row with no
 * work type. Each test starts from the preferences pickProject leaves.
 */
package com.belvivel.mob.quameren;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import in.quameren.mobileinspector.R;
import utils.DatabaseQUAMEREN;

public class DailyProgressTest extends AppTestBase {

    @Before
    public void pickDailyProject() {
        pickProject();
    }

    @Test
    public void addedAndSavedRowsAreUploadedThenCleared() throws Exception {
        DailyReportListActivity list = start(DailyReportListActivity.class);
        Activity form = openWorkItem(list, 2);
        fill(form, "Pier 3", "40");
        form.findViewById(R.id.btn_add).performClick();
        // Add keeps the row and empties the form for the next one. Save then stores the second
        // row, so two rows exist before the upload.
        assertEquals("", text(form, R.id.et_descriptionWorkLocation));
        fill(form, "Pier 4", "55");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals(2, rows());

        // Save starts the list screen again, and the upload control is taken from that new screen.
        Activity again = follow(form);
        upload(again);
        assertEquals("2 row(s) saved", dialogMessage());
        // A successful upload deletes the local rows. A second upload therefore has nothing to
        // send, and the server count stays at 2.
        assertEquals(0, rows());
        assertEquals(2, server.dailyRows.size());
        // Clears the success dialog so that dialogMessage waits for the next one instead of
        // returning the old message.
        ShadowAlertDialog.reset();
        upload(again);
        assertEquals("please submit at least one Data", dialogMessage());
        assertEquals(2, server.dailyRows.size());
        JSONObject row = server.dailyRows.get(0);
        assertEquals("1001", row.getString("ProjAAID"));
        assertEquals("2", row.getString("userId"));
        assertEquals("1", row.getString("nodeId"));
        // The item at list position 2 yields ProjectWorkId 3 and its name. ProjAAID and userId
        // come from the preferences pickProject saved.
        assertEquals("3", row.getString("ProjectWorkId"));
        assertEquals("Bottom Plug", row.getString("ProjectWorkName"));
        assertEquals("Pier 3", row.getString("desWorkLocation"));
        // Spinner position 1, chosen in fill, is sent as Ontime.
        assertEquals("Ontime", row.getString("ontime"));
        assertEquals("Pier 4", server.dailyRows.get(1).getString("desWorkLocation"));
    }

    @Test
    public void outdatedAppIsAskedToUpdateAndKeepsRows() {
        // Raising the server's minimum version makes the upload end in the update prompt. The
        // saved row stays in the table and the server records none.
        server.minVersion = "9.0";
        DailyReportListActivity list = start(DailyReportListActivity.class);
        Activity form = openWorkItem(list, 0);
        fill(form, "Well 1", "10");
        form.findViewById(R.id.btn_save).performClick();
        upload(follow(form));
        assertEquals("New version available, Please update app from google play store.", dialogMessage());
        assertEquals(1, rows());
        assertEquals(0, server.dailyRows.size());
    }

    @Test
    public void rowWithoutWorkTypeIsNotSavedAndFormKept() {
        // Clears the static work type that a list pick would set, so Add has no work type to
        // store.
        DailyReportListActivity.dailyPorjectType = null;
        Activity form = start(DilayBridgeWorkActivity.class);
        fill(form, "Pier 5", "10");
        form.findViewById(R.id.btn_add).performClick();
        assertEquals("Data not saved, please try again", dialogMessage());
        // The failed add leaves the typed location in the form.
        assertEquals("Pier 5", text(form, R.id.et_descriptionWorkLocation));
        assertEquals(0, rows());
    }

    private static Activity openWorkItem(Activity list, int position) {
        RecyclerView recycler = list.findViewById(R.id.my_recycler_view);
        // Waits until the list has laid out at least position+1 rows from the server before
        // clicking one.
        waitFor(() -> recycler.getChildCount() > position);
        recycler.getChildAt(position).findViewById(R.id.projectradioButton).performClick();
        return follow(list);
    }

    private static void fill(Activity form, String location, String achieved) {
        type(form, R.id.et_descriptionWorkLocation, location);
        // Every row gets the same total and target; only location and achievement vary between
        // calls.
        type(form, R.id.et_totalWorkExecuted, "120 m");
        type(form, R.id.et_todaysTarget, "60");
        type(form, R.id.et_todaysAchievment, achieved);
        ((Spinner) form.findViewById(R.id.ep_onetimeDelayed)).setSelection(1);
        type(form, R.id.et_remarks, "fine");
    }

    private static void upload(Activity list) {
        // The upload control is found by position, as the last child of the recycler view's
        // parent. Reordering that layout changes which view is clicked.
        ViewGroup root = (ViewGroup) list.findViewById(R.id.my_recycler_view).getParent();
        root.getChildAt(root.getChildCount() - 1).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int rows() {
        // COUNT(*) yields a single row, so column 0 holds the number of stored rows.
        Cursor cursor = DatabaseQUAMEREN.query("SELECT COUNT(*) FROM DailyInspectionReport");
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }
}
