/*
 * Builds the Intent that starts activity class h, or n_2 when none was set, for a document given
 * as a URI list, data providers, a single URI or an image source. When no configuration is set, it
 * first stores a default one built from the context. It then puts the bundle from a() under
 * "PSPDF.InternalExtras".
 */
package com.pspdfkit.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import app.media.source.ReadableSource;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;
import com.pspdfkit.exceptions.PSPDFKitException;

import java.util.List;

public final class o_2 extends androidx.camera.core.impl.e0_2 {
    public Class h;

    public final Intent b() {
        Context context;
        List dataProviders;
        Class cls = this.h;
        if (cls == null) {
            cls = n_2.class;
        }
        // The default class is written back to h, so later calls reuse it.
        this.h = cls;
        // f holds the configuration; filling it before a() runs means the extras always see a
        // non-null configuration.
        if (((PdfActivityConfiguration) this.f) == null) {
            context = (Context) this.a;
            this.f = new com.pspdfkit.configuration.activity.b_2(context).a();
        } else {
            context = (Context) this.a;
        }
        Intent intent = new Intent(context, cls);
        List uris = (List) this.b;
        // Sources are checked in a fixed order: URI list b, then providers e, then single URI c,
        // then image source d, and only the first non-null one is handled. An empty URI list
        // leaves the intent with no data.
        if (uris != null) {
            if (!uris.isEmpty()) {
                intent.setData((Uri) uris.get(0));
            }
        } else {
            dataProviders = this.e;
            if (dataProviders != null) {
                // Providers are not set as intent data here; each must be Parcelable, and the
                // first that isn't throws PSPDFKitException.
                for (ReadableSource readableSource : (List<ReadableSource>) dataProviders) {
                    if (!(readableSource instanceof Parcelable)) {
                        throw new PSPDFKitException("The DataProvider must implement Parcelable when used with the PdfActivity.");
                    }
                }
            } else {
                Uri uri2 = (Uri) this.c;
                if (uri2 != null) {
                    intent.setData(uri2);
                } else {
                    ReadableSource readableSource = (ReadableSource) this.d;
                    // A null d passes without error, giving an intent with no document data set by
                    // this method.
                    if (readableSource != null && !(readableSource instanceof Parcelable)) {
                        throw new PSPDFKitException("The ImageDocument data provider must implement Parcelable when used with the PdfActivity.");
                    }
                }
            }
        }
        intent.putExtra("PSPDF.InternalExtras", a());
        return intent;
    }

    public o_2(Context context, Uri uri) {
        super(context, uri);
    }

    public o_2(Context context, List dataProviders) {
        super(context, dataProviders);
    }
}
