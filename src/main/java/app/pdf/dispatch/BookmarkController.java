/*
 * Connects a PdfFragment's document to bookmark events. It listens to the fragment for document
 * events and to the current document's bookmark provider, and forwards bookmark events to listener
 * when one is set. When a new document loads, it moves the bookmark registration to that document
 * and sends the listener the full list. The other document callbacks do nothing.
 */
package app.pdf.dispatch;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.pspdfkit.document.g_2;
import com.pspdfkit.internal.mg;
import com.pspdfkit.ui.PdfFragment;

import app.annotation.Annotation;

import bookmarks.BookmarkChangeListener;
import bookmarks.BookmarkEntry;
import changes.ChangeNotifier;
import documents.DocumentEventListener;

import java.util.List;

public final class BookmarkController implements BookmarkHandler, BookmarkChangeListener, DocumentEventListener {

    public final PdfFragment pdfFragment;

    public g_2 document;

    public BookmarkChangeListener listener;

    public BookmarkController(PdfFragment fragment) {
        pdfFragment = fragment;
        document = pdfFragment.getDocument();
        pdfFragment.addDocumentListener(this);
        // The fragment may have no document yet; registration then waits for onDocumentLoaded.
        if (document != null) {
            document.getBookmarkProvider().addBookmarkListener(this);
        }
    }

    public void renameBookmark(BookmarkEntry bookmark, String title) {
        synchronized (bookmark) {
            // TextUtils.equals treats two nulls as equal. An unchanged title, including null to
            // null, neither sets modified nor notifies.
            if (!android.text.TextUtils.equals(bookmark.name, title)) {
                bookmark.name = title;
                bookmark.modified = true;

                ChangeNotifier notifier = bookmark.changeNotifier;
                if (notifier != null) {
                    notifier.notifyChanged();
                }
            }
        }

        // This runs after the lock is released, and it runs even when the title was unchanged.
        mg.c().a("rename_bookmark").a(bookmark).a();
    }

    @Override
    public void onBookmarkAdded(BookmarkEntry bookmark) {
        if (listener != null) {
            listener.onBookmarkAdded(bookmark);
        }
    }

    @Override
    public void onBookmarksChanged(List bookmarks) {
        if (listener != null) {
            listener.onBookmarksChanged(bookmarks);
        }
    }

    @Override
    public void onDocumentLoaded(g_2 document) {
        // Unregistering from the previous document first stops its bookmark events from reaching
        // this controller.
        if (this.document != null) {
            this.document.getBookmarkProvider().removeBookmarkListener(this);
        }
        document.getBookmarkProvider().addBookmarkListener(this);
        this.document = document;
        // Sending the whole list lets the listener refresh after a document switch even though no
        // bookmark changed.
        onBookmarksChanged(document.getBookmarkProvider().getBookmarks());
    }

    @Override
    public void onDocumentLoadFailed(Throwable throwable) {}
    @Override
    public void onDocumentSaved(g_2 document) {}
    @Override
    public void onDocumentSaveFailed(g_2 document, Throwable exception) {}
    @Override
    public void onDocumentSaveCancelled(g_2 document) {}
    @Override
    public void onDocumentZoomed(g_2 document, int pageIndex, float scale) {}

    @Override
    public boolean onDocumentSave(g_2 document, com.pspdfkit.document.b_2 configuration) {
        return true;
    }

    @Override
    public boolean onDocumentClick() {
        return false;
    }

    @Override
    public void onPageUpdated(g_2 document, int pageIndex) {}

    @Override
    public boolean onPageClick(g_2 document, int pageIndex, MotionEvent event, PointF point,
                               Annotation annotation) {
        return false;
    }

    @Override
    public void onPageChanged(g_2 document, int pageIndex) {}
}
