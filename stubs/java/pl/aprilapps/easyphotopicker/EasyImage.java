// Stand-in for the EasyImage library's camera helper: opens the device camera with an
// output file and reports the outcome to the caller's callbacks.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public final class EasyImage {

    /**
     * Only the camera source exists in this stub; EasyImage itself also offers gallery and
     * document sources.
     */
    public enum ImageSource { CAMERA }

    public interface Callbacks {
        void onImagePicked(File imageFile, ImageSource source, int type);

        void onImagePickerError(Exception e, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    private static final String TAG = "EasyImage";
    private static final int REQUEST_TAKE_PICTURE = 0x3471;
    private static final String PREFS = "easyimage_stand_in";
    private static final String KEY_PHOTO = "last_photo";
    private static final String KEY_TYPE = "last_type";

    private EasyImage() {
    }

    public static void openCamera(Activity activity, int type) {
        try {
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = new File(activity.getCacheDir(), "pictures");
            }
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            File photo = File.createTempFile("camera_", ".jpg", dir);
            prefs(activity).edit()
                    .putString(KEY_PHOTO, photo.getAbsolutePath())
                    .putInt(KEY_TYPE, type)
                    .apply();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
            activity.startActivityForResult(intent, REQUEST_TAKE_PICTURE);
        } catch (IOException | ActivityNotFoundException e) {
            Log.e(TAG, "Cannot open the camera", e);
        }
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data,
                                            Activity activity, Callbacks callbacks) {
        if (requestCode != REQUEST_TAKE_PICTURE) {
            return;
        }
        SharedPreferences prefs = prefs(activity);
        String path = prefs.getString(KEY_PHOTO, null);
        int type = prefs.getInt(KEY_TYPE, 0);
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(ImageSource.CAMERA, type);
            return;
        }
        File photo = path == null ? null : new File(path);
        if (photo != null && photo.exists() && photo.length() > 0) {
            callbacks.onImagePicked(photo, ImageSource.CAMERA, type);
        } else {
            callbacks.onImagePickerError(
                    new IOException("The camera wrote no picture to " + path),
                    ImageSource.CAMERA, type);
        }
    }

    public static File lastlyTakenButCanceledPhoto(Context context) {
        String path = prefs(context).getString(KEY_PHOTO, null);
        if (path == null) {
            return null;
        }
        File photo = new File(path);
        return photo.exists() ? photo : null;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
