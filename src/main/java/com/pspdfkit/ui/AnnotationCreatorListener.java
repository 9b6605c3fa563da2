/*
 * Receives either the non-null creator name that was set or a notice that the process was aborted.
 */
package com.pspdfkit.ui;

import androidx.annotation.NonNull;

public interface AnnotationCreatorListener {
    void onAnnotationCreatorSet(@NonNull String annotationCreator);
    void onAbort();
}
