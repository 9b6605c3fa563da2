/*
 * Represents a file attachment annotation that reports the FILE type, always counts as an embedded
 * file and ignores bounds changes.
 */
package app.annotation;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.l1_2;
import com.pspdfkit.internal.x0_2;
import com.pspdfkit.internal.x8;

public final class FileAnnotation extends Annotation {
    public x0_2 fileAttachment;

    public FileAnnotation(l1_2 annotation, boolean fromDocument) {
        super(annotation, fromDocument);
    }

    @Override
    public final void onBoundsChanged(RectF boundsDp, RectF boundsPt) {
        // Nothing to adjust.
    }

    @Override
    public final AnnotationType getType() {
        return AnnotationType.FILE;
    }

    public final x8 getFileSpec() {
        // Reads fileAttachment once under the instance lock, so the null check and the call use
        // the same reference, and returns null when no attachment is set.
        synchronized (this) {
            x0_2 attachment = fileAttachment;
            return attachment != null ? attachment.i() : null;
        }
    }

    @Override
    public final boolean isEmbeddedFile() {
        return true;
    }

}
