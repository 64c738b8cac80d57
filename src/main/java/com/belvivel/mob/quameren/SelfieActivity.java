/*
 * A selfie attendance screen. The camera's preview bitmap is saved as a JPEG, scaled, stamped with
 * date and coordinates, shown, and Base64-encoded. On submit it is POSTed to
 * AppConstants.ATTENDANCE_URL with the user's id, name and location. The server's reply fields are
 * stored in the "SavedResponse" preferences. When the screen opens, onCreate reads those
 * preferences back, shows the stored image, and is24hr decides whether to offer going straight to
 * InspectionActivity or clearing the record. Submit needs a capture first, because
 * onCaptureImageResult is the only place that sets imageString and base64String.
 */
package com.belvivel.mob.quameren;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.quameren.mobileinspector.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppConstants;
import utils.CommonMethods;
import utils.DatabaseQUAMEREN;
import utils.GpsTracker;
import utils.ScalingUtilities;
import utils.Utility;
import utils.YourPreference;

public class SelfieActivity extends Activity {
    /**
     * Assigned in onCreate, so each new instance replaces the view held here.
     */
    public static ImageView iv;
    public static String obsId;
    private static final int CAMERA_PIC_REQUEST1 = 0;
    /**
     * Request code for the camera permission prompt; the location prompt in onCaptureImageResult
     * uses 101.
     */
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    SharedPreferences sharedPreferences;
    ProgressDialog progress;
    Context con;
    String SharedSelfiePath, SahredCreated, Sharedlattitude,
            SharedLongitude, ShareUploadedAt, RLatitude, RLongitude,
            UserId, UserName, currentDate;
    /**
     * Holds the last findDifference result computed by is24hr.
     */
    Long TimeDiff;
    private YourPreference yourPreference;
    private RequestQueue mRequestQueue;
    private int REQUEST_CAMERA = 0;
    private int SELECT_FILE = 1;
    private Button submitBtn;
    private Button btn_camera;
    /**
     * Absolute path of the last saved capture; it stays "" until a capture result arrives, which
     * keeps submit blocked.
     */
    String imageString = "";
    /**
     * Stamped image as Base64; getParams posts it as FrontImage.
     */
    String base64String = null;
    String FLAG = null;
    private String resultResponse = "100";

    /**
     * Filled by getLocation; they stay 0.0 until a location has been read.
     */
    double latitude, longitude;
    GpsTracker gpsTracker;


    SharedPreferences RsharedPreferences;
    /**
     * Filled from the server's reply in SelfiepostDataUsingVolley.
     */
    String Message, StatusD, SelfiePath, UploadedAt, Status, Created;

