/*
 * Runs the inspection screen for one observation, split into four categories: Foundation, Sub
 * Structure, Super Structure and Approach Road. For each category the user takes photos, and can
 * also record one video, type a status per category and add a final remark. Photos are scaled and
 * stamped with the date and coordinates, then recorded in ImageMaster, while the status texts,
 * remark and video path go to ObservationDetails when Next is pressed, which then opens
 * ShowPreviewScreen. Coordinates live in static latitude and longitude fields that several
 * location sources overwrite. The resultResponse string is set before each external launch and
 * tells onActivityResult how to read the result.
 */
package com.belvivel.mob.quameren;

import adapter.GridViewAdapter;
import adapter.GridViewAppAdapter;
import adapter.GridViewSubAdapter;
import adapter.GridViewSupAdapter;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import in.quameren.mobileinspector.R;
import models.InspectionSpinnerTypeModel;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionCallback;

import utils.CommonMethods;
import utils.DatabaseQUAMEREN;
import utils.GpsTracker;
import utils.PlayServicesUtils;
import utils.ScalingUtilities;
import utils.SingleShotLocationProvider;
import utils.Utility;
import utils.YourPreference;

public class InspectionTypeActivity extends AppCompatActivity implements
		View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

	/**
	 * One status field per category plus the final remark; their trimmed text is read only when
	 * Next is pressed and written to ObservationDetails.
	 */
	private EditText mRemarksEditText, mStatusfounEdittextValue, mStatussubEdittextValue, mStatussupEdittextValue, mStatusAppEdittextValue;
	/**
	 * Each grid lists the stored image paths of one category; validateData counts their items to
	 * decide whether any photo exists.
	 */
	private GridView mImagefoundationGridview, mImagesubGridview,
			mImagesupGridview, mImageappGridview;
	/**
	 * The four category icons share this activity's onClick, which maps each to a category name;
	 * iv_record_camera starts video capture instead.
	 */
	private ImageView mFoundationClickImage, mSubstructureClickImage,
			mSuperstructureClickImage, mApproachClickImage, iv_record_camera;
	private TextView mFoundationText, mSubstructureText, mSuperstructureText,
			mProjectnameText, mApproachText;
	private Button mBtnViewDetail;
	private InspectionSpinnerTypeModel inspectionSpinnerTypeModel;
	private ArrayList<InspectionSpinnerTypeModel> inspectionSpinnerTypeModels = new ArrayList<>();
	private YourPreference yourPreference;
	private GridViewAdapter gridAdapter;
	/**
	 * imagePathposition holds the path of the grid cell tapped last, taken from the list the grid
	 * was built with.
	 */
	private String imagePathposition, contentURI, mRemarksQualityvalue;
	/**
	 * Selects the onActivityResult branch: "100" for location settings (also the start value),
	 * "200" for a photo from opencamera, "300" for a video capture. Each launch sets it first, so
	 * a result arriving after another launch is read by the newer branch.
	 */
	private String resultResponse = "100";
	private GridViewSubAdapter gridSubAdapter;
	private GridViewSupAdapter gridSupAdapter;
	private GridViewAppAdapter gridAppAdapter;

	/**
	 * Request code for the settings dialog raised by enableLoc; onActivityResult matches it to
	 * reread the last location.
	 */
	static final int REQUEST_LOCATION = 199;
	/**
	 * Category of the latest icon tap. saveImageDetail stores it as ProgressNmae, and
	 * onActivityResult compares it, ignoring case, to refresh the matching grid. It must match the
	 * names getImagePaths queries.
	 */
	private String itemName4Camera = "";
	/**
	 * Request code for the video capture intent; the "300" branch acts only when this code comes
	 * back.
	 */
	private int CAMERA = 2;
	private VideoView vidPreview;
	/**
	 * Path of the recorded video, either resolved from MediaStore after capture or loaded from the
	 * videoPath column. A non-empty value makes showVideoClip show the preview, and
	 * saveDetailsofObservation stores it, null included.
	 */
	private String recordedVideoPath;
	private MediaController mediaControls;
    /**
     * Playback position used by onPrepared: at 0 the clip starts playing, and any other value
     * seeks there and stays paused.
     */
    private int position = 0;
	/**
	 * Subfolder appended to the first external media directory when recorded videos are copied.
	 */
	private static final String VIDEO_DIRECTORY = "/demonuts";
	private FusedLocationProviderClient fusedLocationClient;

	/**
	 * Receives the updates requested in onCreate and overwrites the shared static coordinates. Any
	 * exception while reading the result is swallowed, so the previous coordinates remain.
	 */
	private final LocationCallback locationCallback = new LocationCallback() {
		@Override
		public void onLocationResult(LocationResult locationResult) {
			try
			{
				// get last known or new updated location
				Location location = locationResult.getLastLocation();
				latitude = location.getLatitude();
				longitude = location.getLongitude();


			}catch (Exception e)
			{

			}


		}
	};

	/**
	 * High-accuracy request with a 5000 ms interval that does not wait for an accurate first fix.
	 * Field initializers run in declaration order, so this must stay above settingsRequest, which
	 * reads it while being built.
	 */
	LocationRequest locationRequest =
			new LocationRequest.Builder(
					LocationRequest.PRIORITY_HIGH_ACCURACY, 5000
			)
					.setWaitForAccurateLocation(false)
					.build();


	/**
	 * Settings check built from the same request, so the device is asked for exactly the accuracy
	 * the update request uses.
	 */
	LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder()
			.addLocationRequest(locationRequest)
			.build();



	/**
	 * Assigned in onCreate before checkLocationSettings is called on it.
	 */
	SettingsClient settingsClient = null;

	/**
	 * Request code passed by settingsrequest when it raises the location settings dialog.
	 */
	protected static final int REQUEST_CHECK_SETTINGS = 1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are bound and stored data loaded before anything else, because setLayoutRef also
		// fills the grids and fields from the database.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inspection_type_layout);
		setLayoutRef();
		checkRunTimePermission();
		if (mediaControls == null) {
			mediaControls = new MediaController(InspectionTypeActivity.this);
		}

		// When automatic time was off, the date settings screen opens with request code 0. With
		// resultResponse at its start value "100", onActivityResult ignores that code.
		boolean status = checkDateStatus();
		if(!status)
		{
			startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), 0);
		}

		// The database is opened here if closed, before the static query helpers run from later
		// clicks and results.
		DatabaseQUAMEREN databaseQUAMEREN = new DatabaseQUAMEREN(this);
		if (!databaseQUAMEREN.Isopen()) {
			databaseQUAMEREN.open();
		}

		// current location updates
		fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
		// Updates arrive on the main looper, so locationCallback writes the coordinates on the UI
		// thread, the same thread that reads them in opencamera and decodeFiles.
		fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback,
				Looper.getMainLooper());
		settingsClient = LocationServices.getSettingsClient(this);

		// Only a resolvable failure raises a dialog, using request code 1001; any other failure
		// passes silently and leaves the updates as requested.
		settingsClient.checkLocationSettings(settingsRequest)
				.addOnFailureListener(e -> {
					if (e instanceof ResolvableApiException) {
						try {
							ResolvableApiException rae = (ResolvableApiException) e;
							// Show a dialog to the user to enable location services
							rae.startResolutionForResult(this, 1001);
						} catch (IntentSender.SendIntentException sie) {
							sie.printStackTrace();
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		// The updates requested in onCreate end with the screen.
		fusedLocationClient.removeLocationUpdates(locationCallback);
		super.onDestroy();
	}

	/**
	 * Takes coordinates from GpsTracker when it can supply them; otherwise it shows the tracker's
	 * settings alert and leaves the shared coordinates unchanged.
	 */
	public void getLocation()
	{
		gpsTracker = new GpsTracker(InspectionTypeActivity.this);
		if(gpsTracker.canGetLocation())
		{
			latitude = gpsTracker.getLatitude();
			longitude = gpsTracker.getLongitude();
		}
		else
		{
			gpsTracker.showSettingsAlert();
		}
	}



	/**
	 * Returns false only when the AUTO_TIME setting reads "0". In that case it also tries to write
	 * "1" before returning, so the caller opens the date settings.
	 */
	private boolean checkDateStatus()
	{
		boolean stat = true;

		String statuDate = Settings.System.getString(getContentResolver(),
				Settings.System.AUTO_TIME);

		if(statuDate.contentEquals("0"))
		{
			stat = false;
			Settings.System.putString(getContentResolver(), Settings.System.AUTO_TIME, "1");
		}

		Date currentDate = new Date(System.currentTimeMillis());
		Log.d("Date_new", currentDate.toString());

		return  stat;
	}

	/**
	 * Binds every view, wires the listeners and sets the labels, then loads any stored data. The
	 * loading must come last because it writes into the grids and edit texts bound above.
	 */
	private void setLayoutRef() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle("Inspection");
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Toolbar navigation starts InspectionActivity afresh and finishes this screen, whereas
		// the home menu item in onOptionsItemSelected only finishes.
		toolbar.setNavigationOnClickListener(v -> {
			Intent goCases = new Intent(InspectionTypeActivity.this,
					InspectionActivity.class);
			startActivity(goCases);
			finish();
		});
		vidPreview = findViewById(R.id.videoPreview);
		mRemarksEditText = findViewById(R.id.remarksEditText);
		mStatusfounEdittextValue = findViewById(R.id.statusfounEdittextValue);
		mStatussubEdittextValue = findViewById(R.id.statussubEdittextValue);
		mStatussupEdittextValue = findViewById(R.id.statussupEdittextValue);
		mStatusAppEdittextValue = findViewById(R.id.statusAppEdittextValue);
		mImagefoundationGridview = findViewById(R.id.imagefoundationGridview);
		mImagesubGridview = findViewById(R.id.imagesubGridview);
		mImagesupGridview = findViewById(R.id.imagesupGridview);
		mImageappGridview = findViewById(R.id.imageappGridview);
		mFoundationText = findViewById(R.id.foundationText);
		mSubstructureText = findViewById(R.id.substructureText);
		mSuperstructureText = findViewById(R.id.superstructureText);
		mProjectnameText = findViewById(R.id.projectnameText);
		mApproachText = findViewById(R.id.approachText);
		iv_record_camera = findViewById(R.id.iv_record_camera);
		mFoundationClickImage = findViewById(R.id.foundationClickImage);
		mSubstructureClickImage = findViewById(R.id.substructureClickImage);
		mSuperstructureClickImage = findViewById(R.id.superstructureClickImage);
		mApproachClickImage = findViewById(R.id.approachClickImage);
		mBtnViewDetail = findViewById(R.id.btnViewDetail);

		// These watchers only print the field's whole text on each change; no state is kept, since
		// the values are read again when Next is pressed.
		mRemarksEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				String value = mRemarksEditText.getText().toString();
				System.out.println("get edit text value " + value);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Sets "300" before launching so the capture result is handled as a video;
		// takeVideoFromCamera sets the same value again.
		iv_record_camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resultResponse = "300";
				takeVideoFromCamera();
			}
		});
		mFoundationClickImage.setOnClickListener(this);
		mSubstructureClickImage.setOnClickListener(this);
		mSuperstructureClickImage.setOnClickListener(this);
		mApproachClickImage.setOnClickListener(this);
		// The project name shown in the header comes from the "projectName" preference.
		yourPreference = YourPreference.getInstance(this);
		mProjectnameText.setText(yourPreference.getData("projectName"));

		mStatusfounEdittextValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				String value = mStatusfounEdittextValue.getText().toString();
				System.out.println("get edit text value " + value);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mStatussubEdittextValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				String value = mStatussubEdittextValue.getText().toString();
				System.out.println("get edit text value " + value);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mStatussupEdittextValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				String value = mStatussupEdittextValue.getText().toString();
				System.out.println("get edit text value " + value);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mStatusAppEdittextValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				String value = mStatusAppEdittextValue.getText().toString();
				System.out.println("get edit text value " + value);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// The labels use the same strings as the category keys in onClick and getImagePaths,
		// though each is a separate literal.
		mFoundationText.setText("Foundation");
		mSubstructureText.setText("Sub Structure");
		mSuperstructureText.setText("Super Structure");
		mApproachText.setText("Approach Road");
		mBtnViewDetail.setText("Next");
		mBtnViewDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				validateClicked();
			}
		});

		// Runs once the video source is ready: it seeks to the saved position, then plays only
		// when that position is 0.
		vidPreview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				// when the video is ready, seek to the saved position
				vidPreview.seekTo(position);
				System.out.println("vidio is ready for playing");
				// start only when the position is at the beginning, otherwise pause
				if(position == 0) {
					vidPreview.start();
				} else {
					vidPreview.pause();
				}
			}
		});

		// The stored-data load may set recordedVideoPath, so showVideoClip must run after it to
		// choose the preview's visibility.
		showDataFromLicalDbIfExit();
		showVideoClip();
	}

	/**
	 * Shows the preview only for a non-empty path. The video source is set on tap, not here, so
	 * playback waits for a tap and then starts through onPrepared; an empty or null path hides the
	 * view.
	 */
	private void showVideoClip() {
		if (recordedVideoPath != null && !recordedVideoPath.equalsIgnoreCase(""))
		{
			vidPreview.setVisibility(View.VISIBLE);
			vidPreview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						// The URI is set before and after the media controller is attached; any
						// exception is logged and focus is still requested.
						vidPreview.setVideoURI(Uri.parse(recordedVideoPath));
						vidPreview.requestFocus();
						vidPreview.setMediaController(mediaControls);
						vidPreview.setVideoURI(Uri.parse(recordedVideoPath));
					} catch (Exception e){
						Log.e("Error", e.getMessage());
						e.printStackTrace();
					}
					vidPreview.requestFocus();
				}
			});
		}
		else
		{
			vidPreview.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs only when ImageMaster holds at least one row for the current observation. It refills
	 * all four grids, then copies the first ObservationDetails row into the fields. With no images
	 * stored, saved statuses and the video are not loaded either.
	 */
	private void showDataFromLicalDbIfExit() {
		if(checklocalDataStatus())
		{
			List<String> foundationImagePaths = getImagePaths("Foundation");
			setFoundationImageAdapter(foundationImagePaths);

			List<String> subStructureImagePaths = getImagePaths("Sub Structure");
			setSubStructureImageAdapter(subStructureImagePaths);

			List<String> superStructureImagePaths = getImagePaths("Super Structure");
			setSuperStructureImageAdapter(superStructureImagePaths);

			List<String> approachRoadImagePaths = getImagePaths("Approach Road");
			setApproachRoadImageAdapter(approachRoadImagePaths);

			// The observation id is placed between quotes directly in the SQL text.
			String query = "select * from ObservationDetails where ObservationID =  '"
					+ getObservationId() + "' ";
			Cursor cursor = DatabaseQUAMEREN.query(query);

			if(cursor.getCount()>0)
			{
				if (cursor.moveToFirst()) {

					String foundationStatus = cursor
							.getString(cursor.getColumnIndex("foundationStatus"));

					String superStructureStatus = cursor.getString(cursor
							.getColumnIndex("superStructureStatus"));
					String subStructureStatus = cursor.getString(cursor
							.getColumnIndex("SubStructreStatus"));
					String approachRoadStatus = cursor.getString(cursor
							.getColumnIndex("ApproachRoadStatus"));

					// Assigned straight into the field so that showVideoClip below and a later
					// Next both see the stored video.
					recordedVideoPath = cursor
							.getString(cursor.getColumnIndex("videoPath"));

					String finalRemark = cursor
							.getString(cursor.getColumnIndex("finalRemark"));

					// A null or empty stored column leaves the matching field as it is, so text
					// the user already typed is not cleared.
					if (approachRoadStatus != null && !approachRoadStatus.equalsIgnoreCase("")) {
						mStatusAppEdittextValue.setText(approachRoadStatus);
					}
					if (superStructureStatus != null && !superStructureStatus.equalsIgnoreCase("")) {
						mStatussupEdittextValue.setText(superStructureStatus);
					}
					if (subStructureStatus != null && !subStructureStatus.equalsIgnoreCase("")) {
						mStatussubEdittextValue.setText(subStructureStatus);
					}
					if (foundationStatus != null && !foundationStatus.equalsIgnoreCase("")) {
						mStatusfounEdittextValue.setText(foundationStatus);
					}
					if (finalRemark != null && !finalRemark.equalsIgnoreCase("")) {
						mRemarksEditText.setText(finalRemark);
					}

					if (recordedVideoPath != null && !recordedVideoPath.equalsIgnoreCase(""))
					{
						showVideoClip();
					}
				}}
			cursor.close();
		}

	}

	/**
	 * True when ImageMaster holds at least one row for the current observation id; zero rows or a
	 * null cursor give false.
	 */
	private boolean checklocalDataStatus() {
		boolean isDataThere = false;
		Cursor cursor = DatabaseQUAMEREN
				.query("select * from ImageMaster where ObservationID =  '"
						+  getObservationId() + "'");
		if (cursor != null) {
			int size = cursor.getCount();
			if (size > 0)
				isDataThere = true;
		}
		cursor.close();
		return isDataThere;
	}

	/**
	 * Each call builds a new adapter over the given list and replaces the click listener. The list
	 * is captured by the listener, so a tapped index maps to that list's path and opens it full
	 * screen.
	 */
	private void setFoundationImageAdapter(final List<String> list) {
		gridAdapter = new GridViewAdapter(this,
				R.layout.grid_item, list);
		mImagefoundationGridview.setAdapter(gridAdapter);
		gridAdapter.notifyDataSetChanged();
		mImagefoundationGridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						imagePathposition = list.get(position);
						viewImage(imagePathposition);

					}
				});
		mImagefoundationGridview.setVisibility(View.VISIBLE);

	}

	/**
	 * Same pattern as the foundation grid, for the Sub Structure paths.
	 */
	private void setSubStructureImageAdapter(final List<String> list) {
		gridSubAdapter = new GridViewSubAdapter(this,
				R.layout.grid_item, list);
		mImagesubGridview.setAdapter(gridSubAdapter);
		gridSubAdapter.notifyDataSetChanged();
		mImagesubGridview.setVisibility(View.VISIBLE);
		mImagesubGridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						imagePathposition = list.get(position);
						viewImage(imagePathposition);

					}
				});

	}

	/**
	 * Starts the video capture app with request code CAMERA if an app can handle the intent;
	 * otherwise a toast is shown and resultResponse stays "300".
	 */
	private void takeVideoFromCamera() {
		resultResponse = "300";
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(intent, CAMERA);
		}
		else
		{
			Toast.makeText(InspectionTypeActivity.this, "No camera app found", Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressWarnings("deprecation")
	private void setSuperStructureImageAdapter(final List<String> list) {
		gridSupAdapter = new GridViewSupAdapter(this,
				R.layout.grid_item, list);
		mImagesupGridview.setAdapter(gridSupAdapter);
		gridSupAdapter.notifyDataSetChanged();
		mImagesupGridview.setVisibility(View.VISIBLE);
		mImagesupGridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						imagePathposition = list.get(position);
						viewImage(imagePathposition);
					}
				});
	}

	@SuppressWarnings("deprecation")
	private void setApproachRoadImageAdapter(final List<String> list) {
		gridAppAdapter = new GridViewAppAdapter(this,
				R.layout.grid_item, list);
		mImageappGridview.setAdapter(gridAppAdapter);
		gridAppAdapter.notifyDataSetChanged();
		mImageappGridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						imagePathposition = list.get(position);
						viewImage(imagePathposition);
					}
				});
		mImageappGridview.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the image in a full-screen, non-cancelable dialog, so only the cancel icon closes it.
	 * The file is decoded at full size, and an unreadable file yields a null bitmap and an empty
	 * view.
	 */
	private void viewImage(final String imagePath) {
		final Dialog nagDialog = new Dialog(InspectionTypeActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		nagDialog.setCancelable(false);
		nagDialog.setContentView(R.layout.fullimage_layout);
		ImageView imgdisplay = nagDialog
				.findViewById(R.id.imgDisplay);
		ImageView cancel = nagDialog
				.findViewById(R.id.imagecancel);
		Bitmap myBitmap = BitmapFactory.decodeFile(imagePath);
		imgdisplay.setImageBitmap(myBitmap);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				nagDialog.dismiss();
			}
		});
		nagDialog.show();
	}

	/**
	 * Deletes every ImageMaster row with this exact path, then runs the stored-data load again;
	 * any exception is dropped.
	 */
	private void deletePictureFromDB(String ImagePath) {
		try {
			DatabaseQUAMEREN
					.deleteRow("ImageMaster", "ImagePath = '" + ImagePath + "'");

			showDataFromLicalDbIfExit();
		} catch (Exception e) {
			e.getMessage();
		}
	}

	GpsTracker gpsTracker;
	/**
	 * Static coordinates shared by all the location sources. A latitude of exactly 0 is treated as
	 * no fix by opencamera, callGetGPS and the GPS listener.
	 */
	public static double latitude, longitude;

	private boolean isGPSisAvialable = false;

	/**
	 * Warns with a toast when Play services are missing but carries on, connecting a client and
	 * then checking whether the GPS provider is enabled.
	 */
	private void callGPS() {
		isGPSisAvialable = PlayServicesUtils
				.checkGooglePlaySevices(InspectionTypeActivity.this);
		Log.d("isGPSisAvialable  =", isGPSisAvialable + "   ==");
		if (!isGPSisAvialable) {
			Toast.makeText(InspectionTypeActivity.this,
					"update google play services", Toast.LENGTH_SHORT).show();
		}
		intilisedGooglePlay();
		noLocation();

	}

	private Location location;
	/**
	 * Static client shared with other instances of this activity; intilisedGooglePlay replaces it,
	 * and enableLoc builds one only while it is null.
	 */
	public static GoogleApiClient googleApiClient;
	FileInputStream fileInputStream = null;
	byte[] bytesArray = null;

	@Override
	public void onConnected(@Nullable Bundle bundle) {
		getCurrentLocation();
	}

	@Override
	public void onConnectionSuspended(int i) {

	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

	}

	/**
	 * Reads the last known location only with fine or coarse permission; a null result leaves the
	 * coordinates unchanged.
	 */
	private void getCurrentLocation() {
		intilisedGooglePlay();
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

			location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
			if (location != null) {
				longitude = location.getLongitude();
				latitude = location.getLatitude();

				Log.d("longitude   ==  ", longitude + "   ==" + latitude);
			}
		}
	}

	/**
	 * Builds a new client on each call, registering this activity for connection callbacks and
	 * failures; it is not connected here.
	 */
	public GoogleApiClient getInstance() {
		return new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(LocationServices.API).build();
	}


	// check current location
	public boolean noLocation() {
		// Returns true after starting enableLoc when the GPS provider is off, and false when it is
		// on.
		final LocationManager manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );
		if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER) ) {
			enableLoc();
			return true;
		}
		else{
			return false;
		}
	}

	/**
	 * Sets "100" first so the dialog's result reaches the location branch of onActivityResult. All
	 * work happens only when no static client exists yet. The check asks for high accuracy at 30 s
	 * (5 s fastest) and, when resolution is required, shows the dialog with REQUEST_LOCATION;
	 * other status codes do nothing.
	 */
	private void enableLoc() {

		resultResponse = "100";
		if (googleApiClient == null) {
			googleApiClient = new GoogleApiClient.Builder(InspectionTypeActivity.this)
					.addApi(LocationServices.API)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {

						@Override
						public void onConnectionFailed(ConnectionResult connectionResult) {

							Log.d("Location error ", "" + connectionResult.getErrorCode());
						}
					}).build();
			googleApiClient.connect();

			LocationRequest locationRequest = LocationRequest.create();
			locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
			locationRequest.setInterval(30 * 1000);
			locationRequest.setFastestInterval(5 * 1000);
			LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
					.addLocationRequest(locationRequest);

			builder.setAlwaysShow(true);
			PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
					.checkLocationSettings(googleApiClient, builder.build());
			result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

				@Override
				public void onResult(LocationSettingsResult result) {
					final Status status = result.getStatus();
					switch (status.getStatusCode()) {
						case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

							try {
								status.startResolutionForResult(InspectionTypeActivity.this, REQUEST_LOCATION);
							} catch (IntentSender.SendIntentException e) {

							}
							break;
					}
				}
			});
		}
	}

	@Override
	public void onLocationChanged(Location location) {

		latitude = location.getLatitude();
		longitude = location.getLongitude();

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}


	/**
	 * Puts a newly built client in the static field and connects it; onConnected then reads the
	 * last location.
	 */
	private void intilisedGooglePlay() {

		googleApiClient = new GoogleApiClient.Builder(InspectionTypeActivity.this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(LocationServices.API)
				.build();

		googleApiClient = getInstance();

		if (googleApiClient != null) {
			googleApiClient.connect();
		}

	}

	/**
	 * Checks location settings through the static client, so that client must be set first.
	 * SUCCESS reads the current location, RESOLUTION_REQUIRED raises the dialog with
	 * REQUEST_CHECK_SETTINGS, and SETTINGS_CHANGE_UNAVAILABLE shows a toast. The 21,000,000 ms
	 * interval is about 5.8 hours.
	 */
	public void settingsrequest() {
		Log.e("settingsrequest", "Comes");

		LocationRequest locationRequest = LocationRequest.create();
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		locationRequest.setInterval(21000000);
		locationRequest.setFastestInterval(25000000);
		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
				.addLocationRequest(locationRequest);

		builder.setAlwaysShow(true);
		PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
				.checkLocationSettings(googleApiClient, builder.build());
		result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

			@Override
			public void onResult(final LocationSettingsResult result) {
				final Status status = result.getStatus();
				result.getLocationSettingsStates();
				switch (status.getStatusCode()) {
					case LocationSettingsStatusCodes.SUCCESS:
						getCurrentLocation();
						break;

					case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

						try {
							status.startResolutionForResult(InspectionTypeActivity.this, REQUEST_CHECK_SETTINGS);
						} catch (IntentSender.SendIntentException e) {
							Log.e("Applicationsett", e.toString());
						}
						break;
					case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
						Toast.makeText(InspectionTypeActivity.this, "Location is Enabled", Toast.LENGTH_SHORT).show();
						break;

				}

			}
		});

	}


	/**
	 * Saves the observation and opens the preview screen only when at least one photo exists. The
	 * internet check only shows a dialog and does not stop the save or the navigation, and this
	 * screen stays open underneath.
	 */
	private void validateClicked() {
		if (validateData()) {
			String foundationStatus = mStatusfounEdittextValue.getText().toString().trim();
			String superStructureStatus = mStatussupEdittextValue.getText().toString().trim();
			String subStructureStatus = mStatussubEdittextValue.getText().toString().trim();
			String approachRoadStatus = mStatusAppEdittextValue.getText().toString().trim();

			saveDetailsofObservation(foundationStatus,
					superStructureStatus, subStructureStatus,
					approachRoadStatus);

			try {
				boolean netStatus = Utility
						.isConnectedToInternet(InspectionTypeActivity.this);
				if (!netStatus) {
					new CommonMethods(InspectionTypeActivity.this)
							.showMessageDialog("please connect to Internet",
									null);
				}
			} catch (Exception e) {

				e.printStackTrace();
			}

			Intent viewdetails = new Intent(InspectionTypeActivity.this,
					ShowPreviewScreen.class);
			startActivity(viewdetails);
		}

	}

	/**
	 * Writes the observation id, four trimmed statuses, video path and trimmed remark in one
	 * insert; videoPath is null when no video was recorded or loaded.
	 */
	private void saveDetailsofObservation(String foundationStatus,
										  String superStructureStatus, String subStructureStatus,
										  String approachRoadStatus) {


		ContentValues values = new ContentValues();
		values.put("ObservationID", getObservationId());
		values.put("foundationStatus", foundationStatus);
		values.put("superStructureStatus", superStructureStatus);
		values.put("SubStructreStatus", subStructureStatus);
		values.put("ApproachRoadStatus", approachRoadStatus);
		values.put("videoPath", recordedVideoPath);
		values.put("finalRemark", mRemarksEditText.getText().toString().trim());


				DatabaseQUAMEREN.insertRow("ObservationDetails", values);



	}


	/**
	 * Passes when any one grid has an item; for example foundation 0, sub 2, super 0, approach 0
	 * passes. A grid with no adapter yet counts 0, and any exception returns false.
	 */
	private boolean validateData() {
		boolean isDataValidatedCorrectly = false;
		try {
			if (mImagefoundationGridview.getCount() < 1
					&& mImagesubGridview.getCount() < 1
					&& mImagesupGridview.getCount() < 1
					&& mImageappGridview.getCount() < 1) {


					new CommonMethods(InspectionTypeActivity.this).showMessageDialog(
							"Please click Pictures!", null);


				return isDataValidatedCorrectly;
			}
			isDataValidatedCorrectly = true;
		} catch (Exception e) {
			e.getMessage();
			System.out.println("=========error" + e.getMessage());
		}
		return isDataValidatedCorrectly;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The home item only finishes this screen.
		if (item.getItemId() == android.R.id.home) {

			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Each icon sets its category name before the camera opens; these names are the ProgressNmae
	 * values getImagePaths later queries.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.foundationClickImage) {
			itemName4Camera = "Foundation";
			opencamera();
		} else if (id == R.id.substructureClickImage) {
			itemName4Camera = "Sub Structure";
			opencamera();
		} else if (id == R.id.superstructureClickImage) {
			itemName4Camera = "Super Structure";
			opencamera();
		} else if (id == R.id.approachClickImage) {
			itemName4Camera = "Approach Road";
			opencamera();
		}

	}

	/**
	 * Sets "200" so the result goes to EasyImage. A latitude of exactly 0 blocks the camera with a
	 * message. With camera permission the camera opens at once; otherwise Nammu asks, and the
	 * camera opens only in permissionGranted.
	 */
	private void opencamera() {
		System.out.println("opening camera");
		resultResponse = "200";

		if(latitude == 0)
		{
			new CommonMethods(InspectionTypeActivity.this)
					.showMessageDialog(
							"No Location found.PLease try Again",
							null);
		}
		else
		{
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

				EasyImage.openCamera(this, 0);

			} else {
				Nammu.askForPermission(InspectionTypeActivity.this, android.Manifest.permission.CAMERA, new PermissionCallback() {
					@Override
					public void permissionGranted() {
						EasyImage.openCamera(InspectionTypeActivity.this, 0);

					}

					@Override
					public void permissionRefused() {

					}
				});
				Toast.makeText(this, "permission for camera", Toast.LENGTH_SHORT).show();
			}

		}



	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The branch follows resultResponse, not only requestCode, so whatever result arrives is
		// read according to the kind of launch made last.
		super.onActivityResult(requestCode, resultCode, data);
		if(resultResponse.equalsIgnoreCase("100"))
		{
			if (requestCode == REQUEST_LOCATION) {
				// Any result but RESULT_CANCELED, including RESULT_OK, reads the last known
				// location.
				if (resultCode != RESULT_CANCELED) {
					if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

						Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

						if (location != null) {
							longitude = location.getLongitude();
							latitude = location.getLatitude();
						}
					}
				}
			}
		}
		else if(resultResponse.equalsIgnoreCase("200"))
		{
			// EasyImage checks the request code itself, and results that are not its own fall
			// through without a callback.
			EasyImage.handleActivityResult(requestCode, resultCode, data, InspectionTypeActivity.this, new DefaultCallback() {
				@Override
				public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
					Log.d("imageFile",imageFile.toString());

					// decodeFiles records the image and rewrites the file. It returns a non-null
					// path for any non-null input, so the refresh below runs even if scaling
					// failed.
					String image_path = decodeFiles(imageFile.toString());


					if (image_path != null) {

						// Only the grid of the category tapped last is rebuilt from the database;
						// the other grids keep their adapters.
						if(itemName4Camera.equalsIgnoreCase("Foundation"))
						{
							List<String> foundationImagePaths = getImagePaths("Foundation");
							setFoundationImageAdapter(foundationImagePaths);
						}
						else if(itemName4Camera.equalsIgnoreCase("Sub Structure"))
						{
							List<String> subStructureImagePaths = getImagePaths("Sub Structure");
							setSubStructureImageAdapter(subStructureImagePaths);
						}
						else if(itemName4Camera.equalsIgnoreCase("Super Structure"))
						{
							List<String> superStructureImagePaths = getImagePaths("Super Structure");
							setSuperStructureImageAdapter(superStructureImagePaths);
						}
						else if(itemName4Camera.equalsIgnoreCase("Approach Road"))
						{
							List<String> approachRoadImagePaths = getImagePaths("Approach Road");
							setApproachRoadImageAdapter(approachRoadImagePaths);
						}
					}
				}

				@Override
				public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {

				}

				@Override
				public void onCanceled(EasyImage.ImageSource source, int type) {
					// A cancelled camera shot can leave an empty photo file behind, so it is
					// deleted here.
					if (source == EasyImage.ImageSource.CAMERA) {
						File photoFile = EasyImage.lastlyTakenButCanceledPhoto(InspectionTypeActivity.this);
						if (photoFile != null) photoFile.delete();
					}
				}
			});
		}
		else if (resultResponse.equalsIgnoreCase("300"))
		{
			try {
				// A cancelled capture can return null data; the exception that follows is caught
				// and dropped, leaving the previous video state.
				if (requestCode == CAMERA) {
					Uri uri = data.getData();
					recordedVideoPath = getPath(uri);

					Log.d("frrr",recordedVideoPath);
					// The copy goes to the media folder, but recordedVideoPath keeps the
					// MediaStore path, and that path is what gets saved and played.
					saveVideoToInternalStorage(recordedVideoPath);
					vidPreview.setVideoURI(uri);
					vidPreview.requestFocus();
					vidPreview.setVisibility(View.VISIBLE);
					showVideoClip();
				}
			} catch (Exception e) {
				e.getMessage();

			}

		}
		else {
			if (requestCode == REQUEST_LOCATION) {
				if (resultCode != RESULT_CANCELED) {
					if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

						Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

						if (location != null) {
							longitude = location.getLongitude();
							latitude = location.getLatitude();
						}
						Log.d("default", "i m here");
					}
				}
			}
		}

	}

	/**
	 * Copies the source file to <first external media dir>/demonuts/<current millis>.mp4 in
	 * 8192-byte chunks, creating the folder if needed. A missing source is logged and skipped, and
	 * any exception is reported to Crashlytics and logged.
	 */
	private void saveVideoToInternalStorage(String filePath) {
		try {
			File videoFile = new File(filePath);

			// An empty media directory array makes get() throw; the catch below handles that case.
			File file = new File(Arrays.stream(getExternalMediaDirs()).findFirst().get().getAbsolutePath() + VIDEO_DIRECTORY);

			if (!file.exists()) {
				file.mkdirs();
			}

			File file2 = new File(file, System.currentTimeMillis() + ".mp4");

			if (!videoFile.exists()) {
				Log.e("VIDEO", "Source file missing");
				return;
			}

			InputStream in = new FileInputStream(videoFile);
			OutputStream out = new FileOutputStream(file2);

			// Copy the bits from instream to outstream
			byte[] buf = new byte[8192];
			int len;

			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}

			in.close();
			out.flush();
			out.close();

			Log.e("VIDEO", "Saved : " + file2.getAbsolutePath());

		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			Log.e("VIDEO", "Save failed", e);
		}
	}

	/**
	 * Works on the same folder and naming scheme as saveVideoToInternalStorage, using Calendar
	 * millis. It also reads the file at recordedVideoPath into the bytesArray and fileInputStream
	 * fields.
	 */
	private void saveVideoToInternalStorage2(String filePath)
	{
		try {
			InputStream in = null;
			OutputStream out = null;

			File imageFile = new File(filePath);

			File file = new File(Arrays.stream(getExternalMediaDirs()).findFirst().get().getAbsolutePath() + VIDEO_DIRECTORY);
			File file2 = new File(file, Calendar.getInstance().getTimeInMillis() + ".mp4");

			try
			{
				File videoFile = new File(recordedVideoPath);
				long longLength = videoFile.length();
				int shortLength = (int) longLength;
				bytesArray = new byte[shortLength];

				fileInputStream = new FileInputStream(videoFile);
				fileInputStream.read(bytesArray);
				System.out.println("get byte array" + bytesArray);

			} catch (IOException ex) {

			}

			if (!file.exists()) {
				file.mkdirs();
			}

			if (imageFile.exists())
			{
				in = new FileInputStream(imageFile);
				out = new FileOutputStream(file2);

				byte[] buf = new byte[1024];
				int len;

				do {
					len = in.read(buf);
				} while (len > 0);

				in.close();
				out.write(buf, 0, len);
				out.close();

				Log.v("vii", "Video file saved successfully.");
			} else {
				Log.v("vii", "Video saving failed. Source file missing.");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * Resolves a content URI to the MediaStore DATA column of its first row, and returns null when
	 * the query yields no cursor.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Video.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
		if( cursor != null ){
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
			cursor.moveToFirst();
			String path = cursor.getString(column_index);
			cursor.close();
			return path;
		}
		return null;
	}

	/**
	 * Collects ImagePath values for the current "obsId" and one category, in cursor order. It
	 * returns an empty list when there are no rows or when any exception occurs.
	 */
	private List<String> getImagePaths(String progressName)
	{
		yourPreference = YourPreference.getInstance(this);

		List<String> groupProject = new ArrayList<>();
		try {
			String select_query = "select * from ImageMaster where ObservationID =  '"
					+ yourPreference.getData("obsId") + "'    and  ProgressNmae = '"+progressName+"'";
			Cursor c = DatabaseQUAMEREN.query(select_query);
			if (c.getCount() > 0) {
				if (c.moveToFirst()) {
					do {

						String image = c
								.getString(c.getColumnIndex("ImagePath"));
						groupProject.add(image);

					} while (c.moveToNext());
				}
			}c.close();
		} catch (Exception e) {
			e.getMessage();

		}

		return groupProject;
	}

	/**
	 * Scales the photo to fit 720x1280 and inserts its ImageMaster row. It then overwrites the
	 * original file with the scaled bitmap as JPEG quality 85, with date and coordinates drawn at
	 * x 20, 28 px above the bottom, in 18 px white text. The row is inserted before the write, so
	 * a failed write leaves a row pointing at the unstamped file. The returned path is the
	 * original file's absolute path, or the input path if a Throwable came first.
	 */
	private String decodeFiles(String filePath) {

		String savedPath = null;
		try {
			// Crop & resize our image based on defined sizes
			Bitmap image = ScalingUtilities.decodeFile(filePath, 720, 1280,
					ScalingUtilities.ScalingLogic.FIT);
			Bitmap cropped_bitmap = ScalingUtilities.createScaledBitmap(image,
					720, 1280, ScalingUtilities.ScalingLogic.FIT);

			// get root path of external storage
			String path = Environment.getExternalStorageDirectory().toString();
			// create the QMS folder if it does not exist
			File file = new File(path + "/QMS");
			if (!(file.exists())) {
				file.mkdir();
			}
			String fileName = UUID.randomUUID().toString() + ".png";
			Log.d("imageName", fileName);
			File fileTemp = new File(filePath);
			// The stored path is the original file's, so the stamped image replaces the photo in
			// place.
			savedPath = fileTemp.getAbsolutePath();
			saveImageDetail(fileTemp.getName(), savedPath);
			try {
				OutputStream fout = null;
				File file2 = new File(filePath);
				fout = new FileOutputStream(file2);
				Canvas canvas = new Canvas(cropped_bitmap);
				canvas.drawBitmap(cropped_bitmap, 0, 0, null);
				Paint paint = new Paint();
				int textColor = getResources().getColor(R.color.white);
				paint.setColor(textColor);
				paint.setTextSize(18);
				// stamp date and coordinates onto the image
				canvas.drawText("Date: " + CommonMethods.getCurrentDate() + "\n\n  Lat.: "
						+ latitude +",  Long.:"+longitude, 20,
						cropped_bitmap.getHeight() - 28, paint);
				cropped_bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fout);
				fout.flush();
				fout.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The bitmap is released only after compress has finished writing it.
			cropped_bitmap.recycle();

		} catch (Throwable e) {
			// errors are ignored
		}

		if (savedPath == null) {
			return filePath;
		} else {
			return savedPath;
		}

	}


	/**
	 * Runs three location steps in order: the GPS-provider check, a single-shot request, and a
	 * read of the last known location.
	 */
	private void updatelocationStatus() {
		noLocation();
		callGetGPS();
		getCurrentLocation();
	}

	/**
	 * Requests one fix and keeps it only when its latitude is non-zero. The finally check runs as
	 * soon as the request call returns, so if latitude is still 0 then, continuous GPS updates are
	 * started as well.
	 */
	private void callGetGPS()
	{
		try {
			SingleShotLocationProvider
					.requestSingleUpdate(this,
							new SingleShotLocationProvider.LocationCallback()
							{

								@Override
								public void onNewLocationAvailable(
										SingleShotLocationProvider.GPSCoordinates loc) {

									Log.d("Location",
											"my location is " + loc.toString());
									if (loc.latitude != 0)
									{
										latitude = loc.latitude;
										longitude = loc.longitude;
									}
								}
							});
		} catch (Exception e) {
			e.getMessage();
		}
		finally {
			if (latitude == 0) {
				getlatlngFromGPS();
			}
		}
	}
	/**
	 * "ProgressNmae" is the column name the query in getImagePaths also uses, so both must
	 * stay spelled the same.
	 */
	private void saveImageDetail(String fileName, String filePath) {
		// Coordinates are the static values at processing time, the same values decodeFiles then
		// draws on the image.
		ContentValues values = new ContentValues();
		values.put("ObservationID", getObservationId());
		values.put("ProgressNmae", itemName4Camera);
		values.put("imagecontent", new CommonMethods(InspectionTypeActivity.this)
				.getDateAndTimeLog());
		values.put("ImageNames", fileName);
		values.put("ImagePath", filePath);
		values.put("Longitude", longitude);
		values.put("Latitude", latitude);
		DatabaseQUAMEREN.insertRow("ImageMaster", values);

	}

	/**
	 * Reads the "obsId" preference on every call rather than caching it, so a change made
	 * elsewhere is seen at once.
	 */
	private String getObservationId() {
		yourPreference = YourPreference.getInstance(this);
		String obsId = yourPreference.getData("obsId");
		return obsId;
	}

	/**
	 * Asks the GPS provider for updates with 0 ms and 0 m minimums, so every fix is delivered.
	 * Fixes with latitude exactly 0 are ignored.
	 */
	private void getlatlngFromGPS() {
		LocationManager service = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		service.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0,
				0, new LocationListener() {

					@Override
					public void onStatusChanged(String provider, int status,
												Bundle extras) {

					}

					@Override
					public void onProviderEnabled(String provider) {

					}

					@Override
					public void onProviderDisabled(String provider) {

					}

					@Override
					public void onLocationChanged(Location location) {
						if (location != null)
							if (location.getLatitude() != 0) {
								latitude = location.getLatitude();
								longitude = location.getLongitude();
							}
					}
				});
	}

	/**
	 * Asks for camera and external-storage write permission together, with request code 11111.
	 */
	private void checkRunTimePermission() {
		String[] permissionArrays = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
		requestPermissions(permissionArrays, 11111);
	}

	/**
	 * Returns true for text that does not parse and for values above 100.01. For example "100"
	 * gives false, "100.02" gives true and "abc" gives true.
	 */
	private boolean isbelow100(String value) {
		double dValue;
		try
		{
			dValue = Double.parseDouble(value);
		}
		catch (Exception e)
		{
			e.getMessage();
			return true;
		}
		return dValue > 100.01;
	}

}
