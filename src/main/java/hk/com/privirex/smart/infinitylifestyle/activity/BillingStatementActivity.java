/*
 * Fetches the member's billing statement URL from the API and shows the document it points to. A
 * GET request to the URL reads its Content-Type header. If the response is a PDF, an external
 * viewer activity is started by component name, and if that activity is missing, the Google Docs
 * viewer page loads in the embedded WebView. Any other content type loads directly in the WebView.
 * The progress dialog opened by loadBillingStatement is hidden on every callback path, including
 * the success, not-found and error paths.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.toolkit.http.HttpRequest;
import com.toolkit.http.HttpResponse;
import com.toolkit.multipart.MultipartCallback;
import com.toolkit.multipart.RequestException;
import com.log.Logger;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;

public class BillingStatementActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_statement);

        webView = findViewById(R.id.wvContent);
        progressBar = findViewById(R.id.pbLoading);

        loadBillingStatement();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.content, menu);
        return true;
    }

    /**
     * Only the refresh item is handled here, and it re-runs the whole fetch. For any other item
     * this method returns false, so the framework keeps looking for a handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean val;
        switch (item.getItemId()) {
            case R.id.menu_refresh:
                loadBillingStatement();
                val = true;
                break;
            default:
                val = false;
                break;
        }
        return val;
    }

    private void loadBillingStatement() {
        showProgress(null, getString(R.string.progress_getting_billing_statement));
        // There are three outcomes: a URL, no statement found (shown as a toast), or an API error.
        // handleApiResponse gets first chance at the error, and the server message appears only
        // when that method returns false.
        ApiClient.getBilling(new ApiClient.BillingUrlListener() {
            @Override
            public void onUrl(final String url) {
                // This request is only a probe of the Content-Type header. The URL itself is what
                // gets handed to the viewer or the WebView.
                HttpRequest.create(url)
                        .setTag("checkPdf()")
                        .setCallback(new MultipartCallback() {
                            @Override
                            public void onHttpResponse(HttpResponse response) {
                                hideProgress();
                                String contentType = response.getHeader("Content-Type");
                                Logger.debug("Content", contentType);
                                // The header must exactly equal "application/pdf"; a value with
                                // parameters, such as a charset suffix, or no header at all takes
                                // the WebView branch.
                                if ("application/pdf".equals(contentType)) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    intent.setData(Uri.parse(url));
                                    // Because the component is set, startActivity throws
                                    // ActivityNotFoundException when that viewer is not installed,
                                    // and the catch block falls back to the WebView.
                                    intent.setComponent(new ComponentName("com.google.android.apps.docs", "com.google.android.apps.viewer.PdfViewerActivity"));
                                    try {
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        showPdfInWebView("https://docs.google.com/viewer?url=" + Uri.encode(url));
                                    }
                                } else {
                                    showPdfInWebView(url);
                                }
                            }

                            @Override
                            public void onFailure(RequestException e) {
                                hideProgress();
                                // Timeouts get the "could not connect" message; every other error
                                // type is reported as no internet.
                                if (e.isTimeout()) {
                                    App.showToast(getString(R.string.toast_could_not_connect_to_server));
                                } else {
                                    App.showToast(getString(R.string.toast_no_internet));
                                }
                            }
                        })
                        .execute();
            }

            @Override
            public void onNotFound() {
                hideProgress();
                App.showToast(getString(R.string.toast_no_billing_statement_found));
            }

            @Override
            public void onResponse(ApiResponse response) {
                hideProgress();
                if (!handleApiResponse(response, false)) {
                    App.showToast(response.getMessage());
                }
            }
        });
    }

    /**
     * A new client is installed on each call, so the progress bar appears when a page or redirect
     * starts and disappears when the page finishes.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void showPdfInWebView(String url) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The URL is loaded in this same WebView so navigation stays in the app; the
                // progress bar is shown again for the new page.
                view.loadUrl(url);
                progressBar.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });

        webView.loadUrl(url);
        webView.clearCache(true);
        webView.clearHistory();
        webView.setInitialScale(computeInitialScale());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * Returns a percentage scale based on the screen height. For example, with heightPixels 1920
     * the height is 1880, and 1880 / 1024 × 100 = 183.59, which intValue truncates to 183.
     */
    private int computeInitialScale() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Double height = Double.valueOf(metrics.heightPixels - 40);
        return Double.valueOf((height / 1024) * 100).intValue();
    }
}
