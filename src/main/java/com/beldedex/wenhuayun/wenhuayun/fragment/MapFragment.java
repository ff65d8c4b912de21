/*
 * Map tab that shows GlobalContants.PIN_URL in a WebView created in code, with no layout file.
 */
package com.beldedex.wenhuayun.wenhuayun.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beldedex.wenhuayun.wenhuayun.utils.GlobalContants;

/**
 * The map tab: the server's map page.
 */
public class MapFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links opening inside this view instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(GlobalContants.PIN_URL);
        // The WebView itself is the fragment's root; container is not used.
        return webView;
    }
}
