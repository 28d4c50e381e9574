/*
 * Web view client for the web page screen that leaves URL handling to the platform default, which
 * returns false, so the WebView loads each link itself.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvitix.freelove.controller.mine.WebViewActivity;

/**
 * 浏览器控制
 */
public class WebPageClient extends WebViewClient {

    final WebViewActivity activity;

    public WebPageClient(WebViewActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }
}
