/*
 * Holds the views of a playback control layout: an icon, a progress bar, a title, a seek bar, a
 * slider, three image buttons, a time text, a controls row and a status text. The constructor
 * takes a root ConstraintLayout as its first argument but has no field for it. Only the other
 * twelve arguments are stored, each in a final field.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import bindings.BindingRoot;

import com.google.android.material.slider.Slider;

public final class PlayerControlsBinding implements BindingRoot {
    public final ImageView icon;
    public final ProgressBar progressBar;
    /**
     * A separate ConstraintLayout argument, not the root passed first.
     */
    public final ConstraintLayout layout;
    public final AppCompatTextView titleText;
    public final AppCompatSeekBar seekBar;
    public final Slider slider;
    public final AppCompatImageView prevButton;
    public final AppCompatImageView nextButton;
    public final AppCompatImageView playButton;
    public final AppCompatTextView timeText;
    public final LinearLayoutCompat controlsRow;
    public final TextView statusText;

    /**
     * Arguments bind by position: the three AppCompatImageView buttons share a type, as do
     * titleText and timeText, so swapping them compiles but exchanges the fields.
     */
    public PlayerControlsBinding(ConstraintLayout rootLayout, ImageView icon, ProgressBar progressBar, ConstraintLayout layout, AppCompatTextView titleText, AppCompatSeekBar seekBar, Slider slider, AppCompatImageView prevButton, AppCompatImageView nextButton, AppCompatImageView playButton, AppCompatTextView timeText, LinearLayoutCompat controlsRow, TextView statusText) {
        this.icon = icon;
        this.progressBar = progressBar;
        this.layout = layout;
        this.titleText = titleText;
        this.seekBar = seekBar;
        this.slider = slider;
        this.prevButton = prevButton;
        this.nextButton = nextButton;
        this.playButton = playButton;
        this.timeText = timeText;
        this.controlsRow = controlsRow;
        this.statusText = statusText;
    }
}
