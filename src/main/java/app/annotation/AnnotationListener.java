package app.annotation;

import java.util.List;

/**
 * Interface definition for a callback to be invoked when an annotation is created, updated, or removed.
 */
public interface AnnotationListener {
    /**
     * Called when an annotation is created.
     *
     * @param annotation The newly created annotation.
     */
    void onAnnotationCreated(Annotation annotation);

    /**
     * Called when the z-index ordering of annotations changes.
     *
     * @param annotationId The index passed with the change.
     * @param oldOrder The old annotation ordering.
     * @param newOrder The new annotation ordering.
     */
    void onAnnotationZOrderChanged(int annotationId, List<Annotation> oldOrder, List<Annotation> newOrder);

    /**
     * Called when an annotation is removed.
     *
     * @param annotation The removed annotation.
     */
    void onAnnotationRemoved(Annotation annotation);

    /**
     * Called when an annotation is updated.
     *
     * @param annotation The updated annotation.
     */
    void onAnnotationUpdated(Annotation annotation);
}
