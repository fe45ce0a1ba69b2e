// Stand-in for the Open Measurement (OM) SDK, which no package registry serves: only the members
// that ConnatixPlayerSDK calls, so that the library builds and its OM session can run in tests.
package com.iab.omid.library.connatix.adsession;

import android.webkit.WebView;

public final class AdSessionContext {
    private final Partner partner;
    private final WebView webView;
    private final String contentUrl;
    private final String customReferenceData;

    private AdSessionContext(Partner partner, WebView webView, String contentUrl, String customReferenceData) {
        this.partner = partner;
        this.webView = webView;
        this.contentUrl = contentUrl;
        this.customReferenceData = customReferenceData;
    }

    public static AdSessionContext createJavascriptAdSessionContext(Partner partner, WebView webView,
            String contentUrl, String customReferenceData) {
        // Skips the OM SDK's null checks on the partner and webView.
        return new AdSessionContext(partner, webView, contentUrl, customReferenceData);
    }
}
