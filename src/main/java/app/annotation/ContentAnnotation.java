package app.annotation;

import com.pspdfkit.internal.l1_2;

/**
 * Base class for annotations that carry a string value.
 */
public abstract class ContentAnnotation extends NativeBackedAnnotation {
    public final String contents;

    public ContentAnnotation(l1_2 annotation, boolean fromDocument, String contents) {
        super(annotation, fromDocument);
        // Set once at construction. This class has no setter for it.
        this.contents = contents;
    }
}
