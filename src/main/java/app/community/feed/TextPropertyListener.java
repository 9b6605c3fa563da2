/*
 * Keeps a TextPropertyView's label in step with annotation changes: on any property change it
 * reads the current text from the view's source and shows it. The annotation and changed values
 * passed in are ignored.
 */
package app.community.feed;

import app.annotation.Annotation;

import com.pspdfkit.internal.ji;

public final class TextPropertyListener implements ji {
    public final TextPropertyView view;

    public TextPropertyListener(TextPropertyView view) {
        this.view = view;
    }

    @Override // com.pspdfkit.internal.ji
    public final void onAnnotationPropertyChange(Annotation annotation, int i, Object obj, Object obj2) {
        TextPropertyView view = this.view;
        String text = view.source.currentText();
        // An empty result keeps the previously shown text instead of blanking the label.
        if (!text.isEmpty()) {
            view.textView.setText(text);
        }
    }
}
