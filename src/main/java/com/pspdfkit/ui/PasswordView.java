/*
 * Password entry panel that pairs a FloatingHintPasswordEditText with an icon and hands a
 * non-empty password to the PdfFragment of its PasswordHandler, which then reloads the document.
 * Making the panel visible saves and swaps the window's soft input mode and forces the keyboard
 * up. The saved mode is restored when the panel is hidden or detached, whichever comes first.
 * Focus returns to the input on visibility and window-focus changes.
 */
package com.pspdfkit.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.pspdfkit.internal.KeyboardUtils;

public final class PasswordView extends LinearLayoutCompat implements PasswordViewCallback {

    public FloatingHintPasswordEditText passwordInput;
    public ImageView iconView;

    @Nullable
    public PasswordHandler passwordHandler;
    public boolean passwordVisible;
    @Nullable
    public Animation fadeAnimation;
    @Nullable
    public Integer savedVisibilityId;
    public boolean hasErrorTint;
    @ColorInt
    public int errorTintColor;
    public int primaryColor;
    public int secondaryColor;
    public int accentColor;
    public int textColor;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Submits the entered password.
     *
     * @return Whether the password was passed to the fragment or not.
     */
    public final boolean submitPassword() {
        // An empty entry returns false without touching the fragment; a non-empty one also needs a
        // handler, whose fragment receives the password before reloading.
        String password = passwordInput.getText().toString();
        if (!password.isEmpty()) {
            PasswordHandler handler = passwordHandler;
            if (handler != null) {
                PdfFragment fragment = handler.fragment;
                fragment.setPassword(password);
                fragment.reloadDocument();
                return true;
            }
        }
        return false;
    }

    public final void toggleFocus(boolean announce) {
        passwordVisible = !passwordVisible;

        if (passwordVisible) {
            passwordInput.requestFocus();
        } else {
            passwordInput.clearFocus();
        }

        if (announce) {
            if (passwordVisible) {
                KeyboardUtils.showKeyboard(passwordInput, null);
            } else {
                KeyboardUtils.hideKeyboard(passwordInput);
            }
        }

        // Fade the icon to match the new state.
        if (iconView.getVisibility() == View.VISIBLE) {
            // Alpha goes from 1.0 to 0.25 when the state becomes visible and from 0.25 back to 1.0
            // otherwise; setFillAfter keeps the end alpha after the 300 ms run.
            Animation animation = new AlphaAnimation(passwordVisible ? 1.0f : 0.25f, passwordVisible ? 0.25f : 1.0f);
            animation.setDuration(300);
            animation.setFillAfter(true);
            iconView.startAnimation(animation);
        }
    }

    @Override
    public final boolean fitSystemWindows(@NonNull Rect insets) {
        // A copy is passed so the superclass cannot alter the caller's Rect, and returning false
        // reports the insets as not consumed.
        super.fitSystemWindows(new Rect(insets));
        return false;
    }

    @Nullable
    @Override
    public final IBinder getWindowToken() {
        // Returns the input field's token, or null before the field is set.
        return passwordInput == null ? null : passwordInput.getWindowToken();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Restores the mode saved in setVisibility if the view leaves the window while still
        // visible; clearing the field prevents a second restore.
        if (savedVisibilityId != null) {
            KeyboardUtils.setSoftInputMode(getContext(), savedVisibilityId);
            savedVisibilityId = null;
        }
    }

    @Override
    public final void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Becoming visible, like regaining window focus below, moves focus back to the input
        // field.
        if (visibility == VISIBLE) {
            passwordInput.requestFocus();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            passwordInput.requestFocus();
        }
    }

    @Override
    public final void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            // Switch the soft input mode; the previous mode is restored when the view is hidden.
            savedVisibilityId = KeyboardUtils.setSoftInputMode(getContext(), 37);
            passwordInput.requestFocus();
            // Show soft-keyboard.
            KeyboardUtils.showKeyboardWithFlags(passwordInput, InputMethodManager.SHOW_FORCED, null);
        } else if (visibility == GONE || visibility == INVISIBLE) {
            // Restores only when a mode was saved, so repeated hides, or a hide with no earlier
            // show, leave the window's mode alone.
            if (savedVisibilityId != null) {
                KeyboardUtils.setSoftInputMode(getContext(), savedVisibilityId);
                savedVisibilityId = null;
            }
        }
    }
}
