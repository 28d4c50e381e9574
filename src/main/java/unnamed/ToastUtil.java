/*
 * Shows a short toast from any thread. The message is formatted first, then shown directly on the
 * main thread or posted to it from any other thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.pelvitix.freelove.App;

/**
 * 短提示；有参数时按 String.format 填入。
 */
public class ToastUtil {

    public static void show(String text, Object... args) {
        // Without arguments the text is not formatted, so a literal % in it cannot throw.
        final String message = args.length == 0 ? text : String.format(text, args);
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.application, message, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
