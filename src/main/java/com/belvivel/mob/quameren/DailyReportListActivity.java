/*
 * Lets the user pick a daily report type, shows the fixed list of work items for that type, and
 * uploads every saved daily row for the current observation. The spinner listener stores the
 * chosen type in a static field that the entry form reads when it saves a row, and builds a new
 * DailyBridgeListAdapter over the matching list. onUpload starts UploadAllDetails, which reads
 * DailyInspectionReport rows by obsId from preferences, groups them by nodeId 1 and 2 into one
 * JSON body and posts it. On a reply with Status 200 it deletes those rows. The preference object
 * is assigned in onUpload before the task runs, because the background step reads ProjAAID through
 * it.
 */
package com.belvivel.mob.quameren;

import adapter.DailyBridgeListAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.quameren.mobileinspector.R;

import java.util.ArrayList;

import models.DivisionSpinnerModel;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.AppConstants;
import utils.CommonMethods;
import utils.DatabaseQUAMEREN;
import utils.Utility;
import utils.WebHandler;
import utils.YourPreference;

public class DailyReportListActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;

    private Spinner sp_daily_projectType;
    private ArrayList<String> projectListModels;

    /**
     * These are static so that DilayBridgeWorkActivity can read them when it stores a row.
     * dailyPorjectType stays null until the spinner reports a selection, and each selection
     * overwrites it for every later save.
     */
    public static String dailyPorjectType;
    public static String projectWorkId;
    public static String projectWorkName;

    /**
     * Fixed item lists, one per type. The string ids restart at 1 in each list, so an id alone
     * does not tell the two lists apart.
     */
    private ArrayList<DivisionSpinnerModel> bridgeWorkList;
    private ArrayList<DivisionSpinnerModel> approachRoadList;

    /**
     * Assigned in onUpload and in getObservationId. The upload task reads it on its background
     * thread, so it has to be set before execute is called.
     */
    private YourPreference yourPreference;
    /**
     * Shared by the background step and onPostExecute. Each upload rebuilds both, and
     * onPostExecute replaces jsonObject with the parsed reply.
     */
    private JSONObject jsonObject;
    private JSONArray jsonArray;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_report_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Daily Report List");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toolbar's Up arrow opens InspectionActivity and ends this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DailyReportListActivity.this,InspectionActivity.class);
                startActivity(i);
                finish();

            }
        });

        mRecyclerView = findViewById(R.id.my_recycler_view);
        sp_daily_projectType = findViewById(R.id.sp_daily_projectType);

        // The database is opened here before any of the static DatabaseQUAMEREN calls on this screen
        // run. The local instance is not kept.
        DatabaseQUAMEREN db = new DatabaseQUAMEREN(this);
        if (!db.Isopen()){
            db.open();
        }

        // The lists and the spinner adapter are built before the listener is attached, because the
        // listener reads bridgeWorkList and approachRoadList as soon as the spinner reports a
        // selection.
        inilisedDataList();
        onSelectionChange();

    }

    private void inilisedDataList() {

        // use a linear layout manager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Only the two type names are offered. The listener and the form screen's nodeId choice
        // both match these exact texts, so renaming an entry here needs the same change in both
        // places.
        projectListModels = new ArrayList<>();
        projectListModels.add("BRIDGE WORK");
        projectListModels.add("APPROACH ROAD");


        bridgeWorkList = new ArrayList<>();
        bridgeWorkList.add(new DivisionSpinnerModel("1","Steining"));
        bridgeWorkList.add(new DivisionSpinnerModel("2","Sinking"));
        bridgeWorkList.add(new DivisionSpinnerModel("3","Bottom Plug"));
        bridgeWorkList.add(new DivisionSpinnerModel("4","Sand Filling"));
        bridgeWorkList.add(new DivisionSpinnerModel("5","Intermediate Plug"));
        bridgeWorkList.add(new DivisionSpinnerModel("6","Well Cap"));
        bridgeWorkList.add(new DivisionSpinnerModel("7","Sub Structure"));
        bridgeWorkList.add(new DivisionSpinnerModel("8","Super Structure"));
        bridgeWorkList.add(new DivisionSpinnerModel("9","PSC I-Girder Casting"));
        bridgeWorkList.add(new DivisionSpinnerModel("10","Deck Slab Casting"));
        bridgeWorkList.add(new DivisionSpinnerModel("11","Crash Barrier Casting"));
        bridgeWorkList.add(new DivisionSpinnerModel("12","Minor Bridge"));

        approachRoadList = new ArrayList<>();
        approachRoadList.add(new DivisionSpinnerModel("1","Embankment"));
        approachRoadList.add(new DivisionSpinnerModel("2","Guide Bund"));
        approachRoadList.add(new DivisionSpinnerModel("3","Sub Grade"));
        approachRoadList.add(new DivisionSpinnerModel("4","GSB"));
        approachRoadList.add(new DivisionSpinnerModel("5","WMM"));
        approachRoadList.add(new DivisionSpinnerModel("6","DBM"));
        approachRoadList.add(new DivisionSpinnerModel("7","BC"));
        approachRoadList.add(new DivisionSpinnerModel("8","Boulder Pitching"));


        // Once laid out, the spinner reports its first position to the listener attached in
        // onSelectionChange, so the first type's list shows on entry without user action.
        ArrayAdapter<String> ad = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, projectListModels);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_daily_projectType.setAdapter(ad);



    }

    private void onSelectionChange() {
        sp_daily_projectType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // An item whose text equals the select placeholder is ignored, which leaves the
                // type and the shown list as they were. Otherwise the type is stored before the
                // list is swapped.
                if(!(sp_daily_projectType.getSelectedItem().toString().trim().equalsIgnoreCase(getString(R.string.select)))){
                    dailyPorjectType = sp_daily_projectType.getSelectedItem().toString().trim();

                    // A type other than these two names still updates dailyPorjectType but leaves
                    // the previous list on screen.
                    if(dailyPorjectType.equalsIgnoreCase("BRIDGE WORK")){
                        setintoRecycler(bridgeWorkList);
                    }else if (dailyPorjectType.equalsIgnoreCase("APPROACH ROAD")){
                        setintoRecycler(approachRoadList);
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * A new adapter is built on each selection instead of updating the data of the old one.
     * setAdapter redraws the list, and the notify call adds a second refresh.
     */
    private void setintoRecycler(ArrayList<DivisionSpinnerModel> list) {
        DailyBridgeListAdapter mAdapter = new DailyBridgeListAdapter(this, list);
        // Set DailyBridgeListAdapter as the adapter for RecyclerView.
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * An exception while starting the task is caught and ignored, so the user sees nothing in that
     * case.
     */
    public void onUpload(View view) {
        yourPreference = YourPreference.getInstance(this);
        try{
            new UploadAllDetails(yourPreference.getData("UserID")).execute();
        }catch (Exception e){
        }
    }

    /**
     * Runs the upload off the UI thread. It returns the server reply, or a fixed validation
     * message, or null when any step throws.
     */
    private class UploadAllDetails extends AsyncTask<String, Void, String> {
        private String response,userID ;
        private JSONObject json;


        public UploadAllDetails(String userID) {
            this.userID = userID;

        }

        /**
         * The progress dialog opened here is closed at the start of onPostExecute on every path,
         * failures included.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utility.showProgressdialog(DailyReportListActivity.this);


        }

        @Override
        protected String doInBackground(String... params) {

            try {

                // The header fields come first. ProjAAID comes through yourPreference, which
                // onUpload has just set.
                jsonObject = new JSONObject();

                jsonObject.put("ProjAAID", yourPreference.getData("ProjAAID"));
                jsonObject.put("userId", userID);
                jsonObject.put("ip",CommonMethods.getIPAddress(true));
                jsonObject.put("version", CommonMethods.getVersion(DailyReportListActivity.this));

                // Drop rows left over from a previous upload
                jsonArray = null;
                 // Rows with nodeId '1' are the bridge-work rows written by the form screen.
                 Cursor c = DatabaseQUAMEREN.query("Select *  from DailyInspectionReport Where obsId = '"+getObservationId()+"' and nodeId ='1'");
                 if (c!=null){
                     if(c.getCount()>0){
                         jsonArray = new JSONArray();
                         if (c.moveToFirst()) {
                             do {
                                 json = new JSONObject();
                                 json.put("nodeId",c.getString(c.getColumnIndex("nodeId")));
                                 json.put("projectTypeId",c.getString(c.getColumnIndex("projectTypeId")));
                                 json.put("ProjectWorkId",c.getString(c.getColumnIndex("ProjectWorkId")));
                                 json.put("ProjectWorkName",c.getString(c.getColumnIndex("ProjectWorkName")));
                                 json.put("desWorkLocation",c.getString(c.getColumnIndex("desWorkLocation")));
                                 json.put("mileStoneDate",c.getString(c.getColumnIndex("mileStoneDate")));
                                 json.put("totalWorkExecuted",c.getString(c.getColumnIndex("totalWorkExecuted")));
                                 json.put("lastMileStoneAchieved",c.getString(c.getColumnIndex("lastMileStoneAchieved")));
                                 json.put("lastMileStoneAchievedDate",c.getString(c.getColumnIndex("lastMileStoneAchievedDate")));
                                 json.put("todayTarget",c.getString(c.getColumnIndex("todayTarget")));
                                 json.put("todayAchievement",c.getString(c.getColumnIndex("todayAchievement")));
                                 json.put("ontime",c.getString(c.getColumnIndex("ontime")));
                                 json.put("reasonOfDelay",c.getString(c.getColumnIndex("reasonOfDelay")));
                                 json.put("remarks",c.getString(c.getColumnIndex("remarks")));
                                 jsonArray.put(json);
                             } while (c.moveToNext());
                         }

                     }
                     c.close();
                 }

                // With no bridge rows, jsonArray is still null here, so bridgeWork is sent as JSON
                // null and not as an empty array.
                if (jsonArray!=null){
                    jsonObject.put("bridgeWork", jsonArray);

                }else{
                    jsonObject.put("bridgeWork", JSONObject.NULL);

                }

                // Approach-road rows are the ones stored with nodeId '2'.
                Cursor crs = DatabaseQUAMEREN.query("Select *  from DailyInspectionReport Where obsId = '"+getObservationId()+"' and nodeId ='2'");
                // Unlike the bridge group, this array is created before the query. So approchRoad
                // always holds an array, empty when no rows match, and the check below can call
                // getJSONArray on it.
                jsonArray = new JSONArray();
                if (crs!=null){
                    if(crs.getCount()>0){
                        if (crs.moveToFirst()) {
                            do {
                                json = new JSONObject();
                                json.put("nodeId",crs.getString(crs.getColumnIndex("nodeId")));
                                json.put("projectTypeId",crs.getString(crs.getColumnIndex("projectTypeId")));
                                json.put("ProjectWorkId",crs.getString(crs.getColumnIndex("ProjectWorkId")));
                                json.put("ProjectWorkName",crs.getString(crs.getColumnIndex("ProjectWorkName")));
                                json.put("desWorkLocation",crs.getString(crs.getColumnIndex("desWorkLocation")));
                                json.put("mileStoneDate",crs.getString(crs.getColumnIndex("mileStoneDate")));
                                json.put("totalWorkExecuted",crs.getString(crs.getColumnIndex("totalWorkExecuted")));
                                json.put("lastMileStoneAchieved",crs.getString(crs.getColumnIndex("lastMileStoneAchieved")));
                                json.put("lastMileStoneAchievedDate",crs.getString(crs.getColumnIndex("lastMileStoneAchievedDate")));
                                json.put("todayTarget",crs.getString(crs.getColumnIndex("todayTarget")));
                                json.put("todayAchievement",crs.getString(crs.getColumnIndex("todayAchievement")));
                                json.put("ontime",crs.getString(crs.getColumnIndex("ontime")));
                                json.put("reasonOfDelay",crs.getString(crs.getColumnIndex("reasonOfDelay")));
                                json.put("remarks",crs.getString(crs.getColumnIndex("remarks")));
                                jsonArray.put(json);
                            } while (crs.moveToNext());
                        }

                    }
                    crs.close();
                }

                if (jsonArray!=null){
                    jsonObject.put("approchRoad", jsonArray);

                }else{
                    jsonObject.put("approchRoad", JSONObject.NULL);
                }


                // Example: no bridge rows and no road rows give bridgeWork null and approchRoad of
                // length 0. Nothing is posted and this text is returned. onPostExecute compares
                // the result against the same text, so both copies must stay identical.
                if (jsonObject.isNull("bridgeWork") && jsonObject.getJSONArray("approchRoad").length() == 0){
                    return "please submit at least one Data";
                }

                // Posts the whole body to the daily progress endpoint and returns the raw reply
                // text.
                response = WebHandler.callByPost(jsonObject.toString(), AppConstants.BASE_URL + "/SubmitDailyProgressReport");
                return response;
            }catch (Exception e){
                e.getMessage();
            }

            // Only the post assigns response, and each task instance runs once. After an exception
            // it is therefore null, which onPostExecute reports as a failed upload.
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Utility.dismissProgressdialog(DailyReportListActivity.this);
            // A null or empty result, whether from a thrown exception or an empty reply, falls
            // through to the upload failed message.
            if (result != null && !result.equalsIgnoreCase("")) {
                if (result.equalsIgnoreCase("please submit at least one Data")){
                    new CommonMethods(DailyReportListActivity.this).showMessageDialog(result,null);
                }else {
                    try {
                        jsonObject = new JSONObject(result);
                        String Status = jsonObject.getString("Status");
                        // Status 200 deletes this observation's rows before the server message is
                        // shown, so a second upload finds nothing to send. Status 252 asks for an
                        // app update and keeps the rows. Any other status shows the server message
                        // and also keeps the rows.
                        if (Status.equalsIgnoreCase("200")) {
                          deleteDatabaseData();
                            new CommonMethods(DailyReportListActivity.this).showMessageDialog(jsonObject.getString("Message"),null);
                        }else if (Status.equalsIgnoreCase("252")) {
                            alertForUpdate();
                        }else {
                            new CommonMethods(DailyReportListActivity.this).showMessageDialog(jsonObject.getString("Message"),null);
                        }

                    } catch (Exception e) {
                        // A reply that is not JSON, or that lacks Status or Message, ends here.
                        e.getMessage();
                        new CommonMethods(DailyReportListActivity.this).showMessageDialog("upload failed",null);
                    }
                }
            } else {
                new CommonMethods(DailyReportListActivity.this).showMessageDialog("upload failed",null);

            }
        }
    }

    /**
     * Reads obsId from preferences on each call. The queries and the delete therefore use
     * whichever observation is current at that moment.
     */
    public String getObservationId() {
        yourPreference = YourPreference.getInstance(this);
        return yourPreference.getData("obsId");
    }

    /**
     * Deletes every DailyInspectionReport row for the observation, in both nodeId groups, which
     * covers everything the upload read. A failure is caught and the rows stay.
     */
    private void deleteDatabaseData() {
        try{
            DatabaseQUAMEREN.deleteRow("DailyInspectionReport", "obsId = '"+ getObservationId()+"'");
        }catch(Exception e){
            e.getMessage();
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it, and Cancel only closes it.
     */
    private void alertForUpdate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(
                "New version available, Please update app from google play store.")
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent;
                                // The store-app link is tried first. If starting it throws, as
                                // when no installed app handles that scheme, the same listing
                                // opens as a web page.
                                try {
                                    intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri
                                            .parse("market://details?id=com.belvivel.user.quameren"));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    intent = new Intent(Intent.ACTION_VIEW);

                                    intent.setData(Uri
                                            .parse("https://play.google.com/store/apps/details?id=com.belvivel.user.quameren"));
                                    startActivity(intent);
                                }
                            }
                        }).setNegativeButton("Cancel", null);

        builder.create().show();
    }

}
