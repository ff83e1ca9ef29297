/*
 * WebViewClient that cancels the WebView's own handling of each navigation by returning true, then
 * loads the same URL explicitly in the fragment's webView.
 */
package web;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import pt.talranix.app.ui.tv.settings.fragments.WebpageFragment;

/**
 * Keeps every link followed from the page inside the fragment's web view.
 */
public final class PageClient extends WebViewClient {
    public final WebpageFragment fragment;

    public PageClient(WebpageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Only the URL is carried over; it is loaded in fragment.webView, which is not checked
        // against the view passed in.
        this.fragment.webView.loadUrl(request.getUrl().toString());
        return true;
    }
}
