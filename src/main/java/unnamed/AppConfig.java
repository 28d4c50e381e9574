package unnamed;

/**
 * 运行时配置；上限由 App 从存储读入
 */
public class AppConfig {

    /** 爱心数量上限 */
    public static int maxLoveNum = 10;
    /** 运费上限（元） */
    public static int maxDeliveryFee = 30;
    /** 商品分享地址，后接商品 id */
    public static String shareUrl = AppConstants.SERVER_URL.replace("/api", "/goods?id=");
}
