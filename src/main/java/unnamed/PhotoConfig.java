/*
 * Keeps a single static compressor callback; each setCallback replaces the previous one, and
 * passing null clears it.
 */
package unnamed;

/**
 * 选图结果的全局回调（MineInfoActivity 进入时清掉）。
 */
public class PhotoConfig {

    static ImageCompressor.Callback callback;

    public static void setCallback(ImageCompressor.Callback cb) {
        callback = cb;
    }
}
