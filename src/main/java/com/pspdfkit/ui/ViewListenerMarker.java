/*
 * Empty interface with no methods, so implementing it adds a type but no behaviour.
 */
package com.pspdfkit.ui;

public interface ViewListenerMarker {
}
