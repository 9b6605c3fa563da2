package app.annotation;

import java.util.List;

/**
 * Listener that waits until the watched annotation is created, then sets the in-reply-to UUID of the page content
 * to the UUID of the annotation it replies to and calls {@link Annotation#updateDocument()}.
 */
public final class InReplyToListener implements AnnotationListener {
    public final Annotation pageContent;
    public final Annotation watchedAnnotation;

    /**
     * @param pageContent         The annotation whose in-reply-to UUID is set.
     * @param watchedAnnotation   The annotation whose creation triggers the update.
     */
    public InReplyToListener(PageContent pageContent, Annotation watchedAnnotation) {
        this.pageContent = pageContent;
        this.watchedAnnotation = watchedAnnotation;
    }

    @Override
    public final void onAnnotationCreated(Annotation annotation) {
        // Every created annotation is reported here, so all but the watched one are ignored.
        if (annotation != watchedAnnotation) {
            return;
        }
        // The page content is attached first, so the UUID change and the update below reach the
        // document.
        pageContent.attachToDocument(pageContent.internalDocument);
        // The UUID is read only now, once the replied-to annotation exists in the document.
        pageContent.internal.setInReplyToUuid(pageContent.inReplyTo.internal.getUuid());
        // This runs each time the watched annotation is reported as created.
        pageContent.updateDocument();
    }

    @Override
    public final void onAnnotationZOrderChanged(int index, List<Annotation> oldOrder, List<Annotation> newOrder) {
        // Intentionally left empty.
    }

    @Override
    public final void onAnnotationRemoved(Annotation annotation) {
        // Intentionally left empty.
    }

    @Override
    public final void onAnnotationUpdated(Annotation annotation) {
        // Intentionally left empty.
    }
}
