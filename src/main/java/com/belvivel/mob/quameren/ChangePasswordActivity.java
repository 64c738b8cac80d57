/*
 * Lets a signed-in user change their password through a form POST to the server's changePassword
 * endpoint. onCreate shows the stored user name read-only and wires the change button. Valid input
 * opens a confirmation dialog, whose Yes button checks connectivity before
 * consumeChangePasswordAPI builds the form fields and passes them to volleyPostChangePassword. The
 * request runs on a queue created on first use and stopped in onDestroy. A success reply clears
 * stored data and opens the login screen; any other reply shows the server's message.
 */
package com.belvivel.mob.quameren;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.quameren.mobileinspector.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.AppConstants;
import utils.CommonMethods;
import utils.Utility;
import utils.YourPreference;

public class ChangePasswordActivity extends AppCompatActivity {

    /**
     * Input fields bound in onCreate. The old and new passwords are read again when Yes is tapped,
     * so the values sent are those on screen at that moment.
     */
    EditText et_userName, et_old_password, et_new_password, et_confirm_new_password;
    private YourPreference  yourPreference;
    /**
     * Null until the first request, then reused, so this screen has a single queue until onDestroy
     * stops it.
     */
    private RequestQueue mRequestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_change_password);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Change Password");
        setSupportActionBar(toolbar);
        // setSupportActionBar must come first so that getSupportActionBar returns this toolbar and
        // the up arrow appears on it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The up arrow opens the inspection screen explicitly and finishes this one, the
                // same path onBackPressed takes.
                startActivity(new Intent(ChangePasswordActivity.this, InspectionActivity.class));
                finish();
            }
        });
        et_userName = findViewById(R.id.et_userName);
        et_old_password = findViewById(R.id.et_old_password);
        et_new_password = findViewById(R.id.et_new_password);
        et_confirm_new_password = findViewById(R.id.et_confirm_new_password);

        yourPreference = YourPreference.getInstance(this);
        et_userName.setText(yourPreference.getData("UserName"));
        // The stored user name is locked: disabled, given no input type and made unfocusable, so
        // the keyboard never opens for it.
        et_userName.setEnabled(false);
        et_userName.setInputType(InputType.TYPE_NULL);
        et_userName.setFocusable(false);

        final Button btn_change = findViewById(R.id.btn_change);
        btn_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming happens before the length check, so " ab " counts as the two characters
                // "ab".
                String old_password = et_old_password.getText().toString().trim();
                String password = yourPreference.getData("password");
                String new_password = et_new_password.getText().toString().trim();
                String confirm_new_password = et_confirm_new_password.getText().toString().trim();

                // The new password needs at least 3 characters and must match its confirmation
                // exactly, case included. A too-short entry such as "ab" typed twice gets the same
                // mismatch toast.
                if (new_password.length() > 2 && new_password.equals(confirm_new_password)) {
                    // Valid input only opens the confirmation dialog. Nothing is sent until Yes is
                    // tapped.
                    showPopup();
                }
                else{
                    Toast.makeText(ChangePasswordActivity.this, "New Password not matched with the Confirm New password", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch. NO closes it with no action. Yes
     * sends the request only when online and otherwise shows a message dialog.
     */
    private void showPopup() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ChangePasswordActivity.this);
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setMessage(" Do you want to change your password. ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (Utility.isConnectedToInternet(ChangePasswordActivity.this)) {

                            consumeChangePasswordAPI();
                        } else {
                            CommonMethods commonMethods = new CommonMethods(ChangePasswordActivity.this);
                            commonMethods.showMessageDialog("please connect to Internet", null);

                        }

                    }
                })

                .setNegativeButton("NO", null);
        //Showing the alert dialog box

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        alertDialog.setCancelable(false);

    }

    private void consumeChangePasswordAPI() {
        try {
            yourPreference = yourPreference.getInstance(ChangePasswordActivity.this);

            // The progress dialog shown here is dismissed by the response listener or the error
            // listener, whichever runs.
            Utility.showProgressdialog(ChangePasswordActivity.this);
            String token_URL = AppConstants.BASE_URL + "/changePassword";
            Map<String, String> map = new HashMap<String, String>();
            // Form fields sent to the server: userid taken from storage, plus the trimmed new and
            // old passwords.
            map.put("userid", yourPreference.getData("UserID"));
            map.put("newpassword", et_new_password.getText().toString().trim());
            map.put("oldpassword", et_old_password.getText().toString().trim());

            Map<String, String> mHeaderMap = new HashMap<String, String>();
            volleyPostChangePassword(ChangePasswordActivity.this, token_URL, map, mHeaderMap, 0);

            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts mapValue as the form body to BASE_URL. The context is used to dismiss the progress
     * dialog, show toasts and create the queue on first use.
     */
    public void volleyPostChangePassword(Context context, String BASE_URL, Map<String, String> mapValue, Map<String, String> mHeaderMapValue, final int value) {
        // Requests are always sent with an empty header map
        final Map<String, String> requestHeaders = new HashMap<String, String>();

        StringRequest strRequest = new StringRequest(Request.Method.POST, BASE_URL,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Utility.dismissProgressdialogUtility(context);
                        // A null or empty body only shows a toast. Stored data and the screen stay
                        // as they are.
                        if (response != null && !response.equalsIgnoreCase("")) {
                            Log.e("token", "Login" + response);
                            yourPreference = YourPreference.getInstance(ChangePasswordActivity.this);
                            try {
                                JSONObject obj = new JSONObject(response);
                                // getString returns "200" for both a string and a numeric 200. A
                                // missing key throws JSONException, which the user is told of.
                                if (obj.getString("StatusCode").equals("200")) {
                                    yourPreference = YourPreference.getInstance(ChangePasswordActivity.this);
                                    // On success the session flag is turned off and stored data is
                                    // cleared, so the user has to sign in again with the new
                                    // password. Calling finish removes this screen from the back
                                    // stack.
                                    yourPreference.saveDataBoolean("Session", false);
                                    yourPreference.clear();
                                    startActivity(new Intent(ChangePasswordActivity.this, LoginActivity.class));
                                    finish();

                                } else {
                                    // Any code other than "200" shows the server's Message as a
                                    // toast and as a dialog. If Message is missing, getString
                                    // throws and the catch shows the invalid-reply dialog instead.
                                    Toast.makeText(context, "" + obj.getString("Message"), Toast.LENGTH_SHORT).show();
                                    CommonMethods commonMethods = new CommonMethods(ChangePasswordActivity.this);
                                    commonMethods.showMessageDialog(obj.getString("Message"), null);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                new CommonMethods(ChangePasswordActivity.this).showMessageDialog("Invalid reply ! Please Retry", null);
                            }

                        } else {
                            Toast.makeText(context, "No value found.!", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this on timeouts, connection failures and non-2xx statuses. The
                // error's string form is shown as a toast and in a dialog.
                Utility.dismissProgressdialogUtility(context);
                Toast.makeText(context, "Status Code  " + error, Toast.LENGTH_SHORT).show();
                CommonMethods commonMethods = new CommonMethods(ChangePasswordActivity.this);
                commonMethods.showMessageDialog("" + error, null);
            }
        }) {

            // Volley calls getParams to build the POST body, which it encodes as
            // application/x-www-form-urlencoded by default.
            protected Map<String, String> getParams() {
                return mapValue;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {

                return requestHeaders;
            }
        };

        // The attempt may take up to 60 s. A timed-out POST is not sent again, since the server
        // may already have changed the password.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The first call creates the queue with the given context. Later calls add to the same
        // queue.
        if (mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(context);
        mRequestQueue.add(strRequest);


    }

    @Override
    protected void onDestroy() {
        // The one request queue of this screen ends with it.
        if (mRequestQueue != null)
            mRequestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The default back action finishes this activity. The inspection screen is then started so
        // that back lands there, as the toolbar arrow does.
        super.onBackPressed();
        startActivity(new Intent(this, InspectionActivity.class));
        finish();
    }
}
