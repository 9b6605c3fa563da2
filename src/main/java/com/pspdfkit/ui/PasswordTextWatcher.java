/*
 * Text watcher for a FloatingHintPasswordEditText whose behaviour is chosen by the mode set at
 * construction. Mode 0 clears a shown error state; any other mode animates the floating hint as
 * the field goes between empty and non-empty.
 */
package com.pspdfkit.ui;

import android.animation.ValueAnimator;
import android.text.Editable;

import com.pspdfkit.internal.SimpleTextWatcher;

public final class PasswordTextWatcher extends SimpleTextWatcher {
    public final int mode;
    public final FloatingHintPasswordEditText passwordInput;

    public PasswordTextWatcher(FloatingHintPasswordEditText editText, int i) {
        this.mode = i;
        this.passwordInput = editText;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        int mode = this.mode;
        FloatingHintPasswordEditText passwordInput = this.passwordInput;
        switch (mode) {
            case 0:
                // The flag is reset on the first edit after an error, so later edits skip this
                // block. When the callback is present, it is cast to PasswordView and its icon
                // color filter is cleared if an error tint is set.
                if (passwordInput.showingError) {
                    passwordInput.showingError = false;
                    passwordInput.postInvalidate();
                    PasswordViewCallback callback = passwordInput.passwordViewCallback;
                    if (callback != null) {
                        PasswordView passwordView = (PasswordView) callback;
                        if (passwordView.hasErrorTint) {
                            passwordView.iconView.clearColorFilter();
                            passwordView.invalidate();
                        }
                    }
                }
                passwordInput.postInvalidate();
                break;
            default:
                ValueAnimator animator;

                // hasText holds the last animated state, so the hint animator starts only on the
                // change from empty to text and reverses only on the change from text to empty,
                // not on every keystroke.
                if (s.length() == 0) {
                    if (passwordInput.hasText) {
                        passwordInput.hasText = false;
                        animator = passwordInput.getHintAnimator();
                        animator.reverse();
                    }
                } else if (!passwordInput.hasText) {
                    passwordInput.hasText = true;
                    animator = passwordInput.getHintAnimator();
                    animator.start();
                }
        }
    }
}
