package unnamed;

/**
 * 选图结果的全局回调（MineInfoActivity 进入时清掉）。
 */
public class PhotoConfig {

    static ImageUploader.Callback callback;

    public static void setCallback(ImageUploader.Callback cb) {
        callback = cb;
    }
}
