/*
 * A form for entering one daily progress row of the type chosen on the list screen and storing it
 * in the local DailyInspectionReport table under the current obsId. The type, work id and work
 * name come from static fields of DailyReportListActivity. The type decides the nodeId that the
 * list screen's upload groups rows by. onAdd stores a row and clears the form for the next one,
 * while onSave stores a row and returns to a new list screen. Both date fields are filled only
 * through date picker dialogs built once in setDateTimeField.
 */
package com.belvivel.mob.quameren;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.quameren.mobileinspector.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import utils.CommonMethods;
import utils.DatabaseQUAMEREN;
import utils.YourPreference;

public class DilayBridgeWorkActivity extends AppCompatActivity {

    /**
     * Each field is copied into the row as trimmed text. No field is checked for content, so an
     * empty form still saves a row with empty values.
     */
    private EditText et_descriptionWorkLocation,et_mileStoneDate,et_totalWorkExecuted,et_lastAchievedStone,
            et_lastAchievedStoneDate,et_todaysTarget,et_todaysAchievment,et_reasonOfDelay, et_remarks;

    private Spinner sp_onetimeDelayed;
    private YourPreference yourPreference;

    /**
     * Spinner entries are the select placeholder first, then Ontime and Delay.
     */
    private ArrayList<String> OnDeList;
    /**
     * Both dialogs are created in setDateTimeField, and each starts at the date on which this
     * screen was created.
     */
    private DatePickerDialog MileStoneDatePickerDialog;
    private DatePickerDialog LastMileStoneDatePickerDialog;
    private SimpleDateFormat dateFormatter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dilay_bridge_work);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Daily Bridge Work");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DilayBridgeWorkActivity.this,DailyReportListActivity.class);
                startActivity(i);
                finish();

            }
        });

        intilisedIds();

    }

    /**
     * super ends this screen. A new DailyReportListActivity is also started, the same target used
     * by the toolbar arrow and by onSave.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(DilayBridgeWorkActivity.this,DailyReportListActivity.class);
        startActivity(i);
        finish();
    }

    private void intilisedIds() {
        et_descriptionWorkLocation=findViewById(R.id.et_descriptionWorkLocation);
        et_mileStoneDate=findViewById(R.id.et_mileStoneDate);
        et_totalWorkExecuted =findViewById(R.id.et_totalWorkExecuted);
        et_lastAchievedStone =findViewById(R.id.et_lastAchievedStone);
        et_lastAchievedStoneDate =findViewById(R.id.et_lastAchievedStoneDate);
        et_todaysTarget =findViewById(R.id.et_todaysTarget);
        et_todaysAchievment =findViewById(R.id.et_todaysAchievment);
        et_reasonOfDelay =findViewById(R.id.et_reasonOfDelay);
        et_remarks =findViewById(R.id.et_remarks);
        sp_onetimeDelayed =findViewById(R.id.ep_onetimeDelayed);

        OnDeList = new ArrayList<>();
        OnDeList.add(getString(R.string.select));
        OnDeList.add("Ontime");
        OnDeList.add("Delay");


        ArrayAdapter<String> ad = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, OnDeList);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_onetimeDelayed.setAdapter(ad);

        // dd-MM-yyyy with Locale.US keeps the digits independent of the device locale. This is the
        // exact text stored in mileStoneDate and lastMileStoneAchievedDate.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        // TYPE_NULL keeps the keyboard from opening, so these fields are filled only by the
        // pickers set up below. The second requestFocus call takes focus away from the first
        // field.
        et_mileStoneDate.setInputType(InputType.TYPE_NULL);
        et_mileStoneDate.requestFocus();

        et_lastAchievedStoneDate.setInputType(InputType.TYPE_NULL);
        et_lastAchievedStoneDate.requestFocus();

        setDateTimeField();


    }

    /**
     * The click listeners refer to the dialog fields, which are assigned later in this method.
     * This works because no click can arrive before the method returns.
     */
    private void setDateTimeField() {
        et_mileStoneDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MileStoneDatePickerDialog.show();
            }
        });

        et_lastAchievedStoneDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LastMileStoneDatePickerDialog.show();
            }
        });

        Calendar newCalendar = Calendar.getInstance();
        MileStoneDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            // The picker's month is zero-based like Calendar's, so it passes straight to set. For
            // example, month index 0 and day 5 format as 05-01 followed by the year.
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                et_mileStoneDate.setText(dateFormatter.format(newDate.getTime()));
            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        LastMileStoneDatePickerDialog  = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                et_lastAchievedStoneDate.setText(dateFormatter.format(newDate.getTime()));
            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * The user stays on the form to add another row. The fields are cleared only once the row is
     * saved.
     */
    public void onAdd(View view){
        if (saveintodatabase())
            clearAllFileds();
    }

    private void clearAllFileds() {
        et_descriptionWorkLocation.setText("");
        et_mileStoneDate.setText("");
        et_totalWorkExecuted.setText("");
        et_lastAchievedStone.setText("");
        et_lastAchievedStoneDate.setText("");
        et_todaysTarget.setText("");
        et_todaysAchievment.setText("");
        et_reasonOfDelay.setText("");
        et_remarks.setText("");
    }

    /**
     * Returns true only when insertRow reports 1. Any other return value, or an exception, shows
     * the retry dialog and returns false, and both callers then keep the form open.
     */
    private boolean saveintodatabase() {
        try{

            ContentValues values=new ContentValues();
            values.put("obsId", getObservationId());
            // nodeId follows the type chosen on the list screen, and the upload queries select on
            // these values. Any other type stores no nodeId, so the row appears in neither group.
            // A null type throws here, is caught below, nothing is inserted and the user is told.
            if (DailyReportListActivity.dailyPorjectType.equalsIgnoreCase("BRIDGE WORK")){
                values.put("nodeId", "1");
            }else if (DailyReportListActivity.dailyPorjectType.equalsIgnoreCase("APPROACH ROAD")){
                values.put("nodeId", "2");
            }

            values.put("projectTypeId", DailyReportListActivity.dailyPorjectType);
            values.put("ProjectWorkId", DailyReportListActivity.projectWorkId);
            values.put("ProjectWorkName", DailyReportListActivity.projectWorkName);
            values.put("desWorkLocation", et_descriptionWorkLocation.getText().toString().trim());
            values.put("mileStoneDate", et_mileStoneDate.getText().toString().trim());
            values.put("totalWorkExecuted", et_totalWorkExecuted.getText().toString().trim());
            values.put("lastMileStoneAchieved", et_lastAchievedStone.getText().toString().trim());
            values.put("lastMileStoneAchievedDate", et_lastAchievedStoneDate.getText().toString().trim());
            values.put("todayTarget", et_todaysTarget.getText().toString().trim());
            values.put("todayAchievement", et_todaysAchievment.getText().toString().trim());
            // The placeholder choice is stored as an empty string, so ontime holds an empty value,
            // Ontime or Delay.
            if (sp_onetimeDelayed.getSelectedItem().toString().trim().equalsIgnoreCase(getString(R.string.select))){
                values.put("ontime", "");
            }else{
                values.put("ontime", sp_onetimeDelayed.getSelectedItem().toString().trim());
            }
            values.put("reasonOfDelay", et_reasonOfDelay.getText().toString().trim());

            values.put("remarks", et_remarks.getText().toString().trim());


            if (DatabaseQUAMEREN.insertRow("DailyInspectionReport",values) == 1)
                return true;
        }catch (Exception e){
            e.getMessage();
        }
        new CommonMethods(this).showMessageDialog("Data not saved, please try again", null);
        return false;
    }

    /**
     * Read from preferences on every save, from the same key the list screen uses for its upload
     * query and its delete.
     */
    private String getObservationId() {
        yourPreference = YourPreference.getInstance(this);

        return yourPreference.getData("obsId");
    }

    /**
     * Saves one row and returns to a new list screen. The fields are not cleared because this
     * screen finishes; a row that is not saved keeps the form open.
     */
    public void onSave(View view){
        if (!saveintodatabase())
            return;
        Intent i = new Intent(DilayBridgeWorkActivity.this, DailyReportListActivity.class);
        startActivity(i);
        finish();
    }
}
