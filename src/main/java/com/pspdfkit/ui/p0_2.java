/*
 * Declares what a PDF activity host exposes: its configuration, document coordinator, fragment,
 * views and page index, plus setters for the page and document URI.
 */
package com.pspdfkit.ui;

import android.net.Uri;

import host.HostCallbacks;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;
import com.pspdfkit.internal.tj;

public interface p0_2 extends HostCallbacks, tj.b_2 {
    com.pspdfkit.internal.ui.e_2 getImplementation();

    PdfActivityConfiguration getConfiguration();

    f_2 getDocumentCoordinator();

    int getPageIndex();

    PdfFragment getPdfFragment();

    k getPSPDFKitViews();

    void setDocumentFromUri(Uri uri, String str);

    void setPageIndex(int i);
}