    private JSONArray jsonArray;
    private JSONObject jsonObject;
    private JSONObject json;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfie);
        getLocation();
        iv = findViewById(R.id.imageView1);
        submitBtn = findViewById(R.id.submitBtn);
        btn_camera = findViewById(R.id.btn_camera);
        yourPreference = YourPreference.getInstance(this);

        // Fixed once at creation; is24hr compares the stored upload time against this value, not
        // against the time of the tap.
        currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());     // get current date

        UserId = yourPreference.getData("UserID");
        UserName = yourPreference.getData("UserName");

        RsharedPreferences = getSharedPreferences("SavedResponse",Context.MODE_APPEND);

        // UploadedAt holds the server's UploadDt from the last successful upload; empty when
        // nothing is stored, which makes is24hr return false.
        ShareUploadedAt = RsharedPreferences.getString("UploadedAt","");
        SharedSelfiePath = RsharedPreferences.getString("SelfiePath","");
        SahredCreated = RsharedPreferences.getString("Created","");
        Sharedlattitude = RsharedPreferences.getString("Latitude","");
        SharedLongitude = RsharedPreferences.getString("Longitude","");

        // Shows the stored image, if any, before a new capture replaces it.
        setExistImage(iv, SharedSelfiePath);


        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("submit_inspection","clicked");
                System.out.println("ShareUploadedAt===" + ShareUploadedAt);
                // A stored upload time that findDifference reports as different from currentDate
                // means a selfie is already on record, so the user is asked instead of uploading
                // again.
                if (is24hr()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SelfieActivity.this);
                    builder.setMessage("Selfie is alredy taken at " + ShareUploadedAt + " \nPress Yes to continue Observation otherwise press No to cancel");
                    builder.setTitle("Alert !");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Yes",
                            (dialog, which) -> {
                                // Continues to the inspection screen; finish drops this screen
                                // from the back stack.
                                Intent intent = new Intent(SelfieActivity.this, InspectionActivity.class);
                                startActivity(intent);
                                finish();

                            });
                    builder.setNegativeButton("No",
                            (dialog, which) -> {
                                // Clears the stored reply and restarts this activity with the same
                                // intent and no animation, so onCreate finds empty preferences and
                                // a new selfie can be taken.
                                RsharedPreferences = getSharedPreferences("SavedResponse", Context.MODE_APPEND);
                                RsharedPreferences.edit().clear().commit();
                                dialog.cancel();
                                finish();
                                overridePendingTransition(0, 0);
                                startActivity(getIntent());
                                overridePendingTransition(0, 0);
                            });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                }else {
                    if (!is24hr()) {

                        // imageString is empty until a capture in this instance, so submit is
                        // refused before the first photo.
                        if (imageString == null || imageString.equalsIgnoreCase("")) {

                            new CommonMethods(SelfieActivity.this).showMessageDialog("please take your selfie before proceed.!", null);

                        } else {

                            // Sent as the "flag" parameter.
                            FLAG = "";
                            // Non-cancelable; whichever Volley listener runs dismisses it.
                            progress = new ProgressDialog(SelfieActivity.this);
                            progress.setTitle("Uploading Selfie");
                            progress.setMessage("Please while uploading...");
                            progress.setCancelable(false);
                            progress.show();

                            SelfiepostDataUsingVolley();
                        }
                    }
                }


            }
        });

        con = this;

        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                cameraIntent();

            }

        });

        // Opens the local database helper if it is not already open; no reference to it is kept.
        DatabaseQUAMEREN dbHelper = new DatabaseQUAMEREN(this);
        if (!dbHelper.Isopen()) {
            dbHelper.open();
        }


    }


    /**
     * Returns true only when a stored upload time exists and findDifference, given that time and
     * currentDate, returns nonzero. Any exception, for example from an unparsable date, is printed
     * and the result is false.
     */
    public boolean is24hr() {
        try {
            System.out.println("ShareUploadedAt==" + ShareUploadedAt);
            if (ShareUploadedAt == null  || ShareUploadedAt.isBlank()) {
                return false;
            }
            TimeDiff = new CommonMethods(SelfieActivity.this).findDifference(ShareUploadedAt, currentDate);
            System.out.println("TimeDiff===" + TimeDiff);
            if (TimeDiff != 0) {

                return true;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void cameraIntent() {

        // When the permission is missing, this call only asks for it and no capture starts.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // ask for the camera permission
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
        }else{
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only requestCode is checked. On a cancelled capture, data is null, and the null
            // pointer exception thrown in onCaptureImageResult lands in the catch below, which
            // shows the toast.
            if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(SelfieActivity.this, "Photo Captured Request is cancelled", Toast.LENGTH_LONG).show();

        }

    }

    private void onCaptureImageResult(Intent data) {
        // The "data" extra of ACTION_IMAGE_CAPTURE holds a small preview bitmap, not a full-size
        // photo.
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");

        try {

            // Asks for fine location when it is missing, but the capture carries on without
            // waiting, so the stamp may use older coordinates.
            if (ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
//“GPS情報を許可して”」と要求
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 100 keeps the JPEG as close as possible to the preview bitmap.
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bytes);


        // Uses the first external media directory; if the array were empty, get() throws and
        // onActivityResult's catch shows the toast.
        File cacheDirectory = Arrays.stream(getExternalMediaDirs()).findFirst().get();
        File destination = new File(cacheDirectory, System.currentTimeMillis() + ".jpeg");
        // Assigned before the write, so the path is kept even when writing below fails; failures
        // are only printed.
        imageString = destination.getAbsolutePath();
        System.out.println("============destination=======" + destination);
        System.out.println("=======imageString==========" + imageString);

        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Refreshes coordinates just before they are stamped.
        getLocation();
        Bitmap imageResource = Bitmap.createBitmap(thumbnail);
        // The copy is mutable ARGB_8888, which Canvas needs to draw on; the result is scaled to
        // fit within 720 by 1280.
        imageResource = ScalingUtilities.createScaledBitmap(imageResource.copy(Bitmap.Config.ARGB_8888, true), 720, 1280, ScalingUtilities.ScalingLogic.FIT);
        Canvas canvas = new Canvas(imageResource);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(20);

        // stamp date and location onto the photo
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String date = simpleDateFormat.format(new Date());
        String lat = "Lat:-" + String.valueOf(latitude);
        String longeni = "\nLong:-" + String.valueOf(longitude);
        Rect bounds = new Rect();
        // bounds is never measured, so its width and height are 0. For a 720 by 1280 result, x =
        // 720/10 = 72 (integer division) and y = 1280/1.1 ≈ 1163.6, placing the text near the
        // lower left.
        int x = (imageResource.getWidth() - bounds.width())/10;
        float y = (float) ((imageResource.getHeight() + bounds.height())/1.1);
        canvas.drawText("Date:" + date + "   " + lat + "   " + longeni, x, y, paint);

        iv.setImageBitmap(imageResource);
        // The stamped bitmap, not the saved file, is what gets uploaded.
        base64String = MainActivity.bitmapToBase64(imageResource);

    }

    private void setExistImage(ImageView imageView, String imageString) {
        // An empty string leaves the view unchanged. Otherwise the string is decoded as Base64;
        // malformed Base64 makes decode throw, and undecodable bytes give a null bitmap.
        if (!imageString.isEmpty()) {
            byte[] decodedString = Base64.decode(imageString, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            imageView.setImageBitmap(decodedByte);
        }

    }

    public void getLocation() {
        gpsTracker = new GpsTracker(SelfieActivity.this);
        // When no location is available, the settings alert is shown and latitude and longitude
        // keep their previous values.
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();

        } else {
            gpsTracker.showSettingsAlert();
        }
    }


    private void SelfiepostDataUsingVolley() {
        // One queue serves every submit of this screen.
        if (mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(this);
        // The reply must be a JSON object carrying all eight keys read below; success persists
        // five of them for the next onCreate.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConstants.ATTENDANCE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                System.out.println("response===" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws on any absent key, skipping the preference write, and the
                    // upload is reported as failed.
                    StatusD = jsonObject.getString("StatusD");
                    SelfiePath = jsonObject.getString("SelfiePath");
                    RLatitude = jsonObject.getString("Latitude");
                    RLongitude = jsonObject.getString("Longitude");
                    // The server's UploadDt is stored under "UploadedAt", which is what is24hr
                    // later reads.
                    UploadedAt = jsonObject.getString("UploadDt");
                    Status = jsonObject.getString("Status");
                    Created = jsonObject.getString("Created");
                    Message = jsonObject.getString("Message");


                    RsharedPreferences = getSharedPreferences("SavedResponse", Context.MODE_APPEND);
                    SharedPreferences.Editor RsEditor = RsharedPreferences.edit();
                    RsEditor.putString("UploadedAt", UploadedAt);
                    RsEditor.putString("SelfiePath", SelfiePath);
                    RsEditor.putString("Created", Created);
                    RsEditor.putString("Latitude", RLatitude);
                    RsEditor.putString("Longitude", RLongitude);
                    RsEditor.commit();


                    System.out.println("response===" + response);

                } catch (JSONException e) {
                    e.printStackTrace();
                    progress.dismiss();
                    new CommonMethods(SelfieActivity.this).showMessageDialog("Failed to Submit data please try again!", null);
                    return;
                }
                progress.dismiss();


                // Opens InspectionActivity only after the user confirms the success dialog.
                new CommonMethods(SelfieActivity.this).showMessageDialogConfirm("Selfie Uploaded Successfully", () -> {

                    Intent myIntent = new Intent(SelfieActivity.this, InspectionActivity.class);
                    startActivity(myIntent);


                });

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors are reported to Crashlytics before the user sees the
                // failure message.
                FirebaseCrashlytics crashlytics= FirebaseCrashlytics.getInstance();
                crashlytics.recordException(error);

                error.printStackTrace();
                progress.dismiss();
                new CommonMethods(SelfieActivity.this).showMessageDialog("Failed to Submit data please try again!", null);
            }
        }) {


            @Override
            protected Map<String, String> getParams() {

                // Built when Volley sends the request, so it carries the latest capture and
                // coordinates. Doubles go out as text, e.g. 0.0 becomes "0.0" when no location was
                // read.
                Map<String, String> params = new HashMap<>();
                params.put("UserId", UserId);
                params.put("FrontImage", base64String);
                params.put("userName", UserName);
                params.put("Latitude", String.valueOf(latitude));
                params.put("Longitude", String.valueOf(longitude));
                params.put("flag", FLAG);
                return params;
            }

        };

        // 60-second timeout. A timed-out POST is not sent again, so no selfie is kept twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        mRequestQueue.add(stringRequest);
    }


    @Override
    protected void onDestroy() {
        // The one request queue of this screen ends with it.
        if (mRequestQueue != null)
            mRequestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onStart() {

        // Runs on every start and only warns; submit is not blocked when offline.
        try {
            if (!Utility.isConnectedToInternet(this)) {
                new CommonMethods(SelfieActivity.this).showMessageDialog("please connect to Internet", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();

    }

}
