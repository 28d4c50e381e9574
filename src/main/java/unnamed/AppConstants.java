/*
 * Holds the server base URL, read once from a system property with a local fallback, plus fixed
 * client values and page URLs built from it.
 */
package unnamed;

/**
 * 常量
 */
public class AppConstants {

    /**
     * 服务器地址：设置项 freelove.server，默认本机的服务器
     */
    public static String SERVER_URL = System.getProperty("freelove.server", "http://127.0.0.1:8080/api");

    public static final String CLIENT = "android";
    public static final String VERSION = "1.0";
    /**
     * 签名密钥，服务器用同一个
     */
    public static final String SIGN_KEY = "FreeLove@2015";

    public static final boolean debug = false;

    public static final String CONTACT_PHONE = "400-800-0000";

    // 网页地址，与服务器同一台机器
    public static String HELP_URL = SERVER_URL.replace("/api", "/help");
    /**
     * These URLs are computed once at class load by replacing every "/api" in SERVER_URL, so
     * assigning SERVER_URL later does not update them.
     */
    public static String SHARE_URL = SERVER_URL.replace("/api", "/share");
    public static String APP_URL = SERVER_URL.replace("/api", "/app");
    public static String APP_ICON = SERVER_URL.replace("/api", "/img/icon.png");
}
