/*
 * Login screen that checks the typed username and password, posts them with a device identifier to
 * the login endpoint through Volley, and turns a successful reply into local state. The reply is
 * read as a JSON array: each entry with StatusCode "200" has its nested lookup arrays inserted as
 * table rows, its user fields saved to preferences, and then opens the selfie or the inspection
 * screen by the admin flag. Other entries show the server message. The request queue is created on
 * first send and stopped in onDestroy, and leaving needs two back presses within two seconds.
 */
package com.belvivel.mob.quameren;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.quameren.mobileinspector.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import models.CircleSpinnerModel;
import models.DivisionSpinnerModel;
import models.SchemeSpinnerModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppConstants;
import utils.CommonMethods;
import utils.DatabaseQUAMEREN;
import utils.Utility;
import utils.YourPreference;

public class LoginActivity extends Activity
{

    // UI references.
    boolean doubleBackToExitPressedOnce = false;

    /**
     * Shows the ANDROID_ID from Settings.Secure; the login request sends the value from
     * CommonMethods.getDeviceImei instead, so this text is for display only.
     */
    private TextView deviceId;
    String DeviceID;

    private EditText mInputEmail;
    private EditText mInputPassword;
    private Button mBtnSignIn;

    /**
     * Written by loginButtonClicked after trimming and read by consumeLoginAPI, so validation must
     * run before the request is built.
     */
    private String mEmail;
    private String mPassword;

    /**
     * Static and only assigned inside onResponse, so it holds a value only after a non-empty login
     * reply has arrived.
     */
    private static YourPreference yourPreference;
    private CommonMethods commonMethods;
    /**
     * Created lazily by volleyPostLogin and reused for later login attempts on this screen.
     */
    private RequestQueue mRequestQueue;

    private CircleSpinnerModel circleSpinnerModel;
    private DivisionSpinnerModel divisionSpinnerModel;
    private SchemeSpinnerModel schemeSpinnerModel;

