package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Static values the screens share.
 */
public class AppConfig {
    public static String version = "1";
    public static String privacyLink = "";
    /**
     * Base URL of the promo server (list of promoted apps). A setting: the system property
     * "promo.url" points it elsewhere; by default it is this machine.
     */
    public static String promoBaseUrl = System.getProperty("promo.url", "http://localhost:8080/");
    /** Path of the image an editor saved last; the share screen shows it. */
    public static String savedImagePath;
    /** Folder under external storage where the editors save their images. */
    public static String folderName = "FamilyPhotoCollage";
    public static String shareMessage = "Family Photo Collage";
    public static String appLink = "https://play.google.com/store/apps/details?id=garbedor.photoframefamily.familyphotocollage";
    /** While false the rating prompt stays hidden (cleared by its "Later" button). */
    public static boolean rateDialogEnabled = true;

    /** An int kept in the app's SharedPreferences; a key never put reads as 1. */
    public static int getIntPref(Context context, String key) {
        return PreferenceStore.getInstance(context).prefs.getInt(key, 1);
    }

    public static void putIntPref(Context context, String key, int value) {
        PreferenceStore.getInstance(context).prefs.edit().putInt(key, value).commit();
    }

    /** A boolean kept in the app's SharedPreferences; a key never put reads as false. */
    public static boolean getBooleanPref(Context context, String key) {
        return PreferenceStore.getInstance(context).prefs.getBoolean(key, false);
    }

    public static void putBooleanPref(Context context, String key, boolean value) {
        PreferenceStore.getInstance(context).prefs.edit().putBoolean(key, value).commit();
    }

    /** The photo picked in the frame editor. */
    public static Bitmap selectedBitmap;
    /** The frame chosen in the frame editor's frame list. */
    public static Bitmap frameBitmap;
    /** The frame picked in the frame chooser; the frame editor shows it behind the photo. */
    public static Bitmap backgroundBitmap;
    /** The image an editor captured for saving and sharing. */
    public static Bitmap editedBitmap;
}
