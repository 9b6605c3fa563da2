/*
 * Rebuilds a PdfReaderView.SavedState from a Parcel, reading the content string after the
 * SavedState constructor has read its own part, and creates typed arrays of that state.
 */
package com.pspdfkit.ui;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel source) {
        PdfReaderView.SavedState state = new PdfReaderView.SavedState(source);
        state.content = source.readString();
        return state;
    }

    @Override
    public final Object[] newArray(final int size) {
        return new PdfReaderView.SavedState[size];
    }
}
