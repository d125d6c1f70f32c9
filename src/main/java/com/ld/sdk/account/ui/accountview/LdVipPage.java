package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ld.sdk.account.api.AppConfig;

/**
 * Member welfare page: the web page at AppConfig's welfare address, browsed inside the window.
 */
public class LdVipPage extends BaseAccountView {
    private final WebView webView;

    public LdVipPage(Activity context, OnClickListener listener) {
        super(context);
        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient());
        addView(webView);
        webView.loadUrl(AppConfig.getInstance().getWelfareUrl());
    }

    @Override
    public String getTitle() {
        return "会员专享";
    }

    @Override
    public void resetView() {
    }

    /**
     * Steps back one web page when there is one, and tells whether it did.
     */
    public boolean isWebBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
