package com.pspdfkit.ui;

import androidx.annotation.NonNull;

/**
 * Listener called when a document is added or removed from the document list.
 */
public interface DocumentListListener {
    void onDocumentAdded(@NonNull DocumentDescriptor document);
    void onDocumentReplaced(@NonNull DocumentDescriptor oldDocument, @NonNull DocumentDescriptor newDocument);
    void onDocumentRemoved(@NonNull DocumentDescriptor document);
    void onDocumentMoved(@NonNull DocumentDescriptor document, int toIndex);
    void onDocumentUpdated(@NonNull DocumentDescriptor document);
}
