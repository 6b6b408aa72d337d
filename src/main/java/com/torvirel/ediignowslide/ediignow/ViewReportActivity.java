/*
 * Shows the report URL passed in the "report" extra. A fixed set of hosts opens in an external
 * app; every other URL loads in a WebView with JavaScript and DOM storage on. The URL is rewritten
 * by Helper.replaceStringURL first and kept in reportURL. MyWebViewClient then hands that same
 * address to an external viewer if the page fails to load. onPause forwards the pause to the
 * WebView.
 */
package com.torvirel.ediignowslide.ediignow;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvirel.ediignowslide.Helper.Helper;

public class ViewReportActivity  extends Activity {
    private WebView webView;
    String reportURL;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onPause() {
        super.onPause();
        // The check covers a pause before onCreate has set the field.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.webcontent);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        String report = getIntent().getStringExtra("report");
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        Log.e("taylor report URL",report);
        report =  Helper.replaceStringURL(report);
        Log.e("taylor report replaceURL",report);
        // Kept after rewriting, so the error fallback opens the same URL the web view tried.
        reportURL = report;
        webView.setWebViewClient(new MyWebViewClient());
        // these hosts are opened outside the app instead of in the web view
        if(report.contains("aichappraisers.com") || report.contains("www.cartradeexchange.com") || report.contains("lb1.cartradeexchange.com")|| report.contains("photos.app.goo.gl")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(report));
                startActivity(intent);
                // If no app can handle the intent, the exception is swallowed and this activity
                // stays open with an empty web view.
                finish();
            } catch (Exception ex) {

            }
        }else {
            webView.loadUrl(report);
        }
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // On a load error the page is abandoned: the stored URL is reopened externally and
            // this activity finishes.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(reportURL));
                startActivity(intent);
                finish();
            } catch (Exception ex) {

            }
        }
    }

}
