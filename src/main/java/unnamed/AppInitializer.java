package unnamed;

import android.app.Application;

/**
 * 应用启动时的一次性初始化
 */
public class AppInitializer {

    public static void init(Application application) {
    }
}
