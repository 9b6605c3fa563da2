/*
 * Copies each animated float value from a ValueAnimator into one of two progress fields of a
 * FloatingHintPasswordEditText, then invalidates the field so it redraws with the new value.
 */
package com.pspdfkit.ui;

import android.animation.ValueAnimator;

public final class HintAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int target;
    public final FloatingHintPasswordEditText passwordInput;

    public HintAnimationListener(FloatingHintPasswordEditText editText, int target) {
        this.target = target;
        this.passwordInput = editText;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Target 0 drives errorProgress; any other value drives hintProgress.
        switch (target) {
            case 0:
                passwordInput.errorProgress = (Float) animation.getAnimatedValue();
                passwordInput.invalidate();
                break;
            default:
                passwordInput.hintProgress = (Float) animation.getAnimatedValue();
                passwordInput.invalidate();
                break;
        }
    }
}
