/*
 * Runs the dashboard screen. On creation it fills the report-type spinner from a string resource
 * and the circle, division, district, head and work spinners from local tables. Choosing a
 * district, head, work type or, for admins, a division calls getProjects. getProjects posts the
 * filters to the service, stores any returned rows in the local ProjectM table, then lists the
 * stored rows matching the chosen district and head, so the same listing also works offline. The
 * visit report posts the user and the two picked dates and shows the rows of the reply. Every
 * network call goes through post, which parses the reply and passes it to a callback.
 */
package com.belvivel.mob.quameren;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.quameren.mobileinspector.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import models.CircleSpinnerModel;
import models.DistrictSpinnerModel;
import models.DivisionSpinnerModel;
import models.InspectionSpinnerTypeModel;
import models.ProjectListModel;
import models.SchemeSpinnerModel;
import models.ViewReportModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import adapter.CircleSpinnerAdapter;
import adapter.DistrictSpinnerAdapter;
import adapter.DivisionSpinnerAdapter;
import adapter.InspectionSpinnerTypeAdapter;
import adapter.ProjectListAdapter;
import adapter.SchemeSpinnerAdapter;
import adapter.ViewReportAdapter;
import utils.AppConstants;
import utils.CommonMethods;
import utils.DatabaseQUAMEREN;
import utils.DatePicker;
import utils.GlobalConstant;
import utils.Utility;
import utils.YourPreference;

/**
 * Home screen: report type and filters, the project list of the chosen district and head, and the
 * visit report between two dates.
 */
