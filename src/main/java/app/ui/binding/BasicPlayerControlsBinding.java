/*
 * Bundles the views of a player-controls layout under final fields set once by the constructor.
 * These are a ConstraintLayout root, back, next, repeat and shuffle image buttons, a play
 * FloatingActionButton, a progress Slider and three MaterialTextViews. The caller supplies every
 * view and the variant; no lookup or null check happens here.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

public final class BasicPlayerControlsBinding implements ViewBinding {
    /**
     * Stored as given. getRoot returns root for 0 and for every other value, so the number does
     * not change what getRoot returns.
     */
    public final int variant;
    public final ConstraintLayout root;
    public final AppCompatImageButton backButton;

    public BasicPlayerControlsBinding(final ConstraintLayout root, final AppCompatImageButton backButton, final FloatingActionButton playFab, final AppCompatImageButton nextButton, final Slider progressSlider, final AppCompatImageButton repeatButton, final AppCompatImageButton shuffleButton, final MaterialTextView titleText, final MaterialTextView subtitleText, final MaterialTextView timeText, final int variant) {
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
    }

    /**
     * Declared after the constructor, but as final instance fields they are still assigned exactly
     * once by it.
     */
    public final FloatingActionButton playFab;
    public final AppCompatImageButton nextButton;
    public final Slider progressSlider;
    public final AppCompatImageButton repeatButton;
    public final AppCompatImageButton shuffleButton;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final MaterialTextView timeText;

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0: {
                return this.root;
            }
            default: {
                return this.root;
            }
        }
    }
}
