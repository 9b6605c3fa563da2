/*
 * Seek bar change handler shared by three owners, selected by mode, with the owner cast to the
 * matching type on every event. For the number view it maps progress to a value and keeps the
 * editor selection. For the audio player it seeks on user drags. For the preference it tracks
 * touch state and calls the preference's i method.
 */
package app.community.feed;

import android.widget.SeekBar;

import androidx.preference.SeekBarPreference;

import app.ui.ExoPlayerInstance;

import com.garreno.app.ui.main.audio_player.AudioPlayerFragment;
import com.pspdfkit.ui.editor.UnitSelectionEditText;

// Mode 0: number property view, 1: audio player fragment, otherwise: seek bar preference.
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final int mode;

    /**
     * Must be a NumberPropertyView, AudioPlayerFragment or SeekBarPreference to match the mode,
     * otherwise the casts throw.
     */
    public final Object owner;

    public SeekBarListener(Object obj, int mode) {
        this.mode = mode;
        this.owner = obj;
    }

    private final void ignoreChange(SeekBar seekBar) {

    }

    private final void ignoreTouch(SeekBar seekBar) {

    }

    private final void ignoreStart(SeekBar seekBar) {
    }

    private final void ignoreStop(SeekBar seekBar) {
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.mode) {
            case 0:
                NumberPropertyView numberPropertyView = (NumberPropertyView) this.owner;
                int min = numberPropertyView.minValue;
                // Progress turns back into a value by adding minValue and clamping, so with min
                // 10, progress 15 gives 25; only user drags pass notify as true, so programmatic
                // progress updates never reach the listener.
                numberPropertyView.setValue(Math.max(min, Math.min(progress + min, numberPropertyView.maxValue)), fromUser);
                UnitSelectionEditText unitSelectionEditText = numberPropertyView.unitEditor;
                // While the editor has focus, its selection is reset to run from the start up to
                // the last occurrence of J in the text.
                if (unitSelectionEditText.hasFocus()) {
                    unitSelectionEditText.setSelection(0, unitSelectionEditText.getText().toString().lastIndexOf(unitSelectionEditText.J));
                    return;
                }
                return;
            case 1:
                // Only user drags call seekTo(0, progress), and only when the fragment's player is
                // not null.
                if (fromUser) {
                    ExoPlayerInstance exoPlayerInstance = ((AudioPlayerFragment) this.owner).player;
                    if (exoPlayerInstance != null) {
                        exoPlayerInstance.seekTo(0, progress);
                        return;
                    }
                    return;
                }
                return;
            default:
                SeekBarPreference seekBarPreference = (SeekBarPreference) this.owner;
                // During a drag, while r is true, i is called only when t is set; outside a drag
                // every user change calls i.
                if (!fromUser || !(seekBarPreference.t || !seekBarPreference.r)) {
                    int preferenceMin = seekBarPreference.o;
                    return;
                } else {
                    seekBarPreference.i(seekBar);
                    return;
                }
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                return;
            default:
                ((SeekBarPreference) this.owner).r = true;
                return;
        }
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                return;
            default:
                SeekBarPreference seekBarPreference = (SeekBarPreference) this.owner;
                // At drag end r is cleared and i runs once if progress plus o differs from n.
                seekBarPreference.r = false;
                if (seekBar.getProgress() + seekBarPreference.o != seekBarPreference.n) {
                    seekBarPreference.i(seekBar);
                    return;
                }
                return;
        }
    }
}
