/*
 * Extends the viewer contract with editing: saving a view, importing, exporting and changing the
 * selected pages, checks for empty documents and for export, undo and redo availability, and undo
 * and redo calls that each return a List. Callers can query isUndoEnabled or isRedoEnabled before
 * calling the matching method.
 */
package app.document;

import android.content.Context;
import android.view.View;

import app.editing.DocumentEditingManager;
import app.viewer.DocumentViewer;

import java.util.List;
import java.util.Set;

public interface DocumentEditor extends DocumentViewer
{

    void performSaving(
            Context context,
            View view
    );

    void importDocument(
            Context context
    );

    void exportSelectedPages(
            Context context
    );

    DocumentEditingManager getDocumentEditingManager();

    Set getSelectedPages();

    void removeSelectedPages();

    void rotateSelectedPages();

    void duplicateSelectedPages();

    boolean isDocumentEmpty();

    boolean isExportEnabled();

    boolean isUndoEnabled();

    boolean isRedoEnabled();

    List undo();

    List redo();
}
