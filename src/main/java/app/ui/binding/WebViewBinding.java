/*
 * Holds a ConstraintLayout root, a nested ContentBinding in toolbarContainer and a WebView; the
 * constructor only stores the three references.
 */
package app.ui.binding;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import bindings.BindingRoot;

import components.ContentBinding;

public final class WebViewBinding implements BindingRoot {
    public final ConstraintLayout root;
    public final ContentBinding toolbarContainer;
    public final WebView webView;

    public WebViewBinding(ConstraintLayout root, ContentBinding toolbarContainer, WebView webView) {
        this.root = root;
        this.toolbarContainer = toolbarContainer;
        this.webView = webView;
    }
}
