/*
 * Adapts a BasePdfActivity to the PdfActivityHost interface. Code that holds only the host can
 * reach the activity's support fragment manager, set its content view, read the extras bundle from
 * its launch intent and trigger configuration handling on the activity.
 */
package com.pspdfkit.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;
import com.pspdfkit.internal.PdfActivityHost;

public final class ActivityHostDelegate implements PdfActivityHost {
    public final BasePdfActivity activity;

    public ActivityHostDelegate(BasePdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public final FragmentManager getFragmentManager() {
        return this.activity.getSupportFragmentManager();
    }

    @Override
    public final void setPdfView(View view) {
        this.activity.setContentView(view);
    }

    @Override
    public final Bundle getPdfParameters() {
        // Returns null when the launching intent has no bundle under this key.
        return this.activity.getIntent().getBundleExtra("PSPDF.InternalExtras");
    }

    @Override
    public final void performApplyConfiguration(PdfActivityConfiguration configuration) {
        BasePdfActivity._access$000(this.activity);
    }
}
