package utils;

import android.app.Activity;
import android.content.pm.PackageManager;

public class PlayServicesUtils {

    /**
     * True when the Google Play services app is installed on the device.
     */
    public static boolean checkGooglePlaySevices(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
