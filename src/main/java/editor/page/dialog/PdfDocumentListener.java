/*
 * Listener notified with a p6 value when the document changes.
 */
package editor.page.dialog;

import com.pspdfkit.internal.p6;

public interface PdfDocumentListener {
    void onDocumentChanged(p6 change);
}
