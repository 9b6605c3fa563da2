/*
 * Connects a seek bar to an audio view. While the user drags, progress is remembered and passed to
 * the view's h method. On release the last dragged value is passed again and given to seekTo. The
 * view's z flag is set on touch start and cleared on release, and it gates the drag updates.
 */
package app.audio;

import android.widget.SeekBar;

import com.pspdfkit.ui.audio.AudioView;

public final class AudioSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioView audioView;

    // Progress picked by the user while dragging the seek bar.
    public int progress;

    public AudioSeekBarListener(AudioView audioView) {
        this.audioView = audioView;
        this.progress = 0;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags count; changes made through setProgress arrive with fromUser false and
        // are ignored.
        if (fromUser) {
            AudioView audioView = this.audioView;
            if (audioView.z) {
                this.progress = progress;
                audioView.h(progress, true);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        AudioView audioView = this.audioView;
        // Both touch handlers do nothing while audioView.f is null, so no drag starts and no seek
        // is made.
        if (audioView.f != null) {
            audioView.z = true;
            this.progress = seekBar.getProgress();
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        AudioView audioView = this.audioView;
        if (audioView.f != null) {
            audioView.z = false;
            audioView.h(this.progress, true);
            audioView.f.seekTo(this.progress);
        }
    }
}
