/*
 * Task that loads a PdfReaderView's stored HTML into a WebView, after installing a PdfReaderView$2
 * built around the reader view as the WebView's client.
 */
package com.pspdfkit.ui;

import android.webkit.WebView;

import functions.Task;

public final class HtmlLoadRunnable implements Task {
    public final PdfReaderView pdfReaderView;
    public final WebView webView;

    public HtmlLoadRunnable(PdfReaderView view, WebView webView) {
        this.pdfReaderView = view;
        this.webView = webView;
    }

    @Override
    public final void run() {
        PdfReaderView pdfReaderView = this.pdfReaderView;
        PdfReaderView$2 webViewClient = new PdfReaderView$2(pdfReaderView);
        WebView webView = this.webView;
        // The client is set before loading, so it is already in place for the callbacks of this
        // page load.
        webView.setWebViewClient(webViewClient);
        String html = pdfReaderView.htmlContent;
        String mimeType = "text/html";
        webView.loadDataWithBaseURL(null, html, mimeType, null, null);
    }
}
