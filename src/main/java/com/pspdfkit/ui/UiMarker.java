package com.pspdfkit.ui;

/**
 * UI marker interface.
 */
public interface UiMarker {
}
