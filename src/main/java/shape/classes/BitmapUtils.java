/*
 * Loads images from content URIs or files at reduced size and turns them upright. The angle comes
 * either from the media store's orientation column or from the file's EXIF tag. decodeScaledBitmap
 * decodes the bounds first, gets the angle from getExifOrientation, picks a sample size from the
 * upright dimensions, then decodes and rotates. decodeSampledFile and rotateBitmapByExif form a
 * separate file-based pair: the first picks a power-of-two sample size, and the second rotates the
 * bitmap, returns a mutable ARGB_8888 copy and records the input size in two shared static fields.
 */
package shape.classes;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Utility class for images.
 */
public class BitmapUtils {

    /**
     * Width and height of the bitmap last passed to rotateBitmapByExif, taken before rotation;
     * each call overwrites both, and nothing in this class reads them.
     */
    static int imageWidth;
    static int imageHeight;

    public static int getExifOrientation(Context context, Uri uri) {

        Cursor cursor;
        int orientation = -1;
        // Asks only for the orientation column. Returns -1 when the query does not yield exactly
        // one row, and also when the cursor is null, because getCount then throws inside the try.
        cursor = context.getContentResolver().query(uri, new String[] {
                MediaStore.Images.ImageColumns.ORIENTATION
        }, null, null, null);
        try {
            if (cursor.getCount() != 1) {
                cursor.close();
                return -1;
            }
        } catch (Exception e) {
            return orientation;
        }

        cursor.moveToFirst();
        // Column 0 holds the orientation in degrees, which decodeScaledBitmap passes straight to
        // postRotate.
        orientation = cursor.getInt(0);
        cursor.close();
        return orientation;
    }


    public static Bitmap decodeScaledBitmap(Context context, Uri uri, int maxDimension)
            throws IOException {

        InputStream input;
        input = context.getContentResolver().openInputStream(uri);
        final BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        // The bounds pass fills outWidth and outHeight without decoding pixels, but it consumes
        // the stream, so a second stream is opened for the real decode.
        BitmapFactory.decodeStream(input, null, boundsOptions);
        input.close();

        int orientation = getExifOrientation(context, uri);

        int width, height;
        // For 90 or 270 the sizes are swapped, so the limit is checked against the upright image
        // rather than the stored one.
        if (orientation == 90 || orientation == 270) {
            width = boundsOptions.outHeight;
            height = boundsOptions.outWidth;
        } else {
            width = boundsOptions.outWidth;
            height = boundsOptions.outHeight;
        }

        Bitmap resultBitmap;
        input = context.getContentResolver().openInputStream(uri);

        if (width > maxDimension || height > maxDimension) {
            // The larger ratio decides and is truncated to int: a 4000x3000 image with
            // maxDimension 1024 gives ratios 3.9 and 2.9, so inSampleSize is 3.
            float scale = Math.max((float) width / maxDimension, (float) height / maxDimension);

            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = (int) scale;
            resultBitmap = BitmapFactory.decodeStream(input, null, options);

        } else {

            resultBitmap = BitmapFactory.decodeStream(input);
        }
        input.close();

        // Only positive angles rotate; -1 from a failed lookup and 0 leave the bitmap as decoded.
        if (orientation > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);

            resultBitmap = Bitmap.createBitmap(
                    resultBitmap, 0, 0, resultBitmap.getWidth(), resultBitmap.getHeight(), matrix, true);
        }

        return resultBitmap;
    }

    /**
     * Halves while the image stays at least twice the target in both width and height. 4000x3000
     * with reqHeight 800 and reqWidth 600 stops at 2. Returns null if the file is missing.
     */
    public static Bitmap decodeSampledFile(File imageFile, int reqHeight, int reqWidth) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap scaledBitmap = null;
        int scale = 1;
        try {
            options.inJustDecodeBounds = true;
            InputStream input = new FileInputStream(imageFile);
            BitmapFactory.decodeStream(input, null, options);
            input.close();
            while (true) {
                // Integer division truncates at each step, so a 1599-pixel width halves to 799
                // against a reqWidth of 800, and the scale stays at 1.
                if (options.outWidth / scale / 2 >= reqWidth
                        && options.outHeight / scale / 2 >= reqHeight) {
                    scale *= 2;
                } else {
                    break;
                }
            }
            // A fresh Options is needed because the first one still has inJustDecodeBounds set.
            BitmapFactory.Options scaleOptions = new BitmapFactory.Options();
            scaleOptions.inSampleSize = scale;
            input = new FileInputStream(imageFile);
            scaledBitmap = BitmapFactory.decodeStream(input, null, scaleOptions);
            input.close();

        } catch (IOException e) {
        }

        return scaledBitmap;
    }

    public static Bitmap rotateBitmapByExif(File captureFile, Bitmap scaledBitmap) {

        Bitmap rotatedBitmap = null;
        try {
            int degree = 0;
            ExifInterface exifInterface = new ExifInterface(captureFile.getAbsolutePath());
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                // Normal orientation maps to 1, which, like 0, fails the degree > 1 test, so the
                // bitmap is not rotated.
                case ExifInterface.ORIENTATION_NORMAL:
                    degree = 1;
            }

            Matrix matrix = new Matrix();
            imageWidth = scaledBitmap.getWidth();
            imageHeight = scaledBitmap.getHeight();
            if (degree > 1) {
                matrix.preRotate(degree);
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, imageWidth, imageHeight, matrix, false);
            }

            // The copy is made whether or not a rotation happened, so a successful call returns a
            // mutable ARGB_8888 bitmap; an IOException while reading EXIF leaves the result null.
            rotatedBitmap = scaledBitmap.copy(Bitmap.Config.ARGB_8888, true);

        } catch (IOException e) {
        }


        return rotatedBitmap;
    }
}
