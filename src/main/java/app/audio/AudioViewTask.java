/*
 * Runs one deferred step on an audio view, chosen by kind. Kind 0 replaces the view's b field
 * through pb_2.a, then tells every AudioInspectorListener in c that the inspector is being
 * prepared. Kind 1 tells them it is displayed, kind 2 calls the view's m method, and kind 3 tells
 * them it is removed. Any other kind hides the view and, when b is set, passes it to pb_2.b.
 */
package app.audio;

import com.pspdfkit.internal.pb_2;
import com.pspdfkit.internal.ve;
import com.pspdfkit.ui.audio.AudioView;

// Runs one of the audio view's deferred actions, picked by kind.
public final class AudioViewTask implements Runnable {
    public final int kind;
    public final AudioView audioView;

    public AudioViewTask(AudioView audioView, int kind) {
        this.kind = kind;
        this.audioView = audioView;
    }

    @Override
    public final void run() {
        AudioView audioView = this.audioView;
        switch (this.kind) {
            case 0: {
                int ignored = AudioView.C;
                audioView.b = pb_2.a(audioView.getContext(), audioView.b);
                for (AudioInspectorListener audioInspectorListener : (ve<AudioInspectorListener>) audioView.c) {
                    audioInspectorListener.onPrepareAudioInspector(audioView);
                }
                return;
            }
            case 1:
                for (AudioInspectorListener audioInspectorListener : (ve<AudioInspectorListener>) audioView.c) {
                    audioInspectorListener.onDisplayAudioInspector(audioView);
                }
                return;
            case 2: {
                int ignored = AudioView.C;
                audioView.m();
                return;
            }
            case 3:
                for (AudioInspectorListener audioInspectorListener : (ve<AudioInspectorListener>) audioView.c) {
                    audioInspectorListener.onRemoveAudioInspector(audioView);
                }
                return;
            default: {
                int ignored = AudioView.C;
                // 8 is View.GONE, so the view is hidden and takes no layout space.
                audioView.setVisibility(8);
                if (audioView.b != null) {
                    pb_2.b(audioView.getContext(), audioView.b);
                    // Clearing b stops a later run of this kind from passing the same value to
                    // pb_2.b twice.
                    audioView.b = null;
                }
                return;
            }
        }
    }
}
