package app.annotation;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.AnnotationZIndexMove;

import io.reactivex.E_2;
import io.reactivex.Observable;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

/**
 * The AnnotationManager governs annotation management at the document level. You can use this to get all annotations from a page,
 * filtered annotations or to move and remove annotations.
 */
public interface AnnotationManager {
    /**
     * Returns annotations of the given types in the given page range.
     *
     * @param annotationTypes Which annotation types you're interested in.
     * @param startPageIndex Start of range.
     * @param endPageIndex End of range.
     * @return An {@link Observable} emitting the matching {@link Annotation}s.
     */
    Observable<Annotation> getAllAnnotationsOfTypeAsync(EnumSet<AnnotationType> annotationTypes, int startPageIndex, int endPageIndex);

    /**
     * Returns annotations of the given types in the whole document.
     *
     * @param annotationTypes Which annotation types you're interested in.
     * @return An {@link Observable} emitting the matching {@link Annotation}s.
     */
    Observable<Annotation> getAllAnnotationsOfTypeAsync(EnumSet<AnnotationType> annotationTypes);

    /**
     * Returns an {@link Observable} emitting the annotations on the page with the given index.
     *
     * @param pageIndex Zero-based page index.
     *
     * @return An {@link Observable} emitting the annotations on page {@code pageIndex}.
     */
    Observable<Annotation> getAnnotationsAsync(int pageIndex);

    /**
     * Returns an {@link Observable} emitting the annotations on the pages with the given indices.
     *
     * @param pageIndices A collection of zero-based page indices.
     *
     * @return An {@link Observable} emitting the annotations on the pages with numbers in {@code pageIndices}.
     */
    Observable<Annotation> getAnnotationsAsync(Collection<Integer> pageIndices);

    /**
     * @param pageIndex A zero-based page index.
     *
     * @return A list of annotations on the page with number {@code pageIndex}.
     */
    List<Annotation> getAnnotations(int pageIndex);

    /**
     * @param pageIndices A collection of zero-based page indices.
     *
     * @return A list of annotations on the pages with numbers in {@code pageIndices}.
     */
    List<Annotation> getAnnotations(Collection<Integer> pageIndices);

    /**
     * Gets the annotation with the given id on the given page.
     *
     * @param pageIndex The index of a page
     * @param annotationId The annotation Id you're looking to retrieve.
     * @return The source of the annotation specified by pageIndex, annotationId.
     */
    io.reactivex.n_2 getAnnotationAsync(int pageIndex, int annotationId);

    /**
     * Returns an {@link E_2} emitting the z-index of the given annotation on its page.
     *
     * @param annotation The annotation whose z-index value to return.
     *
     * @return An {@link E_2} emitting the z-index of {@code annotation}.
     */
    E_2 getZIndexAsync(Annotation annotation);

    /**
     * Returns the z-index of the given annotation on its page.
     *
     * @param annotation The annotation whose z-index value to return.
     *
     * @return The z-index of {@code annotation}.
     */
    int getZIndex(Annotation annotation);

    /**
     * Moves {@code annotation} in the z-order as described by {@code moveType}.
     *
     * @param annotation The annotation to move.
     * @param moveType Defines in which direction and how much the annotation should be moved.
     * @return An {@link io.reactivex.a_2} for the move operation.
     */
    io.reactivex.a_2 moveAnnotationAsync(Annotation annotation, AnnotationZIndexMove moveType);

    /**
     * Orders the annotation so that its z-index is equal to {@code zIndex}.
     *
     * @param annotation The annotation to move.
     * @param zIndex The targeted z-index of an annotation.
     * @return An {@link io.reactivex.a_2} for the move operation.
     */
    io.reactivex.a_2 moveAnnotationAsync(Annotation annotation, int zIndex);

    /**
     * Adds the given annotation to its page asynchronously.
     *
     * @param annotation The annotation instance to add to the page.
     *
     * @return An {@link io.reactivex.a_2} for the add operation.
     */
    io.reactivex.a_2 addAnnotationToPageAsync(Annotation annotation);

    /**
     * Adds the given {@link Annotation} to its page.
     *
     * @param annotation The annotation to be added to a corresponding page.
     */
    void addAnnotationToPage(Annotation annotation);

    /**
     * Removes the given annotation from its page asynchronously.
     *
     * @param annotation The annotation to remove from the document.
     *
     * @return An {@link io.reactivex.a_2} for the remove operation.
     */
    io.reactivex.a_2 removeAnnotationFromPageAsync(Annotation annotation);

    /**
     * Removes the given annotation from its page.
     *
     * @param annotation The annotation to remove from the document.
     */
    void removeAnnotationFromPage(Annotation annotation);

    /**
     * @return {@code true} if there are unsaved annotation changes.
     */
    boolean hasUnsavedChanges();

    /**
     * Add a listener for receiving updates whenever an annotation is added, removed, or updated.
     *
     * @param listener The implementation of {@link AnnotationListener} that will react to changes in annotations.
     */
    void addOnAnnotationUpdatedListener(AnnotationListener listener);

    /**
     * Removes a listener currently receiving updates whenever an annotation is added, removed, or updated.
     *
     * @param listener The implementation of {@link AnnotationListener} that will react to changes in annotations.
     */
    void removeOnAnnotationUpdatedListener(AnnotationListener listener);
}
