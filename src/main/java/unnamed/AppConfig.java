package unnamed;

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
}
