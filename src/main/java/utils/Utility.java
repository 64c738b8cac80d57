/*
 * Keeps one static progress dialog for the whole app, so showing a new dialog first dismisses the
 * previous one and any caller can dismiss it without a reference. Also checks connectivity through
 * ConnectivityManager and forwards preference saves to SharedPrefs.
 */
package utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * One progress dialog for the whole app, the connectivity check and a preference shortcut.
 */
public class Utility {

    /**
     * Only one dialog exists at a time across all screens, and it keeps the context of the screen
     * that showed it.
     */
    private static ProgressDialog progressDialog;

    public static void showProgressdialog(Context context) {
        // Dismissing first keeps an earlier dialog from staying on screen once its reference is
        // replaced.
        dismissProgressdialog(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgressdialog(Context context) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a later dismiss does nothing.
        progressDialog = null;
    }

    public static void dismissProgressdialogUtility(Context context) {
        dismissProgressdialog(context);
    }

    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Connected only when an active network exists and reports itself connected; a missing
        // manager counts as offline.
        return info != null && info.isConnected();
    }

    public static void saveOrUpdateValueInSharedPreferences(Context context, String key, String value) {
        SharedPrefs.save(context, key, value);
    }
}
