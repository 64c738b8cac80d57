/*
 * Captures a selfie for the current observation, stamps it with the date and GPS position, and
 * submits the whole observation to a web service. A camera result goes through
 * onCaptureImageResult, which writes the returned thumbnail and draws the stamp on a scaled copy.
 * It keeps that copy as Base64 in base64String and hands the raw file to decodeFiles, which
 * re-saves it under a QMS folder and records that path in BridgeObservation. On submit, if online,
 * SendAllDetails merges preference values, per-stage ImageMaster images, ObservationDetails
 * columns and selfie fields into one JSON post. A success with a video path chains uploadVideo;
 * otherwise local rows and files are deleted, and offline or failed submits fall back to
 * saveDetails.
 */
package com.belvivel.mob.quameren;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import in.quameren.mobileinspector.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.AppConstants;
import utils.CommonMethods;
import utils.DatabaseQUAMEREN;
import utils.GlobalConstant;
import utils.GpsTracker;
import utils.MultipartUtility;
import utils.ScalingUtilities;
import utils.Utility;
import utils.WebHandler;
import utils.YourPreference;

@SuppressWarnings("deprecation")
public class MainActivity extends Activity {
	private Button btn_camera;
	/**
	 * Static so other code can reach it; it must be bound by findViewById before getObsIdfromDB
	 * runs, because that method sets its bitmap.
	 */
	public static ImageView iv;
	/**
	 * REQUEST_CAMERA is the request code that onActivityResult matches to route the capture
	 * result.
	 */
	private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
	private static final int CAMERA_PIC_REQUEST1 = 0;
	private static final int MY_CAMERA_PERMISSION_CODE =100;
	private Button submitBtn;
	/**
	 * Holds a file path, not image data: either the path loaded from BridgeObservation or the path
	 * produced by the last capture. An empty or null value means no selfie, and submit refuses to
	 * continue.
	 */
	String imageString="";
	/**
	 * Refreshed on every getObservationId call; saveImageDetail reads this field directly, so it
	 * relies on getObservationId having run first, which onCreate does through getObsIdfromDB.
	 */
	public static String obsId;
	private YourPreference yourPreference;
	/**
	 * PNG of the stamped bitmap in Base64, sent as selieImage; it stays null until a capture
	 * happens in this activity instance.
	 */
	String base64String=null;
	/**
	 * These JSON fields are shared with SendAllDetails, which rebuilds them on each run;
	 * onPostExecute then reuses jsonObject to hold the parsed server reply.
	 */
	private JSONObject jsonObject;
	private JSONArray jsonArray;
	private JSONObject json;
	private String resultResponse="100";
	Context con;
	SharedPreferences Rsh,sh,sharedPreferences;
	GpsTracker gpsTracker;
	double latitude,longitude;
	/**
	 * First-selfie values come from the "SavedResponse" preference file; LastSelfieDate is set at
	 * capture time and sent as LastSelfieTime.
	 */
	String SelfieShareUploadedAt,SelfieSharedSelfiePath,SelfieSharedlattitude,
			SelfieSharedLongitude,SelfieSahredCreated,LastSelfieDate,StartSelfie,StartSelfieDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_main_activity);
		// The same preference file is cleared after a successful submission, so the first-selfie
		// fields read here are empty for the next observation.
		sharedPreferences = getSharedPreferences("SavedResponse", Context.MODE_APPEND);
		SelfieShareUploadedAt = sharedPreferences.getString("UploadedAt", "");
		SelfieSharedSelfiePath = sharedPreferences.getString("SelfiePath", "");
		SelfieSahredCreated = sharedPreferences.getString("Created", "");
		SelfieSharedlattitude = sharedPreferences.getString("Latitude", "");
		SelfieSharedLongitude = sharedPreferences.getString("Longitude", "");
		// Fills latitude and longitude early; a capture calls getLocation again before stamping,
		// so the stamp uses the newer fix when one is available.
		getLocation();
		iv = findViewById(R.id.imageView1);
		submitBtn = findViewById(R.id.submitBtn);
		btn_camera = findViewById(R.id.btn_camera);

		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					// The connectivity result only decides whether a reminder dialog is shown; the
					// code below runs either way and chooses online or local saving on its own.
					boolean isNetwork= Utility.isConnectedToInternet(MainActivity.this);
					if (isNetwork){
					}else{
						new CommonMethods(MainActivity.this).showMessageDialog("please connect to Internet",null);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
				// Re-read at submit time because these values feed selieFirstImage,
				// FirstSelfieTime and EnterDate in the payload built by SendAllDetails.
				Rsh = getSharedPreferences("SavedResponse", MODE_PRIVATE);
				StartSelfie = Rsh.getString("SelfiePath", "");
				StartSelfieDate = Rsh.getString("UploadedAt", "");
				System.out.println("StartSelfie" + StartSelfie);
				if(imageString != null && !imageString.equalsIgnoreCase("")){
					// Online submits post everything; offline submits only insert the
					// BridgeObservation row with the selfie path through saveDetails.
					if(CommonMethods.isOnline(MainActivity.this)){
						new SendAllDetails().execute();
					}else{
						saveDetails();
					}
				}else{
					new CommonMethods(MainActivity.this).showMessageDialog("please take your selfie before submit.!",null);
				}
			}
		});

		con = this;

		// Runs after iv is bound; it also sets obsId through getObservationId, which
		// saveImageDetail later depends on during a capture.
		getObsIdfromDB();

		btn_camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cameraIntent();
			}
		});

		DatabaseQUAMEREN databaseHandler = new DatabaseQUAMEREN(this);
		if (!databaseHandler.Isopen()) {
			databaseHandler.open();
		}

	}

	/**
	 * Without camera permission this only raises the system request; no result handler here starts
	 * the camera afterwards, so the user has to tap the button again.
	 */
	private void cameraIntent() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
				!= PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.CAMERA},
					MY_CAMERA_PERMISSION_CODE);
		}
		else
		{
				// No output Uri is supplied, so the camera app returns only a small thumbnail in
				// the "data" extra, which onCaptureImageResult reads.
				Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(i, REQUEST_CAMERA);
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// A cancelled capture has no data and ends up in the catch below
			if (requestCode == REQUEST_CAMERA) {
				onCaptureImageResult(data);
			}
		} catch (Exception e) {
			e.getMessage();
			// Any exception thrown while handling the result, such as a missing extra on cancel or
			// a failed file write setup, ends in this same toast.
			Toast.makeText(this, "Photo Captured Request is cancelled", Toast.LENGTH_LONG).show();
		}
	}

	private void onCaptureImageResult(Intent data) {
		// Recorded before any processing so the last-selfie time reflects the moment the result
		// arrived.
		LastSelfieDate = CommonMethods.getCurrentDate();
		Bitmap bitmap = (Bitmap) data.getExtras().get("data");
		try {
			// The location request is asynchronous; this capture continues with whatever latitude
			// and longitude already hold, 0.0 if no fix was ever read.
			if (ContextCompat.checkSelfPermission(getApplicationContext(),
					Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		// Uses the first app media directory; findFirst().get() throws if the array is empty, and
		// that exception reaches the toast in onActivityResult.
		File destination = new File(Arrays.stream(getExternalMediaDirs()).findFirst().get(),System.currentTimeMillis() + ".jpeg");
		// Temporarily points at the raw thumbnail file; decodeFiles later replaces it with the QMS
		// copy and deletes this file.
		imageString = destination.toString();

		System.out.println("============destination======="+destination);
		System.out.println("=======imageString=========="+imageString);
		FileOutputStream fo;
		try {
			// Write failures are only printed, so decodeFiles may then receive a path with no
			// image behind it.
			destination.createNewFile();
			fo = new FileOutputStream(destination);
			fo.write(bytes.toByteArray());
			fo.close();

		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		getLocation();
		// copy with true yields a mutable ARGB_8888 bitmap, which the Canvas below needs to draw
		// on; the scaling targets a 720 by 1280 box.
		Bitmap bitmap1=ScalingUtilities.createScaledBitmap(Bitmap.createBitmap(bitmap).copy(Bitmap.Config.ARGB_8888, true),720, 1280, ScalingUtilities.ScalingLogic.FIT);

		Canvas canvas = new Canvas(bitmap1);
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		// text size in pixels
		paint.setTextSize(20);

		String currentDateandTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());
		String Lat="Lat:-"+String.valueOf(latitude);
		String Long="\nLong:-"+String.valueOf(longitude);
		// stamp date and location near the bottom left of the image
		Rect bounds = new Rect();
		// bounds is never filled, so its width and height are 0: for a 720 by 1280 bitmap, x = 720
		// / 10 = 72 and y = 1280 / 1.1, about 1163.6.
		int x = (bitmap1.getWidth() - bounds.width())/10;
		float y = (float) ((bitmap1.getHeight() + bounds.height())/1.1);

		// drawText draws one line, so date, latitude and longitude appear side by side on a single
		// baseline.
		canvas.drawText("Date:"+currentDateandTime+"   "+Lat+"   "+Long, x, y, paint);
		iv.setImageBitmap(bitmap1);
		// Only this Base64 copy carries the stamp; decodeFiles re-decodes the raw file, so the
		// saved QMS image has no date or location text.
		base64String = bitmapToBase64(bitmap1);
		imageString = decodeFiles(imageString);
	}

	/**
	 * PNG is lossless and ignores the quality value; Base64.DEFAULT adds line breaks to the
	 * encoded text.
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
		byte[] byteArray = byteArrayOutputStream.toByteArray();
		return Base64.encodeToString(byteArray, Base64.DEFAULT);
	}

	/**
	 * Each call builds a new GpsTracker; when no location is available it shows the settings
	 * prompt and leaves the previous coordinates in place.
	 */
	public void getLocation() {
		gpsTracker = new GpsTracker(MainActivity.this);
		if (gpsTracker.canGetLocation()) {
			latitude = gpsTracker.getLatitude();
			longitude = gpsTracker.getLongitude();
		} else {
			gpsTracker.showSettingsAlert();
		}
	}

	private String decodeFiles(String path) {
		String strMyImagePath = null;
		Bitmap scaledBitmap = null;

		try {
			// Part 1: Decode image
			Bitmap unscaledBitmap = ScalingUtilities.decodeFile(path, 720, 1280, ScalingUtilities.ScalingLogic.FIT);

			// Part 2: Scale image
			scaledBitmap = ScalingUtilities.createScaledBitmap(unscaledBitmap, 720, 1280, ScalingUtilities.ScalingLogic.FIT);

			// Store to file

			String extr = Environment.getExternalStorageDirectory().toString();
			File Folder1 = new File(extr + "/QMS");
			System.out.println("======Path======" + Folder1);

			if (!Folder1.exists()) {
				// mkdir creates only the last folder level, which is enough here because external
				// storage is the parent.
				Folder1.mkdir();
			}

			String s = UUID.randomUUID().toString();
			String s1 = s + ".png";
			Log.d("imageName", s1);
			final File file = new File(Folder1.getAbsolutePath(), s1);
			strMyImagePath = file.getAbsolutePath();
			// The database is updated before the file is written, so the row points at the new
			// path even if the write below fails.
			saveImageDetail(strMyImagePath);
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);

				scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			} catch (FileNotFoundException e) {

				e.printStackTrace();
			} catch (Exception e) {

				e.printStackTrace();
			}

			// Frees the pixel memory; scaledBitmap must not be used after this call.
			scaledBitmap.recycle();
			// Part 3: delete existing image
			File file1 = new File(path);
			// The raw thumbnail is removed, so callers must switch to the returned path, as
			// onCaptureImageResult does.
			file1.delete();
		} catch (Throwable e) {
		}

		if (strMyImagePath == null) {
			return path;
		}
		return strMyImagePath;

	}
	/**
	 * Restores a selfie taken earlier for this observation, so a reopened screen can submit
	 * without a new capture.
	 */
	private void getObsIdfromDB() {
		try {
			String query = "Select selieBase "
					+ " from BridgeObservation "
					+ " where " + " ObservationID" + " = '"
					+ getObservationId() + "'";
			Cursor cur = DatabaseQUAMEREN
					.query(query);
			if (cur != null) {
				if (cur.getCount() > 0) {
					if (cur.moveToFirst()) {
						// When several rows match, the loop leaves imageString holding the last
						// row's value; with no row it keeps its previous value.
						do {
							imageString = cur.getString(cur
									.getColumnIndex("selieBase"));
						} while (cur.moveToNext());

					}
				}
				cur.close();

				if (imageString != null
						&& !imageString.equalsIgnoreCase("")) {
					// decodeFile returns null for a missing or unreadable file, which leaves the
					// ImageView empty while imageString still counts as a selfie.
					Bitmap bitmap = BitmapFactory.decodeFile(imageString);
					iv.setImageBitmap(bitmap);
					iv.setVisibility(View.VISIBLE);
				}

			}
		} catch (Exception e) {
			e.getMessage();
		}

	}

	/**
	 * Runs an UPDATE through the query helper and closes the returned cursor; it keys on the
	 * static obsId, not a fresh getObservationId call.
	 */
	private void saveImageDetail(String picturePath) {
		try {
			String query = "update BridgeObservation set selieBase = '"
					+ picturePath + "'  where "
					+ "ObservationID = '" + obsId
					+ "'";

			DatabaseQUAMEREN.query(query).close();
		} catch (Exception e) {
			e.getMessage();
		}
	}



	/**
	 * Inserts one BridgeObservation row from the stored user and location preferences plus the
	 * selfie path; this is the offline path and the fallback for every failed submit.
	 * getObservationId runs first, which also assigns yourPreference before the getData calls.
	 */
	private void saveDetails() {
		try {
			ContentValues values = new ContentValues();
			values.put("ObservationID", getObservationId());
			values.put("UserID", yourPreference.getData("UserID"));
			values.put("userName", yourPreference.getData("UserName"));
			values.put("CircleID", yourPreference.getData("CircleID"));
			values.put("DivisionID", yourPreference.getData("DivisionID"));
			values.put("district", yourPreference.getData("district"));
			values.put("districtid", yourPreference.getData("districtid"));
			values.put("ProjAAID", yourPreference.getData("ProjAAID"));
			values.put("selieBase", imageString);
			DatabaseQUAMEREN.insertRow("BridgeObservation", values);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Re-reads the "obsId" preference on each call and also refreshes the shared yourPreference
	 * and static obsId fields.
	 */
	public String getObservationId() {
		yourPreference = YourPreference.getInstance(this);

		obsId = yourPreference.getData("obsId");

		return obsId;
	}
	/**
	 * Builds and posts the full observation on a background thread. recordedVideoPath is set
	 * during the build and read in onPostExecute to decide whether a video upload follows.
	 */
	private class SendAllDetails extends AsyncTask<String, Void, String> {
		private String recordedVideoPath,response;
		private JSONObject jsonObjecte;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Utility.showProgressdialog(MainActivity.this);
		}

		@Override
		protected String doInBackground(String... params) {
			 // The four stage blocks below share one shape: each ImageMaster row becomes an object
			 // with the image file as JPEG Base64, its coordinates and its imagecontent text.
			 jsonObject = new JSONObject();
			 jsonArray = new JSONArray();
			yourPreference = YourPreference.getInstance(MainActivity.this);
			try {

				jsonObject.put("UserID", yourPreference.getData("UserID"));
				jsonObject.put("userName", yourPreference.getData("UserName"));
				jsonObject.put("CircleID", yourPreference.getData("CircleID"));
				jsonObject.put("DivisionID", yourPreference.getData("DivisionID"));
				jsonObject.put("district", yourPreference.getData("district"));
				jsonObject.put("districtid", yourPreference.getData("districtid"));
				jsonObject.put("ProjAAID", yourPreference.getData("ProjAAID"));
				// Foundation images
				String query = "Select *  from ImageMaster Where ObservationID = '"
						+ getObservationId() +"' and " + "ProgressNmae ='Foundation'";
				Cursor cur = DatabaseQUAMEREN.query(query);
				if (cur != null) {
					if (cur.getCount() > 0) {

						jsonArray = new JSONArray();
						if (cur.moveToFirst()) {
							do {
								json = new JSONObject();
								json.put(
										"ImagePath",
										getBase64fromFilePath(cur
												.getString(cur.getColumnIndex("ImagePath"))));
								json.put("Longitude", cur.getString(cur
										.getColumnIndex("Longitude")));
								json.put("Latitude", cur.getString(cur
										.getColumnIndex("Latitude")));
								json.put("imagecontent", cur.getString(cur
										.getColumnIndex("imagecontent")));
								jsonArray.put(json);
							} while (cur.moveToNext());
						}
					}
					cur.close();
				}
				// jsonArray is always assigned a new array before this check, so the key receives
				// an array, empty when the stage has no rows.
				if (jsonArray != null) {
					jsonObject
							.put("Foundation", jsonArray);
				} else {
					jsonObject
							.put("Foundation", JSONObject.NULL);
				}
				// Sub Structure images
				query = "Select *  from ImageMaster Where ObservationID = '"
						+ getObservationId() +"' and " + "ProgressNmae ='Sub Structure'";
				cur = DatabaseQUAMEREN.query(query);
				// A fresh array for each stage keeps rows of the previous stage out of this key.
				jsonArray = new JSONArray();
				if (cur != null) {
					if (cur.getCount() > 0) {

						jsonArray = new JSONArray();
						if (cur.moveToFirst()) {
							do {
								json = new JSONObject();
								json.put(
										"ImagePath",
										getBase64fromFilePath(cur
												.getString(cur.getColumnIndex("ImagePath"))));
								json.put("Longitude", cur.getString(cur
										.getColumnIndex("Longitude")));
								json.put("Latitude", cur.getString(cur
										.getColumnIndex("Latitude")));
								json.put("imagecontent", cur.getString(cur
										.getColumnIndex("imagecontent")));
								jsonArray.put(json);
							} while (cur.moveToNext());
						}
					}
					cur.close();
				}
				if (jsonArray != null) {
					jsonObject
							.put("SubStructure", jsonArray);
				} else {
					jsonObject
							.put("SubStructure", JSONObject.NULL);
				}

				// Super Structure images
				query = "Select *  from ImageMaster Where ObservationID = '"
						+ getObservationId() +"' and " + "ProgressNmae ='Super Structure'";
				cur = DatabaseQUAMEREN.query(query);
				jsonArray = new JSONArray();
				if (cur != null) {
					if (cur.getCount() > 0) {

						if (cur.moveToFirst()) {
							do {
								json = new JSONObject();
								json.put(
										"ImagePath",
										getBase64fromFilePath(cur
												.getString(cur.getColumnIndex("ImagePath"))));
								json.put("Longitude", cur.getString(cur
										.getColumnIndex("Longitude")));
								json.put("Latitude", cur.getString(cur
										.getColumnIndex("Latitude")));
								json.put("imagecontent", cur.getString(cur
										.getColumnIndex("imagecontent")));
								jsonArray.put(json);
							} while (cur.moveToNext());
						}
					}
					cur.close();
				}
				if (jsonArray != null) {
					jsonObject
							.put("SuperStructure", jsonArray);
				} else {
					jsonObject
							.put("SuperStructure", JSONObject.NULL);
				}
				// Approach Road images
				query = "Select *  from ImageMaster Where ObservationID = '"
						+ getObservationId() +"' and " + "ProgressNmae ='Approach Road'";
				cur = DatabaseQUAMEREN.query(query);
				jsonArray = new JSONArray();
				if (cur != null) {
					if (cur.getCount() > 0) {

						if (cur.moveToFirst()) {
							do {
								json = new JSONObject();
								json.put(
										"ImagePath",
										getBase64fromFilePath(cur
												.getString(cur.getColumnIndex("ImagePath"))));
								json.put("Longitude", cur.getString(cur
										.getColumnIndex("Longitude")));
								json.put("Latitude", cur.getString(cur
										.getColumnIndex("Latitude")));
								json.put("imagecontent", cur.getString(cur
										.getColumnIndex("imagecontent")));
								jsonArray.put(json);
							} while (cur.moveToNext());
						}
					}
					cur.close();
				}
				if (jsonArray != null) {
					jsonObject
							.put("ApproachRoad", jsonArray);
				} else {
					jsonObject
							.put("ApproachRoad", JSONObject.NULL);
				}


				// video path, final remark and progress statuses
				query = "Select *  from ObservationDetails Where ObservationID = '"
						+ getObservationId() + "' ";
				// Only the first ObservationDetails row is used; each column is sent as its value
				// when non-empty and as JSON null otherwise.
				cur = DatabaseQUAMEREN.query(query);
				if (cur != null) {
					if (cur.getCount() > 0) {
						if (cur.moveToFirst()) {

							if (cur.getString(cur.getColumnIndex("videoPath")) != null
									&& !cur.getString(cur.getColumnIndex("videoPath"))
									.equalsIgnoreCase("")) {
								jsonObject.put("videoPath",
										cur.getString(cur
												.getColumnIndex("videoPath")));
								// A non-empty video path here makes onPostExecute chain
								// uploadVideo instead of finishing at once.
								recordedVideoPath= cur.getString(cur
										.getColumnIndex("videoPath"));
							} else {
								jsonObject.put("videoPath",JSONObject.NULL);
							}

							if (cur.getString(cur.getColumnIndex("finalRemark")) != null
									&& !cur.getString(cur.getColumnIndex("finalRemark"))
									.equalsIgnoreCase("")) {
								jsonObject.put("finalRemark",
										cur.getString(cur
												.getColumnIndex("finalRemark")));
							} else {
								jsonObject.put("finalRemark",JSONObject.NULL);
							}

							if (cur.getString(cur.getColumnIndex("foundationStatus")) != null
									&& !cur.getString(cur.getColumnIndex("foundationStatus"))
									.equalsIgnoreCase("")) {
								jsonObject.put("foundationStatus",
										cur.getString(cur
												.getColumnIndex("foundationStatus")));
							} else {
								jsonObject.put("foundationStatus",JSONObject.NULL);
							}

							if (cur.getString(cur.getColumnIndex("superStructureStatus")) != null
									&& !cur.getString(cur.getColumnIndex("superStructureStatus"))
									.equalsIgnoreCase("")) {
								jsonObject.put("superStructureStatus",
										cur.getString(cur
												.getColumnIndex("superStructureStatus")));
							} else {
								jsonObject.put("superStructureStatus",JSONObject.NULL);
							}

							if (cur.getString(cur.getColumnIndex("SubStructreStatus")) != null
									&& !cur.getString(cur.getColumnIndex("SubStructreStatus"))
									.equalsIgnoreCase("")) {
								jsonObject.put("SubStructreStatus",
										cur.getString(cur
												.getColumnIndex("SubStructreStatus")));
							} else {
								jsonObject.put("SubStructreStatus",JSONObject.NULL);
							}

							if (cur.getString(cur.getColumnIndex("ApproachRoadStatus")) != null
									&& !cur.getString(cur.getColumnIndex("ApproachRoadStatus"))
									.equalsIgnoreCase("")) {
								jsonObject.put("ApproachRoadStatus",
										cur.getString(cur
												.getColumnIndex("ApproachRoadStatus")));
							} else {
								jsonObject.put("ApproachRoadStatus",JSONObject.NULL);
							}
						}
					}
					cur.close();
				}
				// First-selfie fields default to the stored values; for an admin they are
				// overwritten with the current selfie and coordinates.
				jsonObject.put("selieImage", base64String );
				jsonObject.put("selieFirstImage", StartSelfie );
				jsonObject.put("FLatitude", SelfieSharedlattitude );
				jsonObject.put("FLongitude", SelfieSharedLongitude );
				jsonObject.put("FirstSelfieTime", StartSelfieDate );
				jsonObject.put("EnterDate", StartSelfieDate );
				if (yourPreference.getData("isAdmin").equals("true")){
					jsonObject.put("selieFirstImage", base64String );
					jsonObject.put("FLatitude", String.valueOf(latitude) );
					jsonObject.put("FLongitude", String.valueOf(longitude) );
				}
				jsonObject.put("LastSelfieTime", LastSelfieDate );
				jsonObject.put("LLatitude", String.valueOf(latitude) );
				jsonObject.put("LLongitude", String.valueOf(longitude));
				jsonObject.put("EnterDate", JSONObject.NULL);
				System.out.println("======Final OBJ===="+jsonObject.getString("FirstSelfieTime"));
				jsonObject.put("submittedIP", CommonMethods.getIPAddress(true));
				try {
					jsonObject.toString(2);
				} catch (Exception e) {
					Log.e("submit_image", "Failed to log JSON object", e);
				}
				// response is assigned inside the log call; if the post throws, it stays null and
				// onPostExecute saves the observation locally.
				Log.d("submit_image", response = WebHandler.callByPost(
						jsonObject.toString(),
						AppConstants.BASE_URL
								+ "/submitObservationDetailsAryaN"));
			} catch (Exception e) {
				e.getMessage();
			}


			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null && !result.equalsIgnoreCase("")) {
				try {
					 jsonObject = new JSONObject(result);
					System.out.println("=======Result"+result);
					if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {

						if(recordedVideoPath != null && !recordedVideoPath.equalsIgnoreCase("")){
							// The progress dialog stays open here; uploadVideo dismisses it when
							// its own request ends.
							new uploadVideo(jsonObject.getString("Id"), recordedVideoPath).execute();
						}else {

							Utility.dismissProgressdialogUtility(MainActivity.this);
							deletewholeObsDB();
							showPopup(jsonObject.getString("Id"));
							GlobalConstant.FinalSubmit = true;
							// Clears the first-selfie data so the next observation starts from
							// empty preference values; commit writes synchronously.
							sharedPreferences.edit().clear().commit();
						}
					} else{
						if(jsonObject.getString("StatusCode").equalsIgnoreCase("252")){
							Utility.dismissProgressdialogUtility(MainActivity.this);
							alertForUpdate();
						}else {
							Utility.dismissProgressdialogUtility(MainActivity.this);
							saveDetails();
							new CommonMethods(MainActivity.this).showMessageDialog(""+jsonObject.getString("Message"),null);
						}

					}
				}catch (Exception e){
					Utility.dismissProgressdialogUtility(MainActivity.this);
					e.getMessage();
					saveDetails();
				}
			}else{
				saveDetails();
				Utility.dismissProgressdialogUtility(MainActivity.this);
				new CommonMethods(MainActivity.this).showMessageDialog("Saved in local 2",null);
			}
		}

	}

	/**
	 * deletefromLocal runs first because it reads file paths from ImageMaster and
	 * BridgeObservation before those rows are removed; the BridgeObservation row itself is not
	 * deleted here.
	 */
	private void deletewholeObsDB() {
		try {
			deletefromLocal();
			DatabaseQUAMEREN.deleteRow("ImageMaster", "ObservationID  = '"
					+ getObservationId() + "'");
			DatabaseQUAMEREN.deleteRow("FondationImage", "obsId  = '"
					+ getObservationId() + "'");
			DatabaseQUAMEREN.deleteRow("ObservationDetails", "ObservationID  = '"
					+ getObservationId() + "'");
			DatabaseQUAMEREN.deleteRow("ObservationFile", "ObservationID  = '"
					+ getObservationId() + "'");
		} catch (Exception e) {
			e.getMessage();
		}
	}
	/**
	 * Deletes the stage image files listed in ImageMaster, then the selfie file named in
	 * BridgeObservation; failures in either part are swallowed separately.
	 */
	private void deletefromLocal(){
		try {
			String	query = "Select * from ImageMaster  Where ObservationID  = '"
					+ getObservationId() + "'";
			Cursor c4 = DatabaseQUAMEREN.query(query);
			if (c4 != null) {
				if (c4.getCount() > 0) {
					// The loop advances the cursor once per row, so each file path is read from
					// the current row.
					for (int i = 0; i < c4.getCount(); i++) {
						String ImagePaths = c4
								.getString(c4.getColumnIndex("ImagePath"));
						File file = new File(ImagePaths);
						file.delete();
						c4.moveToNext();
					}

				}
				c4.close();
			}
			c4.close();

		}
		catch (Exception e) {
			e.getMessage();
		}
		try {
			String	query1 = "Select selieBase from  BridgeObservation   where ObservationID = '"+getObservationId() + "'";
			Cursor cursor1 = DatabaseQUAMEREN.query(query1);

			if (cursor1 != null) {
				if (cursor1.getCount() > 0) {
					String ImagePath = cursor1.getString(cursor1.getColumnIndex("selieBase"));
					File file = new File(ImagePath);
					file.delete();
				}
				cursor1.close();
			}
			cursor1.close();
		}
		catch (Exception e){
			e.getMessage();
		}
	}
	/**
	 * The dialog cannot be dismissed without pressing OK; finish() removes this screen, so Back
	 * from the next screen does not return here.
	 */
	private void showPopup(final String obdId) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setCancelable(false);

		alertDialogBuilder
				.setMessage(" Successfully Uploaded your details.")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						startActivity(new Intent(MainActivity.this, InspectionActivity.class));
						finish();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	/**
	 * Opens the store listing through the market scheme and, if no app handles it, retries with
	 * the web address of the same listing.
	 */
	private void alertForUpdate() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setCancelable(false);

		alertDialogBuilder
				.setMessage("New version available, Please update app from google play store.")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						String url = "market://details?id=com.belvivel.user.quameren";
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						try {
							startActivity(i);
						} catch (Exception e) {
							// Google Play app is not installed, you may want to
							// open the app store link
							i.setData(Uri
									.parse("https://play.google.com/store/apps/details?id=com.belvivel.user.quameren"));
							startActivity(i);
						}

					}
				}).setNegativeButton("Cancel", null);

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}
	/**
	 * Re-encodes each stored image as JPEG at quality 60 to shrink the payload; an unreadable file
	 * yields an empty string, so one bad image does not stop the submission.
	 */
	private String getBase64fromFilePath(String imagePath) {
		try {
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
			byte[] byteArrayImage = baos.toByteArray();

			String encodedImage = Base64.encodeToString(byteArrayImage,
					Base64.DEFAULT);

			return encodedImage;
		} catch (Exception e) {
			e.getMessage();
		}
		return "";

	}

	/**
	 * Posts the recorded video as a multipart request, sending the server-returned Id as the
	 * Username field; it returns the response body, or null on any exception.
	 */
	private class uploadVideo extends AsyncTask<String, Void, String> {
		String id, recordedVideoPath;

		uploadVideo(String id, String recordedVideoPath) {
			this.id = id;
			this.recordedVideoPath = recordedVideoPath;


		}

		@Override
		protected String doInBackground(String... strings) {
			String charset = "UTF-8";
			String requestURL = AppConstants.BASE_URL+ "/Img_Upload";

			try {
				MultipartUtility multipart = new MultipartUtility(requestURL,
						charset);

				multipart.addHeaderField("User-Agent", "CodeJava");
				multipart.addHeaderField("Test-Header", "Header-Value");

				multipart.addFormField("Username", id);

					multipart.addFilePart("uploaded_file[]", new File(recordedVideoPath));

				return multipart.finish();

			} catch (Exception ex) {
				System.err.println(ex);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			Utility.dismissProgressdialogUtility(MainActivity.this);
			// A failed video upload keeps the observation and its video locally.
			if (s == null) {
				saveDetails();
				new CommonMethods(MainActivity.this).showMessageDialog("Video upload failed, saved in local", null);
				return;
			}
			deletewholeObsDB();
			showPopup(id);
			GlobalConstant.FinalSubmit = true;
			sharedPreferences.edit().clear().commit();
		}
	}

}
