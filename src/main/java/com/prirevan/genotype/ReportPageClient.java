package com.prirevan.genotype;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView client that starts printing when the report page has finished rendering.
 */
class ReportPageClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning false lets the WebView load links itself instead of passing them to another
        // app.
        return false;
    }

    // Once the report HTML has been rendered, hand it over to the print framework
    @Override
    public void onPageFinished(WebView view, String url) {
        Log.i("ReportManager", "page finished loading " + url);
        // Uses the WebView's own context so that printing works even if the static context has
        // been changed since.
        ReportManager.context = ReportManager.webView.getContext();
        ReportManager.printDocument(ReportManager.reportTitle);
    }
}
