/*
 * Adds the fragment tag i to the extras bundle built by the base class.
 */
package com.pspdfkit.ui;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

public final class q0_2 extends androidx.camera.core.impl.e0_2 {
    public Class h;
    public String i;

    public q0_2(Context context, List list) {
        super(context, list);
    }

    @Override // androidx.camera.core.impl.e0_2
    public final Bundle a() {
        Bundle bundle = super.a();
        // A null i is stored as a null string under the key.
        bundle.putString("PSPDF.PdfFragmentTag", this.i);
        return bundle;
    }
}
