package app.annotation;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.l1_2;
import com.pspdfkit.internal.ld;

import forms.FormElement;

public final class WidgetAnnotation extends NativeBackedAnnotation {
    public WidgetAnnotation(l1_2 annotation, boolean fromDocument) {
        super(annotation, fromDocument);
    }

    /**
     * Returns the form element that is represented by this widget annotation, or {@code null} if the annotation has no document.
     *
     * @return The form element that is represented by this widget annotation.
     */
    public final FormElement getFormElement() {
        // The field is read once into a local, so the null check and the call use the same
        // document.
        ld document = internalDocument;
        if (document == null)
            return null;
        return document.e().getFormElementForAnnotation(this);
    }

    /**
     * Returns the font size property, or 0 if it is not set.
     *
     * @return The font size of the widget.
     */
    public final float getFontSize() {
        // Falls back to 0 when nothing is stored, so 0 means the font size is not set, not a
        // zero-size font.
        return properties.a(1002, 0f);
    }

    @Override
    public final AnnotationType getType() {
        return AnnotationType.WIDGET;
    }
}