    private ArrayList<CircleSpinnerModel> circleSpinnerModels= new ArrayList<>();
    private ArrayList<DivisionSpinnerModel> divisionSpinnerModels= new ArrayList<>();
    private ArrayList<SchemeSpinnerModel> schemeSpinnerModels= new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before setLayoutRef, because every findViewById there would
        // otherwise return null.
        setContentView(R.layout.activity_login_new);
        setLayoutRef();

    }

    private void setLayoutRef()
    {
        mInputEmail = findViewById(R.id.emailEditText);
        mInputPassword = findViewById(R.id.passwordEditText);
        mBtnSignIn = findViewById(R.id.btnSignIn);
        deviceId = findViewById(R.id.tvdeviceid);
        DeviceID= Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId.setText("Device Id:-" + DeviceID);
        setLoginClickListener(mBtnSignIn);

    }

    private void setLoginClickListener(View view)
    {
        view.setOnClickListener(new CustomClickListener());
    }

    /**
     * Dispatches clicks by view id; it is attached only to the sign-in button, so only that id is
     * acted on.
     */
    private class CustomClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            if (view.getId() == R.id.btnSignIn) {
                    loginButtonClicked();

            }
        }

        /**
         * Checks run in order: if both fields are blank only the email error shows, and because of
         * trim() input of spaces alone counts as blank. Any exception from the connectivity check
         * or from building the request is only printed, so the user sees no message in that case.
         */
        private void loginButtonClicked()
        {
            mEmail = mInputEmail.getText().toString().trim();
            mPassword = mInputPassword.getText().toString().trim();

            if (mEmail.equals("")) {
                commonMethods = new CommonMethods(LoginActivity.this);
                commonMethods.showMessageDialog(getString(R.string.emailError), null);
                return;
            } else if (mPassword.equals("")) {
                commonMethods = new CommonMethods(LoginActivity.this);
                commonMethods.showMessageDialog(getString(R.string.passwordError), null);
                return;
            } else if (!mEmail.equals("") && !mPassword.equals(""))
            {

                try{
                    if(Utility.isConnectedToInternet(LoginActivity.this)) {
                        consumeLoginAPI();
                    }else{
                        commonMethods = new CommonMethods(LoginActivity.this);
                        commonMethods.showMessageDialog("please connect to Internet", null);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }

        private void consumeLoginAPI()
        {
            try{
                // The progress dialog opened here is closed in the success listener and in the
                // error listener.
                Utility.showProgressdialog(LoginActivity.this);
                String api_cmd = AppConstants.BASE_URL + "/userlogin";
                Map<String, String> mParamsMapValue = new HashMap<>();
                mParamsMapValue.put("username", mEmail);
                mParamsMapValue.put("pass", mPassword);
                mParamsMapValue.put("imei",CommonMethods.getDeviceImei(LoginActivity.this));
                Map<String, String> mHeaderMapValue = new HashMap<>();
                volleyPostLogin(LoginActivity.this, api_cmd, mParamsMapValue, mHeaderMapValue, 0);
            }catch (Exception e){
                e.printStackTrace();
            }


        }
    }

    /**
     * Builds a POST StringRequest whose body comes from getParams, so the username, password and
     * device id are sent form-encoded. The context is used for the dialogs, toasts and activity
     * starts in both listeners.
     */
    public void volleyPostLogin(final Context context, final String url, final Map<String, String> params, final Map<String, String> headers, int id)
    {
        // The request always goes out with an empty header map.
        final Map<String, String> mHeaderMapValue = new HashMap<>();

        StringRequest mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                Log.e("URL", url);
                // Closed before parsing, so the dialog goes away even when the reply turns out to
                // be invalid JSON.
                Utility.dismissProgressdialogUtility(context);

                // A null or empty body gets only a short toast; no dialog and no navigation
                // follow.
                if (response != null && !response.equalsIgnoreCase("")) {
                    yourPreference = YourPreference.getInstance(LoginActivity.this);
                    try {
                        // The body must be a top-level JSON array; a JSON object or plain text
                        // throws JSONException and lands in the "Invalid reply" dialog.
                        JSONArray jsonResponse=new JSONArray(response);
                        // Each entry is handled on its own, so two entries with code 200 would
                        // both save data and both start a screen. A missing key throws
                        // JSONException, which stops the loop while rows and preferences already
                        // written stay.
                        for(int i=0;i<jsonResponse.length();i++) {
                            JSONObject jsonObject=jsonResponse.getJSONObject(i);
                            // getString turns any JSON value into text, so both a numeric 200 and
                            // the string "200" match here.
                            if (jsonObject.getString("StatusCode").equals("200")) {
                                // These three lists are stored for every successful user.
                                // getString returns a nested array as its JSON text, which each
                                // save helper parses again.
                                saveDistrictId(jsonObject.getString("District"));
                                saveScheme(jsonObject.getString("Scheme"));
                                savePhyProgress(jsonObject.getString("PhyProgressM"));
                                yourPreference.saveDataString("UserID", jsonObject.getString("UserID"));
                                yourPreference.saveDataString("UserName", jsonObject.getString("UserName"));
                                yourPreference.saveDataString("CircleID", jsonObject.getString("CircleID"));
                                yourPreference.saveDataString("Circle", jsonObject.getString("Circle"));
                                yourPreference.saveDataString("DivisionID", jsonObject.getString("DivisionID"));
                                yourPreference.saveDataString("Division", jsonObject.getString("Division"));
                                yourPreference.saveDataBoolean("Session",true);
                                // Only "1", compared without regard to case, makes the stored flag
                                // "true"; any other value, such as "0" or "yes", stores "false".
                                if(jsonObject.getString("isAdmin").equalsIgnoreCase("1")){
                                    yourPreference.saveDataString("isAdmin", "true");
                                }
                                else{
                                    yourPreference.saveDataString("isAdmin", "false");
                                }

                                // Admins get three more lookup tables; non-admins are sent to
                                // SelfieActivity right away.
                                if(jsonObject.getString("isAdmin").equalsIgnoreCase("1")){
                                    saveCircleAdmin(jsonObject.getString("AdminCircle"));
                                    saveDivisionAdmin(jsonObject.getString("AdminDivision"));
                                    saveDistrictAdmin(jsonObject.getString("AdminDistrict"));
                                }else{
                                    yourPreference.saveDataString("isAdmin", "false");
                                    Intent intentSelfieActiviity = new Intent(context, SelfieActivity.class);
                                    context.startActivity(intentSelfieActiviity);
                                }
                                // The flag is read back from preferences rather than from the
                                // reply, so admins reach InspectionActivity only if the save above
                                // can be read again at once.
                                if(yourPreference.getData("isAdmin").equalsIgnoreCase("true")){
                                    Intent intentHome = new Intent(context, InspectionActivity.class);
                                    context.startActivity(intentHome);
                                }

                            }
                            else {
                                // A failing entry shows its message twice, as a toast and as a
                                // dialog.
                                Toast.makeText(context, ""+jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                                commonMethods = new CommonMethods(LoginActivity.this);
                                commonMethods.showMessageDialog(jsonObject.getString("Message"), null);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Reached for a malformed body and also for a missing key in any entry,
                        // after the earlier entries have been processed.
                        commonMethods = new CommonMethods(LoginActivity.this);
                        commonMethods.showMessageDialog("Invalid reply ! Please Retry", null);
                    }

                } else {
                    Toast.makeText(context, "No value found.!", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // String.valueOf turns a null message into the text "null", so Log.e still gets a
                // string.
                Log.e("Login error", String.valueOf(error.getMessage()));
                error.printStackTrace();
                Utility.dismissProgressdialogUtility(context);
                commonMethods = new CommonMethods(LoginActivity.this);
                // Every Volley failure shows this same timeout text, including server errors and
                // having no connection.
                commonMethods.showMessageDialog("Time out ! Please Retry", null);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mHeaderMapValue;
            }
        };

        // The first attempt waits 2500 ms. With Volley's default of one retry and a backoff
        // multiplier of 1, the retry waits 5000 ms, so an error appears after about 7.5 seconds at
        // most.
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(2500, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Reusing one queue keeps repeated logins from each creating their own dispatcher threads.
        if (mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(context);
        mRequestQueue.add(mStringRequest);
    }

    /**
     * All six save helpers follow the same pattern. They skip a null or empty string, parse a JSON
     * array and insert one row per element. Any exception ends the loop silently: with three
     * circles where the second lacks "Circle", only the first is inserted.
     */
    private void saveCircleAdmin(String circlMaster){
        if (circlMaster != null && !circlMaster.equalsIgnoreCase("")) {
            try {
                JSONArray jsonCircle=new JSONArray(circlMaster);
                for(int i=0;i<jsonCircle.length();i++) {
                    JSONObject jsonObject=jsonCircle.getJSONObject(i);
                    saveCirlceMasterMtoDatabase(jsonObject.getString("CircleID"),jsonObject.getString("Circle"));
                }
            }
            catch (Exception e){
                e.getMessage();
            }
        }
    }

    /**
     * Each division row also keeps its CircleID, which ties divisions to the circles saved by
     * saveCircleAdmin.
     */
    private void saveDivisionAdmin(String divisionMaster){
        if (divisionMaster != null && !divisionMaster.equalsIgnoreCase("")) {
            try {
                JSONArray jsonDivision=new JSONArray(divisionMaster);
                for(int i=0;i<jsonDivision.length();i++) {
                    JSONObject jsonObject=jsonDivision.getJSONObject(i);
                    saveDivisionAdminMtoDatabase(jsonObject.getString("DivisionID"),jsonObject.getString("Division"),jsonObject.getString("CircleID"));
                }
            }
            catch (Exception e){
                e.getMessage();
            }
        }
    }

    /**
     * This reply array uses lowercase keys "districtid" and "district", unlike the capitalized
     * circle and division keys.
     */
    private void saveDistrictAdmin(String districtAdmin){
        if (districtAdmin != null && !districtAdmin.equalsIgnoreCase("")) {
            try {
                JSONArray jsonDistrict=new JSONArray(districtAdmin);
                for(int i=0;i<jsonDistrict.length();i++) {
                    JSONObject jsonObject=jsonDistrict.getJSONObject(i);
                    saveDistrictAdminMtoDatabase(jsonObject.getString("districtid"),jsonObject.getString("district"));
                }
            }
            catch (Exception e){
                e.getMessage();
            }
        }

    }

    /**
     * Runs for admins and non-admins alike and fills the District table, separate from the
     * DistrictAdmin table that only admins get.
     */
    private void saveDistrictId(String districtId){
        if (districtId != null && !districtId.equalsIgnoreCase("")) {
            try {
                JSONArray jsonDistrict=new JSONArray(districtId);
                for(int i=0;i<jsonDistrict.length();i++) {
                    JSONObject jsonObject=jsonDistrict.getJSONObject(i);
                    saveDistrictMtoDatabase(jsonObject.getString("districtid"),jsonObject.getString("district"));
                }
            }
            catch (Exception e){
                e.getMessage();
            }
        }
    }

    /**
     * The JSON keys are lowercase "schemeid" and "scheme", while the table columns are "schemeId"
     * and "Scheme".
     */
    private void saveScheme(String schemeMaster){
        if (schemeMaster != null && !schemeMaster.equalsIgnoreCase("")) {
            try {
                JSONArray jsonScheme=new JSONArray(schemeMaster);
                for(int i=0;i<jsonScheme.length();i++) {
                    JSONObject jsonObject=jsonScheme.getJSONObject(i);
                    saveScehmeMtoDatabase(jsonObject.getString("schemeid"),jsonObject.getString("scheme"));
                }
            }
            catch (Exception e){
                e.getMessage();
            }
        }
    }

    /**
     * Reads entries keyed "PhyProgressID" and "PhyProgress" from the "PhyProgressM" field of the
     * reply.
     */
    private void savePhyProgress(String phyProgress){
        if (phyProgress != null && !phyProgress.equalsIgnoreCase("")) {
            try {
                JSONArray jsonScheme=new JSONArray(phyProgress);
                for(int i=0;i<jsonScheme.length();i++) {
                    JSONObject jsonObject=jsonScheme.getJSONObject(i);
                    savePhyProgressMtoDatabase(jsonObject.getString("PhyProgressID"),jsonObject.getString("PhyProgress"));
                }
            }
            catch (Exception e){
                e.getMessage();
            }
        }
    }

    /**
     * Column names here must match the PhyProgressM table that DatabaseQUAMEREN defines; each call
     * passes one row to insertRow.
     */
    private void savePhyProgressMtoDatabase(String pysProgressId,String phyProgress) {
        ContentValues values = new ContentValues();
        values.put("PhyProgressID",pysProgressId);
        values.put("PhyProgress",phyProgress);
        DatabaseQUAMEREN.insertRow("PhyProgressM",values);
    }

    private void saveCirlceMasterMtoDatabase(String circleid,String circle) {
        ContentValues values = new ContentValues();
        values.put("CircleID",circleid);
        values.put("Circle",circle);
        DatabaseQUAMEREN.insertRow("CircleAdmin",values);
    }

    /**
     * Unlike the other tables, this one takes three columns, since each division carries its
     * parent CircleID.
     */
    private void saveDivisionAdminMtoDatabase(String divisionID,String division,String circleID) {
        ContentValues values = new ContentValues();
        values.put("DivisionID",divisionID);
        values.put("Division",division);
        values.put("CircleID",circleID);
        DatabaseQUAMEREN.insertRow("DivisionAdmin",values);
    }

    private void saveDistrictAdminMtoDatabase(String districtId,String district) {
        ContentValues values = new ContentValues();
        values.put("districtid", districtId);
        values.put("district", district);
        DatabaseQUAMEREN.insertRow("DistrictAdmin", values);
    }

    private void saveDistrictMtoDatabase(String districtId,String district) {
        ContentValues values = new ContentValues();
        values.put("districtid", districtId);
        values.put("district", district);
        DatabaseQUAMEREN.insertRow("District", values);
    }

    private void saveScehmeMtoDatabase(String schemeId,String scheme) {
        ContentValues values = new ContentValues();
        values.put("schemeId", schemeId);
        values.put("Scheme", scheme);
        DatabaseQUAMEREN.insertRow("Scheme", values);
    }

    @Override
    protected void onDestroy() {
        // The one request queue of this screen ends with it.
        if (mRequestQueue != null)
            mRequestQueue.stop();
        super.onDestroy();
    }

    /**
     * The first press only arms the flag and shows a toast. A second press within 2000 ms runs the
     * normal back handling and finishes the screen. For example, presses 1.5 s apart exit, and
     * presses 3 s apart show the toast again.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            finish();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The Handler is tied to the main thread's looper, so the reset runs on the same thread
        // that reads the flag in onBackPressed.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }
}
