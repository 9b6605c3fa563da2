/*
 * Callbacks fired to listeners when an audio view prepares, displays or removes its inspector.
 */
package app.audio;

import com.pspdfkit.ui.audio.AudioView;

public interface AudioInspectorListener {
    void onDisplayAudioInspector(AudioView audioView);

    void onPrepareAudioInspector(AudioView audioView);

    void onRemoveAudioInspector(AudioView audioView);
}
