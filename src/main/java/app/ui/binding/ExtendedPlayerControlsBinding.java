/*
 * Bundles a player-controls ConstraintLayout with its image buttons, play FloatingActionButton,
 * progress Slider and five MaterialTextViews in final fields filled once by the constructor.
 * Nothing here looks views up or checks them for null; whatever the caller passes is exposed as
 * is.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

/**
 * Same shape as BasicPlayerControlsBinding, plus durationText and queueText. variant is set by the
 * caller.
 */
public final class ExtendedPlayerControlsBinding implements ViewBinding {
    /**
     * Any int is accepted. getRoot has separate branches for 0 and 1, but each of them, like the
     * default, returns root, so the value never changes which view is returned.
     */
    public final int variant;
    public final ConstraintLayout root;
    public final AppCompatImageButton backButton;

    /**
     * Five consecutive parameters are MaterialTextViews, from titleText to queueText. Arguments
     * are matched by position only, so the compiler cannot catch two of them passed in swapped
     * order.
     */
    public ExtendedPlayerControlsBinding(final ConstraintLayout root, final AppCompatImageButton backButton, final FloatingActionButton playFab, final AppCompatImageButton nextButton, final Slider progressSlider, final AppCompatImageButton repeatButton, final AppCompatImageButton shuffleButton, final MaterialTextView titleText, final MaterialTextView subtitleText, final MaterialTextView timeText, final MaterialTextView durationText, final MaterialTextView queueText, final int variant) {
        this.variant = variant;
        this.root = root;
        this.backButton = backButton;
        this.playFab = playFab;
        this.nextButton = nextButton;
        this.progressSlider = progressSlider;
        this.repeatButton = repeatButton;
        this.shuffleButton = shuffleButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.durationText = durationText;
        this.queueText = queueText;
    }

    public final FloatingActionButton playFab;
    public final AppCompatImageButton nextButton;
    public final Slider progressSlider;
    public final AppCompatImageButton repeatButton;
    public final AppCompatImageButton shuffleButton;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final MaterialTextView timeText;
    public final MaterialTextView durationText;
    public final MaterialTextView queueText;

    @Override
    public final View getRoot() {
        switch (this.variant) {
            default: {
                return this.root;
            }
            case 0: {
                return this.root;
            }
            case 1: {
                return this.root;
            }
        }
    }
}
