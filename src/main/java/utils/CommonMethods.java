/*
 * Shows dialogs that only an OK press can close, computes the time left in a 24-hour window, and
 * looks up the device id, an IP address, the app version and connectivity.
 */
package utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/**
 * Message dialogs and the device, date and network facts the screens send with their requests.
 */
public class CommonMethods {

    /**
     * 24 hours in milliseconds, 86,400,000.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private final Context context;

    public CommonMethods(Context context) {
        this.context = context;
    }

    /**
     * An OK dialog; callBack, when given, is told on OK.
     */
    public void showMessageDialog(String message, final ResponseCallBack<String> callBack) {
        // Because the dialog cannot be cancelled, back presses and outside touches do not close
        // it. The callback runs only from OK and receives the shown message.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> {
                    dialog.dismiss();
                    if (callBack != null) {
                        callBack.onSucess(message);
                    }
                })
                .show();
    }

    /**
     * An OK dialog that runs action on OK.
     */
    public void showMessageDialogConfirm(String message, final Runnable action) {
        // action is run after the dialog closes and without a null check, so it must not be null.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> {
                    dialog.dismiss();
                    action.run();
                })
                .show();
    }

    /**
     * Both times as "yyyy-MM-dd HH:mm:ss". Gives the milliseconds left until 24 hours have passed
     * since uploadedAt, and 0 once they have.
     */
    public long findDifference(String uploadedAt, String now) throws ParseException {
        // Both strings are parsed with the same pattern and time zone. Times of 10:00:00 and
        // 16:00:00 on the same day give an elapsed time of 21,600,000 and a result of 64,800,000,
        // that is 18 hours. If now is earlier than uploadedAt, elapsed is negative and the result
        // exceeds a full day. Malformed text throws ParseException.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long elapsed = format.parse(now).getTime() - format.parse(uploadedAt).getTime();
        return elapsed < DAY_MILLIS ? DAY_MILLIS - elapsed : 0;
    }

    public String getDateAndTimeLog() {
        // The date comes first with the day, unlike getCurrentDate, which starts with the year.
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String getDeviceImei(Context context) {
        // Returns the platform's ANDROID_ID string.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * This device's first non-loopback address, IPv4 or IPv6; "" when it has none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            // Interfaces and addresses are scanned in the order the system lists them. With
            // useIPv4 false, the first non-loopback address that is not IPv4 is returned. Any
            // exception during the scan is printed and yields "".
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getVersion(Context context) {
        try {
            // Returns the manifest's versionName, or "" when the package lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isOnline(Context context) {
        return Utility.isConnectedToInternet(context);
    }
}