public class InspectionActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * "Daily" or "Inspection"; ProjectListAdapter opens the next screen from it.
     */
    public static String reportType;

    private YourPreference yourPreference;
    /**
     * circleId and divisionId start from the stored login values and change only through the admin
     * spinners. districtId starts empty so showProjects can compare it without a null check.
     * fromDate and toDate are yyyy-MM-dd strings.
     */
    private String circleId, divisionId, districtId = "", fromDate, toDate;
    private Spinner schemeSpinner, workSpinner, divisionSpinner;
    /**
     * Remembers which of the two date buttons opened the picker, because onDateSet is not told
     * which one it was.
     */
    private Button startDateBtn, lastDateBtn, pickingDateBtn;
    /**
     * The listeners below index the spinner lists by the selected position, offset by one for the
     * head spinner, so each list's order must match what its adapter shows.
     */
    private final ArrayList<CircleSpinnerModel> circleList = new ArrayList<>();
    private final ArrayList<DivisionSpinnerModel> divisionList = new ArrayList<>();
    private final ArrayList<DistrictSpinnerModel> districtList = new ArrayList<>();
    private final ArrayList<SchemeSpinnerModel> schemeList = new ArrayList<>();
    private final ArrayList<InspectionSpinnerTypeModel> workList = new ArrayList<>();
    private final ArrayList<ProjectListModel> projectList = new ArrayList<>();
    private final ArrayList<ViewReportModel> viewReportList = new ArrayList<>();
    private RecyclerView projectRecyclerView, viewReportRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_new);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Dashboard");
        setSupportActionBar(toolbar);

        yourPreference = YourPreference.getInstance(this);
        circleId = yourPreference.getData("CircleID");
        divisionId = yourPreference.getData("DivisionID");
        // Only a stored value of true, in any letter case, counts as admin. Admins choose a circle
        // and division; other users keep their stored ones and the division row is hidden.
        boolean isAdmin = yourPreference.getData("isAdmin").equalsIgnoreCase("true");

        final Spinner reportSpinner = findViewById(R.id.reprotSpinnerValue);
        reportSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_textview, R.id.tv,
                getResources().getStringArray(R.array.array_report_type)));
        // Written to the static field on every selection, so the value stays after this activity
        // instance is gone.
        onSelect(reportSpinner, position -> reportType = (String) reportSpinner.getItemAtPosition(position));

        Spinner circleSpinner = findViewById(R.id.circleSpinnerValue);
        divisionSpinner = findViewById(R.id.divisionSpinnerValue);
        if (isAdmin) {
            // Circles come from CircleAdmin, and choosing one rebuilds the division spinner for
            // that circle.
            readRows("CircleAdmin", c -> circleList.add(new CircleSpinnerModel(column(c, "CircleID"), column(c, "Circle"))));
            circleSpinner.setAdapter(new CircleSpinnerAdapter(this, circleList));
            onSelect(circleSpinner, position -> showDivisions(circleList.get(position).getCircleID()));
            // Projects reload on a division choice; a circle choice only rebuilds the division
            // list.
            onSelect(divisionSpinner, position -> {
                divisionId = divisionList.get(position).getDivisionID();
                getProjects();
            });
        } else {
            findViewById(R.id.divisionLinear).setVisibility(View.GONE);
        }

        Spinner districtSpinner = findViewById(R.id.districtSpinnerValue);
        // Admins read districts from DistrictAdmin and other users from District.
        readRows(isAdmin ? "DistrictAdmin" : "District",
                c -> districtList.add(new DistrictSpinnerModel(column(c, "districtid"), column(c, "district"))));
        districtSpinner.setAdapter(new DistrictSpinnerAdapter(this, districtList));
        onSelect(districtSpinner, position -> {
            districtId = districtList.get(position).getDistrictID();
            // The chosen district's name and id are saved to preferences before the projects are
            // reloaded.
            yourPreference.saveDataString("district", districtList.get(position).getDistrict());
            yourPreference.saveDataString("districtid", districtId);
            getProjects();
        });

        schemeSpinner = findViewById(R.id.schemeSpinnerValue);
        readRows("Scheme", c -> schemeList.add(new SchemeSpinnerModel(column(c, "schemeId"), column(c, "Scheme"))));
        schemeSpinner.setAdapter(new SchemeSpinnerAdapter(this, schemeList));
        // Any head or work change reloads the projects; getProjects itself ignores the call while
        // no head is chosen.
        onSelect(schemeSpinner, position -> getProjects());

        workSpinner = findViewById(R.id.workSpinnerValue);
        readRows("PhyProgressM", c -> workList.add(new InspectionSpinnerTypeModel(column(c, "PhyProgressID"), column(c, "PhyProgress"))));
        workSpinner.setAdapter(new InspectionSpinnerTypeAdapter(this, workList));
        onSelect(workSpinner, position -> getProjects());

        projectRecyclerView = findViewById(R.id.my_recycler_view);
        projectRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        projectRecyclerView.setAdapter(new ProjectListAdapter(this, projectList));

        // Both dates start as today in yyyy-MM-dd. Locale.US keeps the digits ASCII whatever the
        // device locale.
        fromDate = toDate = String.format(Locale.US, "%1$tY-%1$tm-%1$td", Calendar.getInstance());
        startDateBtn = findViewById(R.id.startdatebtn);
        lastDateBtn = findViewById(R.id.lastdatebtn);
        startDateBtn.setText(fromDate);
        lastDateBtn.setText(toDate);
        // One listener serves both buttons. It records the tapped button before opening the
        // picker, and onDateSet writes to that recorded button.
        View.OnClickListener pickDate = v -> {
            pickingDateBtn = (Button) v;
            new DatePicker().show(getSupportFragmentManager(), "datePicker");
        };
        startDateBtn.setOnClickListener(pickDate);
        lastDateBtn.setOnClickListener(pickDate);
        viewReportRecyclerView = findViewById(R.id.viewreport_recycleview);
        viewReportRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewReportRecyclerView.setAdapter(new ViewReportAdapter(this, viewReportList));
        findViewById(R.id.viewreportsubmit).setOnClickListener(v -> getVisitReport());
    }

    /**
     * Records the circle and rebuilds divisionList from the DivisionAdmin rows whose CircleID
     * equals it. It then preselects the first division's id, or "" when the circle has none, and
     * installs a new adapter.
     */
    private void showDivisions(String chosenCircleId) {
        circleId = chosenCircleId;
        divisionList.clear();
        readRows("DivisionAdmin", c -> {
            if (chosenCircleId.equals(column(c, "CircleID"))) {
                divisionList.add(new DivisionSpinnerModel(column(c, "DivisionID"), column(c, "Division")));
            }
        });
        divisionId = divisionList.isEmpty() ? "" : divisionList.get(0).getDivisionID();
        divisionSpinner.setAdapter(new DivisionSpinnerAdapter(this, divisionList));
    }

    /**
     * Asks the service for the projects of the chosen filters once a head is chosen, keeps them
     * in ProjectM and lists the stored ones, which also list offline.
     */
    private void getProjects() {
        // Position 0 means no head is chosen. Position n maps to schemeList entry n - 1, so
        // position 2 sends the second head's id.
        int head = schemeSpinner.getSelectedItemPosition();
        if (head < 1) {
            return;
        }
        final String schemeId = schemeList.get(head - 1).getSchemeID();
        // When offline, the user is told so and the rows stored earlier are still listed.
        if (!Utility.isConnectedToInternet(this)) {
            new CommonMethods(this).showMessageDialog("please connect to Internet", null);
            showProjects(schemeId);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(GlobalConstant.userId, yourPreference.getData("UserID"));
        params.put(GlobalConstant.circleid, circleId);
        params.put(GlobalConstant.divisionid, divisionId);
        params.put(GlobalConstant.districtid, districtId);
        params.put(GlobalConstant.SchemeId, schemeId);
        // Unlike the head spinner, the work spinner's position indexes workList directly. An empty
        // workList sends an empty type.
        params.put(GlobalConstant.inspectionType, workList.isEmpty() ? ""
                : workList.get(workSpinner.getSelectedItemPosition()).getPhyProgressID());
        post("/getProjectList", params, reply -> {
            // A JSONArray reply is a list of projects. Any other reply is cast to JSONObject and
            // its Message is shown. A reply of yet another type throws ClassCastException, which
            // post catches and shows as its No value found dialog.
            if (reply instanceof JSONArray) {
                JSONArray rows = (JSONArray) reply;
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.optJSONObject(i);
                    ContentValues values = new ContentValues();
                    // Only these six keys are copied; optString gives "" for a key the row lacks.
                    for (String key : new String[]{"ProjAAID", "HeadID", "CircleID", "DivisionID", "DistrictID", "ProjectName"}) {
                        values.put(key, row.optString(key));
                    }
                    DatabaseQUAMEREN.insertRow("ProjectM", values);
                }
            } else {
                new CommonMethods(this).showMessageDialog(((JSONObject) reply).optString("Message"), null);
            }
            // Listing after the inserts makes the new rows appear. It also runs after an error
            // message, so the stored rows stay visible.
            showProjects(schemeId);
        });
    }

    /**
     * Rebuilds projectList from ProjectM, keeping only rows of the current district and the given
     * head; circle, division and work type are not part of this filter.
     */
    private void showProjects(String schemeId) {
        projectList.clear();
        readRows("ProjectM", c -> {
            if (districtId.equals(column(c, "DistrictID")) && schemeId.equals(column(c, "HeadID"))) {
                projectList.add(new ProjectListModel(column(c, "ProjAAID"), column(c, "HeadID"), column(c, "ProjectName")));
            }
        });
        projectRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
        // The picker gives a zero-based month, so January (0) becomes 01, and day 5 is padded to
        // 05.
        String date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
        // The recorded button is compared by reference to decide which date changes.
        if (pickingDateBtn == startDateBtn) {
            fromDate = date;
        } else {
            toDate = date;
        }
        pickingDateBtn.setText(date);
    }

    /**
     * Posts the user id with both dates as they currently stand and replaces the report list with
     * the rows of the reply. A reply that is not an array clears the list.
     */
    private void getVisitReport() {
        Map<String, String> params = new HashMap<>();
        params.put("UserID", yourPreference.getData("UserID"));
        params.put("FromDate", fromDate);
        params.put("ToDate", toDate);
        post("/getVisitReport", params, reply -> {
            viewReportList.clear();
            JSONArray rows = reply instanceof JSONArray ? (JSONArray) reply : new JSONArray();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                viewReportList.add(new ViewReportModel(row.optString("District"), row.optString("FullName"),
                        row.optString("TotalVisit"), row.optString("LastVisitDate")));
            }
            viewReportRecyclerView.getAdapter().notifyDataSetChanged();
        });
    }

    /**
     * Posts the form fields to BASE_URL + name and hands the parsed reply, a JSONArray or a
     * JSONObject, to onReply.
     */
    private void post(String name, final Map<String, String> params, final Consumer<Object> onReply) {
        // The app-wide progress dialog is shown here and dismissed in both the success and the
        // error callback.
        Utility.showProgressdialog(this);
        StringRequest request = new StringRequest(Request.Method.POST, AppConstants.BASE_URL + name,
                response -> {
                    Utility.dismissProgressdialogUtility(this);
                    try {
                        // nextValue returns a JSONArray for text starting with [ and a JSONObject
                        // for text starting with {. A JSONException from unreadable text and a
                        // ClassCastException from a callback's cast both end in the same dialog.
                        onReply.accept(new JSONTokener(response).nextValue());
                    } catch (JSONException | ClassCastException e) {
                        new CommonMethods(this).showMessageDialog("No value found.!", null);
                    }
                },
                error -> {
                    Utility.dismissProgressdialogUtility(this);
                    // Every Volley error, not only a timeout, shows this message.
                    new CommonMethods(this).showMessageDialog("Time out ! Please Retry", null);
                }) {
            // Volley sends the map returned here as form-encoded body fields.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // Each call creates a new request queue.
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * Turns the listener interface into a position callback; losing the selection does nothing.
     */
    private static void onSelect(Spinner spinner, final IntConsumer action) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                action.accept(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Calls row once per row with the cursor moved onto it, then closes the cursor, so the
     * callback must read its values at once and not keep the cursor. A null cursor or an empty
     * table calls nothing.
     */
    private static void readRows(String tableName, Consumer<Cursor> row) {
        Cursor cursor = DatabaseQUAMEREN.getAllRows(tableName, null);
        if (cursor != null) {
            for (boolean more = cursor.moveToFirst(); more; more = cursor.moveToNext()) {
                row.accept(cursor);
            }
            cursor.close();
        }
    }

    private static String column(Cursor cursor, String name) {
        // Throws IllegalArgumentException when the table lacks the column, instead of reading at
        // index -1.
        return cursor.getString(cursor.getColumnIndexOrThrow(name));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The setting item opens ChangePasswordActivity; every other item gets the default
        // handling.
        if (item.getItemId() == R.id.setting) {
            startActivity(new Intent(this, ChangePasswordActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
