// Stand-in for the Nammu library's runtime-permission helper: answers at once when the
// permission is held, otherwise shows the platform permission request.
package pl.tajchert.nammu;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class Nammu {

    private static final int REQUEST_PERMISSION = 0x4e4d;

    private Nammu() {
    }

    /**
     * Calls permissionGranted() right away if the permission is held. Otherwise the system
     * dialog is shown; the result is not forwarded here, so the callback hears nothing more.
     */
    public static void askForPermission(Activity activity, String permission,
                                        PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(activity, permission)
                == PackageManager.PERMISSION_GRANTED) {
            callback.permissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission},
                    REQUEST_PERMISSION);
        }
    }
}
