/*
 * Displays the terms text from a string resource as HTML in a web view over the plain background
 * drawable.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import android.os.Bundle;
import android.webkit.WebView;

import hk.com.privirex.smart.infinitylifestyle.R;

public class TermsConditionActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_condition);

        webView = findViewById(R.id.wvTerms);
        webView.setBackgroundDrawable(getResources().getDrawable(R.drawable.src_background_plain));
        // The resource string is loaded as HTML in UTF-8, so markup inside it renders rather than
        // showing as text.
        webView.loadDataWithBaseURL("", getString(R.string.terms), "text/html", "UTF-8", "");
    }

}
