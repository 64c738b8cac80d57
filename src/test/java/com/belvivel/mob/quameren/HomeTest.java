/*
 * Checks the home screen, InspectionActivity, reached after sign-in. It covers the spinner chain
 * that loads the project list, the admin's circle and division choice, the dialogs for an empty
 * reply or a missing network, and the visit report built from a submitted observation. home signs
 * in and consumes the started activity before starting the home screen itself. choose and list
 * drive the spinners and wait for lists that load from the server.
 */
package com.belvivel.mob.quameren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import in.quameren.mobileinspector.R;
import utils.AppConstants;
import utils.WebHandler;

public class HomeTest extends AppTestBase {

    private Activity home(String name, String password) {
        LoginActivity login = signIn(name, password);
        // peek waits without consuming the start. The next line then removes it, so the home
        // screen's later checks do not see it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        shadowOf(login).getNextStartedActivity();
        return start(InspectionActivity.class);
    }

    private static void choose(Activity home, int spinner, int position) {
        ((Spinner) home.findViewById(spinner)).setSelection(position);
        // Runs the selection callbacks that setSelection leaves queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(Activity home, int id, int size) {
        RecyclerView list = home.findViewById(id);
        // Waits until both the adapter count and the laid-out children reach size, so that
        // getChildAt finds every row.
        waitFor(() -> list.getAdapter().getItemCount() == size && list.getChildCount() == size);
        return list;
    }

    @Test
    public void projectListOpensInspectionOrDailyList() {
        Activity home = home("ravi", "ravi123");
        // Scheme position 1 yields two projects for the ordinary user.
        choose(home, R.id.schemeSpinnerValue, 1);
        RecyclerView projects = list(home, R.id.my_recycler_view, 2);
        assertEquals("Alder River Bridge", ((TextView) projects.getChildAt(0).findViewById(R.id.projectnameText)).getText().toString());
        Spinner work = home.findViewById(R.id.workSpinnerValue);
        // A one-element array lets the anonymous observer set a flag that the test can read.
        boolean[] changed = {false};
        work.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        // Binding row 1 by itself must not notify the adapter's observers.
        work.getAdapter().getView(1, null, work);
        assertFalse("binding a row changes no data", changed[0]);
        projects.getChildAt(0).findViewById(R.id.projectradioButton).performClick();
        // With the default report type, a project opens InspectionTypeActivity. Report type 1
        // below makes the same kind of click open DailyReportListActivity instead.
        assertEquals(InspectionTypeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        choose(home, R.id.reprotSpinnerValue, 1);
        projects.getChildAt(1).findViewById(R.id.projectradioButton).performClick();
        assertEquals(DailyReportListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adminChoosesCircleAndDivision() {
        Activity home = home("admin", "admin123");
        choose(home, R.id.circleSpinnerValue, 1);
        Spinner divisions = home.findViewById(R.id.divisionSpinnerValue);
        // Circle 1 yields a single division for the admin.
        assertEquals(1, divisions.getAdapter().getCount());
        choose(home, R.id.districtSpinnerValue, 3);
        // District 3 and scheme 2 narrow the admin's list to one project.
        choose(home, R.id.schemeSpinnerValue, 2);
        list(home, R.id.my_recycler_view, 1);
    }

    @Test
    public void projectsWithoutReplyOrNetwork() {
        Activity home = home("ravi", "ravi123");
        // Scheme 3 gets a reply with no projects, which is shown as a dialog.
        choose(home, R.id.schemeSpinnerValue, 3);
        assertEquals("No project found", dialogMessage());
        pressOk();
        choose(home, R.id.schemeSpinnerValue, 1);
        list(home, R.id.my_recycler_view, 2);
        // Without an active network, the next choice ends in the connect prompt. The list still
        // holds two projects afterwards.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        choose(home, R.id.schemeSpinnerValue, 2);
        assertEquals("please connect to Internet", dialogMessage());
        choose(home, R.id.schemeSpinnerValue, 1);
        list(home, R.id.my_recycler_view, 2);
    }

    @Test
    public void visitReportListsSubmittedObservation() throws Exception {
        Activity home = home("ravi", "ravi123");
        JSONObject observation = new JSONObject().put("UserID", "2").put("userName", "Ravi Kumar")
                .put("ProjAAID", "1001").put("district", "Alder").put("districtid", "11");
        // callByPost blocks, so it runs on its own thread and leaves the main looper free for
        // waitFor to keep running.
        new Thread(() -> {
            try {
                // Posts straight to the server the app uses, so the report gets one visit without
                // going through the submit screen.
                WebHandler.callByPost(observation.toString(), AppConstants.BASE_URL + "/submitObservationDetailsAryaN");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
        waitFor(() -> server.observations.size() == 1);
        home.findViewById(R.id.startdatebtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0, so 0 is January. The button then shows the picked date as
        // yyyy-MM-dd.
        picker.updateDate(2026, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026-01-05", ((TextView) home.findViewById(R.id.startdatebtn)).getText().toString());
        home.findViewById(R.id.viewreportsubmit).performClick();
        View row = list(home, R.id.viewreport_recycleview, 1).getChildAt(0);
        assertEquals("Alder", ((TextView) row.findViewById(R.id.districtvalue)).getText().toString());
        assertEquals("Ravi Kumar", ((TextView) row.findViewById(R.id.fullnamevalue)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.totalvisitvalue)).getText().toString());
        // One submitted observation gives a visit total of 1. The last visit shows today's date,
        // not the picked start date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                ((TextView) row.findViewById(R.id.lastvisitvalue)).getText().toString());
    }
}
