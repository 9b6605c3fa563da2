/*
 * Holds a ConstraintLayout root and the views inside it: an ImageView, a nested ContentBinding, a
 * media3 PlayerView, a MaterialButton, a second ImageView, a StoriesDurationButton, and a
 * TextInputEditText with its TextInputLayout. The constructor stores its nine arguments in final
 * fields without lookup.
 */
package app.ui.binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import bindings.BindingRoot;

import components.ContentBinding;

import com.garreno.app.ui.stories.preview.StoriesDurationButton;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class StoriesPreviewBinding implements BindingRoot {
    public final ConstraintLayout root;
    public final ImageView thumbnail;
    public final ContentBinding loadingOverlay;
    public final PlayerView videoPlayer;
    public final MaterialButton sendButton;
    public final ImageView closeButton;
    public final StoriesDurationButton durationButton;
    public final TextInputEditText commentField;
    public final TextInputLayout commentLayout;

    /**
     * Arguments bind by position; thumbnail and closeButton share the ImageView type, so passing
     * them in the wrong order compiles but swaps the two fields.
     */
    public StoriesPreviewBinding(ConstraintLayout root, ImageView thumbnail, ContentBinding loadingOverlay, PlayerView videoPlayer, MaterialButton sendButton, ImageView closeButton, StoriesDurationButton durationButton, TextInputEditText commentField, TextInputLayout commentLayout) {
        this.root = root;
        this.thumbnail = thumbnail;
        this.loadingOverlay = loadingOverlay;
        this.videoPlayer = videoPlayer;
        this.sendButton = sendButton;
        this.closeButton = closeButton;
        this.durationButton = durationButton;
        this.commentField = commentField;
        this.commentLayout = commentLayout;
    }
}
