/*
 * Builds, caches and releases note hinters per page. getAnnotationHinters walks the page's
 * annotations and keeps those for which cl.g returns true. For each, it either reuses the cached
 * hinter for that same annotation object, refreshing its anchor, or creates one chosen by lock
 * state and type. Cached hinters not returned this time are released, and a copy of the new list
 * replaces the page's cache entry. The method is synchronized, so concurrent calls do not
 * interleave on the cache. Created and removed annotations that pass cl.g trigger
 * notifyHintersChanged.
 */
package ui.note.hinter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.cl;
import com.pspdfkit.ui.note.AlignedAnnotationHinterDrawable.HorizontalAlignment;
import com.pspdfkit.ui.note.AlignedAnnotationHinterDrawable.VerticalAlignment;

import provider.HinterProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class NoteHinterProvider extends HinterProvider implements annotations.AnnotationListener {
    /**
     * Page index to the hinters last returned for that page.
     */
    public final SparseArrayCompat hintersByPage = new SparseArrayCompat();
    public final NoteHinterStyle style;
    public final Drawable drawable;
    /**
     * Loaded from focusedDrawableRes and given to hinters of locked annotations.
     */
    public final Drawable lockedDrawable;

    public NoteHinterProvider(Context context) {
        this.style = new NoteHinterStyle(context);
        this.drawable = ContextCompat.getDrawable(context, this.style.normalDrawableRes);
        this.lockedDrawable = ContextCompat.getDrawable(context, this.style.focusedDrawableRes);
    }

    @Override
    public final synchronized List getAnnotationHinters(com.pspdfkit.document.g_2 document, int pageIndex) {
        SessionManager2 singleNoteHinter;
        ArrayList arrayList = new ArrayList();
        // If the normal drawable could not be loaded, no hinters are produced.
        if (this.drawable == null) {
            return arrayList;
        }
        // Null for a page not yet requested.
        List list = (List) this.hintersByPage.get(pageIndex);
        for (annotations.Annotation annotation : (List<annotations.Annotation>) document.getAnnotationProvider().getAnnotations(pageIndex)) {
            if (cl.g(annotation)) {
                // Reuse the hinter created for this annotation on an earlier pass, if any.
                Iterator iterator = list != null ? list.iterator() : Collections.emptyIterator();
                while (true) {
                    if (iterator.hasNext()) {
                        singleNoteHinter = (SessionManager2) iterator.next();
                        // Matched by identity, so a distinct annotation object gets a new hinter
                        // even if it equals an old one.
                        if (singleNoteHinter.annotation == annotation) {
                            break;
                        }
                    } else {
                        singleNoteHinter = null;
                        break;
                    }
                }
                if (singleNoteHinter == null) {
                    // Checked first, so a locked annotation of any type gets a SingleNoteHinter
                    // with the locked drawable.
                    if (((annotations.Annotation) annotation.propertyManager.annotation).locked) {
                        singleNoteHinter = new SingleNoteHinter(this.lockedDrawable, annotation, this.style);
                    } else if (annotation.getType() == AnnotationType.INK || annotation.getType() == AnnotationType.POLYGON || annotation.getType() == AnnotationType.POLYLINE) {
                        MultilineNoteHinter multilineNoteHinter = new MultilineNoteHinter(this.drawable, annotation, this.style);
                        singleNoteHinter = multilineNoteHinter;
                        // Listener and anchor are set here because this hinter's constructor does
                        // neither.
                        annotation.propertyManager.addOnAnnotationPropertyChangeListener(multilineNoteHinter);
                        multilineNoteHinter.updateAnchor();
                    } else if (annotation instanceof annotations.NoteAnnotation) {
                        singleNoteHinter = new SingleNoteHinter(this.drawable, annotation, this.style);
                    } else if (annotation.getType() == AnnotationType.LINE) {
                        singleNoteHinter = new AlignedNoteHinter(this.drawable, annotation, this.style, HorizontalAlignment.CENTER, VerticalAlignment.CENTER);
                    } else if (annotation.getType() == AnnotationType.SQUARE || annotation.getType() == AnnotationType.CIRCLE) {
                        // Squares anchor at the left bottom, circles at the left centre.
                        singleNoteHinter = new AlignedNoteHinter(this.drawable, annotation, this.style, HorizontalAlignment.LEFT, annotation.getType() == AnnotationType.CIRCLE ? VerticalAlignment.CENTER : VerticalAlignment.BOTTOM);
                    } else if (annotation.getType() == AnnotationType.STAMP) {
                        singleNoteHinter = new AlignedNoteHinter(this.drawable, annotation, this.style, HorizontalAlignment.RIGHT, VerticalAlignment.CENTER);
                    }
                } else {
                    singleNoteHinter.updateAnchor();
                }
                // Stays null when no branch matches the annotation's type; such annotations get no
                // hinter.
                if (singleNoteHinter != null) {
                    arrayList.add(singleNoteHinter);
                }
            }
        }
        // Release the hinters whose annotations are no longer hinted on this page.
        if (list != null) {
            // What remains are hinters whose annotations were not hinted this time; release drops
            // their listeners.
            list.removeAll(arrayList);
            Iterator staleIterator = list.iterator();
            while (staleIterator.hasNext()) {
                ((SessionManager2) staleIterator.next()).release();
            }
        }
        // A copy is cached, so changes to the returned list do not alter the cache.
        this.hintersByPage.put(pageIndex, new ArrayList(arrayList));
        return arrayList;
    }

    @Override
    public final void onAnnotationCreated(annotations.Annotation annotation) {
        if (cl.g(annotation)) {
            notifyHintersChanged();
        }
    }

    @Override
    public final void onAnnotationRemoved(annotations.Annotation annotation) {
        if (cl.g(annotation)) {
            notifyHintersChanged();
        }
    }

    @Override
    public final void onAnnotationUpdated(annotations.Annotation annotation) {
    }
}
