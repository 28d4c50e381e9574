/*
 * Wraps the library's RequestHandle so callers can check whether a request is still running.
 */
package unnamed;

import com.loopj.android.http.RequestHandle;

/**
 * 一次请求的句柄。
 */
public class ApiRequest {

    private final RequestHandle handle;

    public ApiRequest(RequestHandle handle) {
        this.handle = handle;
    }

    /**
     * 请求已结束或已取消。
     */
    public boolean isIdle() {
        return handle.isFinished() || handle.isCancelled();
    }
}
