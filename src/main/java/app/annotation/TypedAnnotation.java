package app.annotation;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.jni.NativeAnnotationType;
import com.pspdfkit.internal.l1_2;
import com.pspdfkit.internal.wg;

/** An {@link Annotation} whose type is derived from a native annotation type. */
public final class TypedAnnotation extends Annotation {

    /** The type represented by this instance. */
    public final AnnotationType annotationType;

    /**
     * @param nativeType A native type of this annotation.
     * @param annotation An internal annotation instance.
     * @param fromDocument Passed on to the base annotation.
     */
    public TypedAnnotation(NativeAnnotationType nativeType, l1_2 annotation, boolean fromDocument) {
        super(annotation, fromDocument);
        // The type is fixed once here from the native type. It does not follow later changes to
        // the internal annotation.
        annotationType = wg.a(nativeType);
    }

    @Override
    public final void onBoundsChanged(RectF boundsDp, RectF boundsPt) {
        // Nothing to adjust.
    }

    @Override
    public final AnnotationType getType() {
        // Returns the value computed in the constructor without re-deriving it.
        return annotationType;
    }
}
