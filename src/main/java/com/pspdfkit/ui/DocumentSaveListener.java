package com.pspdfkit.ui;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * Listener for document save/export events.
 */
public interface DocumentSaveListener {
    void onDocumentSaved();
    void onDocumentExported(@NonNull Uri exportedFile);
}
