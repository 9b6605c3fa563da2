/*
 * Callback interface with one method that receives an
 * InstantAnnotationProvider$NonAnnotationChange.
 */
package app.pdf.listeners;

import com.pspdfkit.instant.annotations.InstantAnnotationProvider$NonAnnotationChange;

public interface NonAnnotationChangeListener {
    void onNonAnnotationChange(InstantAnnotationProvider$NonAnnotationChange change);
}
