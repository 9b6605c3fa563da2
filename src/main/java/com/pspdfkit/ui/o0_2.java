/*
 * Relays events from the thumbnail grid's recycler view to the owning PdfThumbnailGrid by reading
 * and calling its fields directly. Clicks fan out to the grid's listener list. Long clicks may
 * call b() and p.e(i). Moves go through the grid's document editor g. Drag start and stop slide
 * the grid's m view out and back, with the stop path also making the same d().b() call as a
 * selection change.
 */
package com.pspdfkit.ui;

import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.pspdfkit.internal.views.document.editor.ThumbnailGridRecyclerView;

import java.util.HashSet;
import java.util.List;

public final class o0_2 implements ThumbnailGridRecyclerView.a_2 {
    public final PdfThumbnailGrid a;

    public o0_2(PdfThumbnailGrid pdfThumbnailGrid) {
        this.a = pdfThumbnailGrid;
    }

    @Override // com.pspdfkit.internal.views.document.editor.ThumbnailGridRecyclerView.a_2
    public final void onPageClick(int i) {
        PdfThumbnailGrid pdfThumbnailGrid = this.a;
        // The loop runs while holding the list's monitor, so any code that also synchronizes on e
        // to add or remove listeners cannot change the list mid-iteration.
        synchronized (pdfThumbnailGrid.e) {
            if (!pdfThumbnailGrid.e.isEmpty()) {
                for (n0_2 listener : (List<n0_2>) pdfThumbnailGrid.e) {
                    listener.onPageClick(pdfThumbnailGrid, i);
                }
            }
        }
    }

    @Override // com.pspdfkit.internal.views.document.editor.ThumbnailGridRecyclerView.a_2
    public final void onPageLongClick(int i) {
        PdfThumbnailGrid pdfThumbnailGrid = this.a;
        // The long click is dropped when flag b is already set or when i is false; otherwise b()
        // runs first and p.e(i) then gets the clicked position.
        if (pdfThumbnailGrid.b.get() || !pdfThumbnailGrid.i) {
            return;
        }
        pdfThumbnailGrid.b();
        pdfThumbnailGrid.p.e(i);
    }

    @Override // com.pspdfkit.internal.views.document.editor.ThumbnailGridRecyclerView.a_2
    public final void onPageMoved(int fromPosition, int toPosition) {
        PdfThumbnailGrid pdfThumbnailGrid = this.a;
        // g must exist whenever a move can fire; a null editor throws AssertionError instead of
        // being skipped.
        if (pdfThumbnailGrid.g == null) {
            throw new AssertionError("Document Editor cannot be null.");
        }
        // A negative position such as -1 turns the move into a no-op, so movePages never sees it.
        if (fromPosition < 0 || toPosition < 0) {
            return;
        }
        // movePages takes a set of indexes; this single-element set moves only fromPosition, and
        // b() is then called on the returned object.
        HashSet hashSet = new HashSet();
        hashSet.add(Integer.valueOf(fromPosition));
        pdfThumbnailGrid.g.movePages(hashSet, toPosition).b();
    }

    @Override // com.pspdfkit.internal.views.document.editor.ThumbnailGridRecyclerView.a_2
    public final void onPageSelectionStateChanged() {
        PdfThumbnailGrid pdfThumbnailGrid = this.a;
        if (!pdfThumbnailGrid.i || pdfThumbnailGrid.d() == null) {
            return;
        }
        pdfThumbnailGrid.d().b();
    }

    @Override // com.pspdfkit.internal.views.document.editor.ThumbnailGridRecyclerView.a_2
    public final void onStartDraggingPages() {
        PdfThumbnailGrid pdfThumbnailGrid = this.a;
        // The distance is the view's height plus its bottom margin, e.g. height 56 and margin 16
        // move it 72 px down; AnticipateInterpolator(2.0f) first pulls it slightly the other way.
        int i = ((ViewGroup.MarginLayoutParams) pdfThumbnailGrid.m.getLayoutParams()).bottomMargin;
        pdfThumbnailGrid.m.animate().translationY(pdfThumbnailGrid.m.getHeight() + i).setInterpolator(new AnticipateInterpolator(2.0f)).start();
    }

    @Override // com.pspdfkit.internal.views.document.editor.ThumbnailGridRecyclerView.a_2
    public final void onStopDraggingPages() {
        PdfThumbnailGrid pdfThumbnailGrid = this.a;
        // A translationY of 0 returns the view to its laid-out position.
        pdfThumbnailGrid.m.animate().translationY(0.0f).setInterpolator(new DecelerateInterpolator(2.0f)).start();
        if (!pdfThumbnailGrid.i || pdfThumbnailGrid.d() == null) {
            return;
        }
        pdfThumbnailGrid.d().b();
    }
}
