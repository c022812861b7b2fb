package shape.classes;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Process-wide mutable static fields with no synchronization. Reads and writes from several
 * threads need outside coordination.
 */
public class AppState {

    public static Uri currentImageUri;
    public static File tempFile;
    public static Bitmap croppedBitmap;
    public static Bitmap sourceBitmap;
    public static Drawable overlayDrawable;
    public static boolean showUnfiltered;

    public static String defaultText = "Add Text";
    public static String appFolderName = "TextCollage";
    public static String defaultFontPath = "fontfile/font1.ttf";
    public static int defaultTextColor = Color.BLACK;
    public static int highlightColor = Color.WHITE;
    public static int defaultTextSize = 10;
    public static int defaultStrokeColor = Color.WHITE;

    public static String[] digitlessFontIds = {"2", "8", "10", "11", "14", "15", "16", "17", "20", "21", "22", "27", "38"};
    /**
     * A separate copy of digitlessFontIds made at class load. Later changes to either the array or
     * the list do not reach the other.
     */
    public static ArrayList <String> digitlessFontIdList = new ArrayList <> (Arrays.asList(digitlessFontIds));

    public static String cameraExtra = "abc";
    /**
     * Copied once at class load. Reassigning cameraExtra later does not change these two.
     */
    public static String placeholderSuffix = cameraExtra;
    public static String afterCropAction = cameraExtra;
    public static String tempImageName = "tmp.png";
}
