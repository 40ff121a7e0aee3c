/*
 * Forwards each scroll change to at most one callback, after the WebView's own handling. Only the
 * new left and top offsets are passed on, not the old ones.
 */
package hk.com.privirex.smart.infinitylifestyle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A web view that reports its scrolling to a callback.
 */
public class ObservableWebView extends WebView {

    public interface OnScrollChangedCallback {
        void onScrolled(int l, int t);
    }

    /**
     * Null until set; a new callback replaces the previous one, and setting null stops the
     * reports.
     */
    private OnScrollChangedCallback onScrollChangedCallback;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        this.onScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call comes first, so the WebView has finished its own scroll handling before
        // the callback sees the offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScrolled(l, t);
        }
    }
}
