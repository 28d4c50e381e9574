/*
 * Startup hook that takes the Application; its body is empty, so calling it has no effect.
 */
package unnamed;

import android.app.Application;

/**
 * 应用启动时的一次性初始化（图片加载器、分享在首次使用时自行准备，这里没有要做的）
 */
public class AppInitializer {

    public static void init(Application application) {
    }
}
