/*
 * Shows a read-only preview of one inspection. The inspection is picked by the obsId preference.
 * Picture paths come from the ImageMaster table in four sections, keyed by the same label text
 * used as each section heading. Each list feeds its own grid, and tapping a grid cell opens a
 * full-screen image dialog. Status texts, the final remark and a video path come from the first
 * matching ObservationDetails row, and the video only loads when its view is tapped. onCreate
 * opens the database, then setLayoutRef binds views, wires listeners and loads the stored data,
 * and the media controller is created last.
 */
package com.belvivel.mob.quameren;

import adapter.GridViewAdapter;
import adapter.GridViewAppAdapter;
import adapter.GridViewSubAdapter;
import adapter.GridViewSupAdapter;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.quameren.mobileinspector.R;

import java.util.ArrayList;
import java.util.List;

import models.InspectionSpinnerTypeModel;

import utils.CommonMethods;
import utils.DatabaseQUAMEREN;
import utils.Utility;
import utils.YourPreference;

/**
 * Most fields hold view references bound once in setLayoutRef. recordedVideoPath, finalRemark and
 * imagePathposition carry values between the loading methods and the listeners.
 */
public class ShowPreviewScreen extends  AppCompatActivity
{
    /**
     * Path of the most recently tapped picture, written by each grid's item listener just before
     * viewImage is called.
     */
    private  String         imagePathposition;
    private  String         imagePath;
    private  GridView       mImagefoundationGridview,mImagesubGridview;
    private  GridView       mImagesupGridview,mImageappGridview;
    private  GridViewAdapter gridAdapter;
    private GridViewSubAdapter  gridSubAdapter;
    private  GridViewSupAdapter gridSupAdapter;
    private GridViewAppAdapter  gridAppAdapter;
    private EditText    mStatusfounEdittextValue,mStatussubEdittextValue;
    private EditText    mStatussupEdittextValue, mStatusAppEdittextValue;
    private TextView    mFoundationText, mSubstructureText, mSuperstructureText,mApproachText;
    private  TextView   mProjectnameText;
    private  Button     mBtnViewDetail  ;
    private VideoView   videoPreview;
    private MediaController mediaControls;
    /**
     * Written from the videoPath column by showDataFromLicalDbIfExit or fetchFromDB. The tap
     * listener in showVideoClip reads this field when the tap happens, not when the listener is
     * made, so it uses the latest value.
     */
    private  String recordedVideoPath;
    /**
     * Written by fetchFromDB. showDataFromLicalDbIfExit declares a local variable with the same
     * name and puts its text straight into mtv_final_remark.
     */
    private  String finalRemark;
    private TextView mtv_final_remark;
    private  ArrayList<InspectionSpinnerTypeModel>  inspectionSpinnerTypeModels= new  ArrayList<>();
    private YourPreference yourPreference;
    /**
     * Offset in milliseconds handed to seekTo once the video is prepared. At its initial 0, the
     * prepared listener starts playback; any other value leaves the clip paused at that point.
     */
    private int position = 0;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_preview_screen);
        // The database is opened here because setLayoutRef ends by loading stored data through the
        // static DatabaseQUAMEREN.query calls. Isopen keeps an already open database from being
        // opened again.
        DatabaseQUAMEREN databaseQUAMEREN=new DatabaseQUAMEREN(this);

        if(!databaseQUAMEREN.Isopen())
            databaseQUAMEREN.open();
        setLayoutRef();
        // Creating the controller after setLayoutRef is fine: it is first needed in the video tap
        // handler, which cannot run before onCreate returns.
        if (mediaControls == null) {
            // creating media controller
            mediaControls = new MediaController(this);
        }

    }

    private void setLayoutRef()
    {
        Toolbar toolbar=findViewById(R.id.toolbar);

        toolbar.setTitle("Preview");

        setSupportActionBar(toolbar);

        ActionBar actionbar= getSupportActionBar();
        // getSupportActionBar returns the toolbar installed just above. The up arrow it shows is
        // handled by the navigation listener set next.
        actionbar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The arrow starts InspectionTypeActivity and closes this screen. Back, by
                // contrast, only finishes.
                startActivity(new Intent(ShowPreviewScreen.this, InspectionTypeActivity.class));
                finish();
            }
        });

        mtv_final_remark    =    findViewById(R.id.tv_final_remark);
        videoPreview        =    findViewById(R.id.videoPreview);
        mStatusfounEdittextValue=findViewById(R.id.statusfounEdittextValue);
        mStatussubEdittextValue=findViewById(R.id.statussubEdittextValue);
        mStatussupEdittextValue=findViewById(R.id.statussupEdittextValue);
        mStatusAppEdittextValue=findViewById(R.id.statusAppEdittextValue);

        // Disabled fields accept no typing, so their text changes only through the setText calls
        // in showDataFromLicalDbIfExit.
        mStatusfounEdittextValue.setEnabled(false);
        mStatussubEdittextValue.setEnabled(false);
        mStatussupEdittextValue.setEnabled(false);
        mStatusAppEdittextValue.setEnabled(false);

        mImagefoundationGridview=findViewById(R.id.imagefoundationGridview);
        mImagesubGridview=findViewById(R.id.imagesubGridview);
        mImagesupGridview=findViewById(R.id.imagesupGridview);
        mImageappGridview=findViewById(R.id.imageappGridview);
        mFoundationText  =findViewById(R.id.foundationText);
        mSubstructureText=findViewById(R.id.substructureText);
        mSuperstructureText=findViewById(R.id.superstructureText);
        mProjectnameText=findViewById(R.id.projectnameText);
        mApproachText   =findViewById(R.id.approachText);
        mBtnViewDetail  = findViewById(R.id.btnViewDetail);

        imagePath= Environment.getExternalStorageDirectory().toString() + "/instinctcoder/gridview/";
        yourPreference=YourPreference.getInstance(this);
        // The heading shows the project name stored under the projectName preference key.
        mProjectnameText.setText(yourPreference.getData("projectName"));

        // The watchers are registered before showDataFromLicalDbIfExit runs at the end of this
        // method. So each stored status put into a field fires onTextChanged, which passes the
        // text to Utility.saveOrUpdateValueInSharedPreferences under that field's string-resource
        // key.
        mStatusfounEdittextValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads the whole field rather than the changed span in s, so the value passed on
                // is always the field's full current text.
                String  gettextvalue=mStatusfounEdittextValue.getText().toString();
                System.out.println("get edit text value "+gettextvalue);
                Utility.saveOrUpdateValueInSharedPreferences(ShowPreviewScreen.this,getString(R.string.statusfoundEditText),gettextvalue);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Runs once setVideoURI has prepared the clip. seekTo comes first, so a nonzero position
        // resumes there paused. For example, position 5000 shows the frame at five seconds and
        // waits for the media controller, while 0 starts playing at once.
        videoPreview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoPreview.seekTo(position);
                System.out.println("vidio is ready for playing");
                if (position == 0) {
                    videoPreview.start();
                } else {
                    videoPreview.pause();
                }
            }
        });

        // Same pattern as the foundation watcher, keyed by the statussubEditText resource.
        mStatussubEdittextValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String  gettextvalue=mStatussubEdittextValue.getText().toString();
                System.out.println("get edit text value "+gettextvalue);
                Utility.saveOrUpdateValueInSharedPreferences(ShowPreviewScreen.this,getString(R.string.statussubEditText),gettextvalue);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same pattern again, keyed by the statussupEditText resource.
        mStatussupEdittextValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String  gettextvalue=mStatussupEdittextValue.getText().toString();
                System.out.println("get edit text value "+gettextvalue);
                Utility.saveOrUpdateValueInSharedPreferences(ShowPreviewScreen.this,getString(R.string.statussupEditText),gettextvalue);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same pattern again, keyed by the statusappEditText resource.
        mStatusAppEdittextValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String  gettextvalue=mStatusAppEdittextValue.getText().toString();
                System.out.println("get edit text value "+gettextvalue);
                Utility.saveOrUpdateValueInSharedPreferences(ShowPreviewScreen.this,getString(R.string.statusappEditText),gettextvalue);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mFoundationText.setText("Foundation");
        mSubstructureText.setText("Sub Structure");
        mSuperstructureText.setText("Super Structure");
        mApproachText.setText("Approach Road");
        mBtnViewDetail.setText("Next");
        mBtnViewDetail.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // A failing connectivity check is caught and printed. Either way
                    // validateClicked still runs, so when offline the message dialog is shown
                    // while MainActivity is started and this screen finishes.
                    boolean isConnectedToInternet=Utility.isConnectedToInternet(ShowPreviewScreen.this);
                    if ( ! isConnectedToInternet)
                    {
                        CommonMethods commonMethods  =  new CommonMethods(ShowPreviewScreen.this);
                        commonMethods.showMessageDialog("please connect to Internet",null);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                validateClicked();
            }
        });
        // Runs last, after every view and watcher is in place, because it fills those views and so
        // triggers the watchers.
        showDataFromLicalDbIfExit();

    }

    /**
     * Loads the saved observation only when ImageMaster has at least one row for it. With no
     * pictures the method does nothing at all, so statuses, remark and video also stay as laid
     * out.
     */
    private void showDataFromLicalDbIfExit()
    {
        boolean localDataStatus = checklocalDataStatus();
        if (!localDataStatus)
        {}
        else
        {
            // Each label must match the stored ProgressNmae text exactly, e.g. "Sub Structure"
            // with its space. A section with no rows still gets an adapter over an empty list and
            // shows an empty grid.
            List<String>foundationImagePaths=getImagePaths("Foundation");
            setFoundationImageAdapter(foundationImagePaths);
            List<String>subStructureImagePaths=getImagePaths("Sub Structure");
            setSubStructureImageAdapter(subStructureImagePaths);
            List<String>superStructureImagePaths=getImagePaths("Super Structure");
            setSuperStructureImageAdapter(superStructureImagePaths);
            List<String>approachRoadImagePaths=getImagePaths("Approach Road");
            setApproachRoadImageAdapter(approachRoadImagePaths);

            // Reads the same observation id as the image queries, so the statuses shown belong to
            // the same pictures.
            Cursor c = DatabaseQUAMEREN.query("select * from ObservationDetails where ObservationID =  '"+getObservationId()+"' ");
            if (c.getCount() > 0)
            {
                // Only the first matching row is used, even when several rows share the
                // ObservationID.
                if (c.moveToFirst())
                {
                    String  foundationStatus2      = c.getString(c.getColumnIndex("foundationStatus"));
                    String  superStructureStatus   = c.getString(c.getColumnIndex("superStructureStatus"));
                    String  subStructureStatus     = c.getString(c.getColumnIndex("SubStructreStatus"));
                    String  ApproachRoadStatus     = c.getString(c.getColumnIndex("ApproachRoadStatus"));
                    recordedVideoPath              = c.getString(c.getColumnIndex("videoPath"));
                    String  finalRemark            = c.getString(c.getColumnIndex("finalRemark"));

                    // Null or empty values leave the field as laid out, so no blank value reaches
                    // that field's watcher.
                    if (ApproachRoadStatus != null && ! ApproachRoadStatus.equalsIgnoreCase(""))
                        mStatusAppEdittextValue.setText(ApproachRoadStatus);
                    if (superStructureStatus != null && ! superStructureStatus.equalsIgnoreCase(""))
                        mStatussupEdittextValue.setText(superStructureStatus);
                    if (subStructureStatus != null && ! subStructureStatus.equalsIgnoreCase(""))
                        mStatussubEdittextValue.setText(subStructureStatus);
                    if (foundationStatus2 != null && ! foundationStatus2.equalsIgnoreCase(""))
                        mStatusfounEdittextValue.setText(foundationStatus2);
                    if (finalRemark != null && ! finalRemark.equalsIgnoreCase(""))
                        mtv_final_remark.setText(finalRemark);

                    // When the path is empty, showVideoClip is not called. The video view then
                    // keeps its layout visibility instead of being set to GONE.
                    if (recordedVideoPath != null && ! recordedVideoPath.equalsIgnoreCase(""))
                    {
                        showVideoClip();
                    }
                }
            }
            c.close();
        }
    }

    /**
     * Shows the video view but defers loading. The clip URI is only set on tap; that starts
     * preparation, and the prepared listener then seeks and starts playback.
     */
    private void showVideoClip()
    {
        if (recordedVideoPath != null && !recordedVideoPath.equalsIgnoreCase(""))
        {
            videoPreview.setVisibility(View.VISIBLE);
            videoPreview.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // Each tap sets the URI, attaches the controller and sets the URI again,
                        // so the clip is prepared afresh from the stored path. An exception here
                        // is logged and the tap just ends with a focus request.
                        videoPreview.setVideoURI(Uri.parse(recordedVideoPath));
                        videoPreview.requestFocus();
                        videoPreview.setMediaController(mediaControls);
                        videoPreview.setVideoURI(Uri.parse(recordedVideoPath));
                    }
                    catch (Exception e)
                    {
                        Log.e("Error", e.getMessage());
                        e.printStackTrace();
                    }

                    videoPreview.requestFocus();
                }
            });
        }
        else
        {
            videoPreview.setVisibility(View.GONE);
        }
    }

    /**
     * Reads ObservationFile instead of ObservationDetails. Each row overwrites both fields, so
     * with several rows the last one wins. A query error is swallowed, and the checks below then
     * use whatever the fields already held.
     */
    private void fetchFromDB()
    {
        try
        {
            Cursor d = DatabaseQUAMEREN.query("select * from ObservationFile where ObservationID =  '"+getObservationId()+"'");
            if (d.getCount() > 0)
            {
                if (d.moveToFirst()) {
                    do {
                        recordedVideoPath  = d.getString(d.getColumnIndex("videoPath"));
                        finalRemark  = d.getString(d.getColumnIndex("finalRemark"));
                    } while (d.moveToNext());

                }
            }
            d.close();
        }
        catch (Exception ex) {
            ex.getMessage();
        }

        // Unlike showVideoClip, this sets the URI at once, so the prepared listener can start
        // playback without a tap.
        if (recordedVideoPath != null && !recordedVideoPath.equalsIgnoreCase(""))
        {
            try
            {
                videoPreview.setMediaController(mediaControls);
                videoPreview.setVideoURI(Uri.parse(recordedVideoPath));
            }
            catch (Exception e)
            {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            videoPreview.requestFocus();
        }
        if (finalRemark != null && !finalRemark.equalsIgnoreCase(""))
        {
            mtv_final_remark.setText(finalRemark);
        }
    }

    /**
     * Returns true once at least one ImageMaster row carries the current observation id. The rows'
     * contents are not read.
     */
    private boolean checklocalDataStatus()
    {
        boolean checkLocalDataExit=false;
        Cursor c = DatabaseQUAMEREN.query("select * from ImageMaster where ObservationID =  '"+getObservationId()+"'");
        if(c!=null && c.getCount()> 0)
        {
            checkLocalDataExit = true;
        }
        c.close();
        return checkLocalDataExit;
    }
    /**
     * Each call builds a new adapter. The click listener captures this call's list, so a tap on
     * grid position 2 opens imageItems.get(2) from that same list.
     */
    private void setFoundationImageAdapter(final List<String> imageItems)
    {
        gridAdapter = new GridViewAdapter(this, R.layout.grid_item, imageItems);
        mImagefoundationGridview.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
        mImagefoundationGridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                imagePathposition = imageItems.get(position);
                viewImage(imagePathposition);

            }

        });
        mImagefoundationGridview.setVisibility(View.VISIBLE);
    }

    /**
     * Same as the foundation grid, except visibility is set before the listener; the order has no
     * effect.
     */
    private void setSubStructureImageAdapter(final List<String> imageItems)
    {
        gridSubAdapter = new GridViewSubAdapter(this, R.layout.grid_item, imageItems);
        mImagesubGridview.setAdapter(gridSubAdapter);
        gridSubAdapter.notifyDataSetChanged();
        mImagesubGridview.setVisibility(View.VISIBLE);
        mImagesubGridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                imagePathposition = imageItems.get(position);
                viewImage(imagePathposition);
            }

        });
    }

    /**
     * Same pattern for the super structure grid and its own adapter type.
     */
    private void setSuperStructureImageAdapter(final List<String> imageItems)
    {
        gridSupAdapter = new GridViewSupAdapter(this, R.layout.grid_item, imageItems);
        mImagesupGridview.setAdapter(gridSupAdapter);
        gridSupAdapter.notifyDataSetChanged();
        mImagesupGridview.setVisibility(View.VISIBLE);
        mImagesupGridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                imagePathposition = imageItems.get(position);
                viewImage(imagePathposition);
            }

        });
    }

    /**
     * Same pattern for the approach road grid and its own adapter type.
     */
    private void setApproachRoadImageAdapter(final List<String> imageItems)
    {
        gridAppAdapter = new GridViewAppAdapter(this, R.layout.grid_item, imageItems);
        mImageappGridview.setAdapter(gridAppAdapter);
        gridAppAdapter.notifyDataSetChanged();
        mImageappGridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                imagePathposition = imageItems.get(position);
                viewImage(imagePathposition);
            }

        });
        mImageappGridview.setVisibility(View.VISIBLE);
    }

    private void viewImage(final String imagePathposition)
    {

        // The translucent full-screen theme makes the picture cover the whole screen. The no-title
        // feature is requested before setContentView, since Android only accepts window features
        // before content is added.
        final Dialog nagDialog = new Dialog(ShowPreviewScreen.this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back and outside taps do nothing. The close icon is the only way out.
        nagDialog.setCancelable(false);
        nagDialog.setContentView(R.layout.fullimage_layout);
        final  ImageView  imageDisplay=nagDialog.findViewById(R.id.imgDisplay);
        final ImageView btnClose = nagDialog.findViewById(R.id.imagecancel);
        // decodeFile yields null for a missing or undecodable file. The view is then empty.
        imageDisplay.setImageBitmap(BitmapFactory.decodeFile(imagePathposition));
        btnClose.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The preview is read-only, so closing the full-screen view keeps the picture.
                nagDialog.dismiss();
            }
        });
        nagDialog.show();
    }

    /**
     * Removes every ImageMaster row whose ImagePath equals the given path, then reloads so the
     * grids are rebuilt from the rows left. An exception skips the reload.
     */
    private void deletePictureFromDB(String imagePath)
    {
        try
        {
            // escape single quotes so the path cannot break out of the SQL literal
            String safePath = imagePath == null ? null : imagePath.replace("'", "''");
            DatabaseQUAMEREN.deleteRow("ImageMaster","ImagePath = '" + safePath+"'");
            showDataFromLicalDbIfExit();
        } catch (Exception e)
        {
            e.getMessage();
        }
    }



    /**
     * Starts MainActivity and finishes, so pressing back there does not come back to this preview.
     */
    private void validateClicked()
    {
            Intent intent= new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
    }

    /**
     * Only the home item finishes the screen. Every item, home included, is still passed to the
     * superclass and its result returned.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
        }
    /**
     * Returns a new list, never null, in the order the cursor yields rows. If an exception occurs,
     * the paths collected before it are returned, which may be none.
     */
    private List<String> getImagePaths(String progressName)
    {
        yourPreference  =  YourPreference.getInstance(this);
        List<String> imageItems=new ArrayList<>();
        try
        {
            // Filters by both the obsId preference and the section label. For example,
            // progressName "Foundation" returns only that section's paths for the current
            // observation.
            Cursor  c = DatabaseQUAMEREN.query("select * from ImageMaster where ObservationID =  '"+yourPreference.getData("obsId")+"'    and  ProgressNmae = '"+progressName+"'");
            if (c.getCount() > 0) {
                if (c.moveToFirst()) {
                    do {
                        String imageFounPath = c.getString(c.getColumnIndex("ImagePath"));
                        imageItems.add(imageFounPath);
                    } while (c.moveToNext());
                }
            }
            c.close();
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }

        return imageItems;
    }

    /**
     * Every query here that filters by observation reads the obsId preference, the same key
     * getImagePaths uses.
     */
    private  String getObservationId()
    {
        // The empty default is replaced by whatever getData returns. A null result becomes the
        // text null when joined into the query strings.
        String strObservationId="";
        yourPreference  =  YourPreference.getInstance(this);
        strObservationId=yourPreference.getData("obsId");
        return strObservationId;
    }
}
