package utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Decodes and scales bitmaps so that they fit a given width and height, keeping their aspect.
 */
public class ScalingUtilities {

    public enum ScalingLogic {
        FIT
    }

    /**
     * Decodes the file at path with the largest power-of-two sample size that still leaves it at
     * least dstWidth by dstHeight, or smaller on one side. Null when the file is no image.
     */
    public static Bitmap decodeFile(String path, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= dstWidth && options.outHeight / (sampleSize * 2) >= dstHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * A new mutable bitmap holding unscaledBitmap scaled to fit dstWidth by dstHeight.
     */
    public static Bitmap createScaledBitmap(Bitmap unscaledBitmap, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        float scale = Math.min((float) dstWidth / unscaledBitmap.getWidth(), (float) dstHeight / unscaledBitmap.getHeight());
        int width = Math.max(1, Math.round(unscaledBitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(unscaledBitmap.getHeight() * scale));
        Bitmap scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.drawBitmap(unscaledBitmap, new Rect(0, 0, unscaledBitmap.getWidth(), unscaledBitmap.getHeight()),
                new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaledBitmap;
    }
}
