package unnamed;

/**
 * Keeps the app's name, set when the photo editor starts.
 */
public class AppHelper {
    public static String appName;

    public static void setAppName(String name) {
        appName = name;
    }
}
