package com.pspdfkit.ui;

/**
 * Callback for {@link FloatingHintPasswordEditText}.
 */
public interface PasswordViewCallback {

}
