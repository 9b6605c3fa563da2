package com.pspdfkit.ui;

import androidx.annotation.NonNull;

/**
 * Called when the current visible document is changed.
 */
public interface DocumentVisibleListener {
    void onDocumentVisible(@NonNull DocumentDescriptor document);
}
