/*
 * Gives callers typed access to the root and thirteen child views of one of three player control
 * layouts, each rooted at a ConstraintLayout. Each constructor fixes its own variant (0, 2 or 1)
 * and maps a different set of widget types onto the same fields. Each field's declared type is
 * therefore one that the widgets of all three layouts fit. Because the root type is the same for
 * every variant, getRoot ignores variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import code.name.tingzaobaocom.views.RetroShapeableImageView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

import me.tankery.lib.circularseekbar.CircularSeekBar;

public final class PlayerControlsBinding implements ViewBinding {
    // Selects which of the layouts sharing this binding is wrapped
    public final int variant;
    public final ConstraintLayout root;
    public final AppCompatImageView coverImage;
    /**
     * Declared AppCompatImageView, which the variant 1 constructor fills with a
     * RetroShapeableImageView.
     */
    public final AppCompatImageView shuffleButton;
    public final ImageView previousButton;
    public final ImageView playButton;
    /**
     * Typed View because variant 1 stores a MaterialToolbar here while the other variants store
     * image views.
     */
    public final View nextButton;
    public final Slider slider;
    public final ImageView repeatButton;
    /**
     * Typed View: it holds an image view in variants 0 and 2 and a MaterialTextView in variant 1.
     */
    public final View seekBar;
    public final MaterialTextView titleText;
    /**
     * Typed View: an image view in variant 0, a MaterialTextView in variant 2 and a
     * CircularSeekBar in variant 1. Callers must check variant before casting it.
     */
    public final View favoriteButton;
    public final MaterialTextView artistText;
    public final MaterialTextView albumText;
    public final MaterialTextView timeText;

    /**
     * Variant 0: every control is an AppCompatImageView, and each parameter goes into the field of
     * the same name.
     */
    public PlayerControlsBinding(ConstraintLayout root,
            AppCompatImageView coverImage,
            AppCompatImageView shuffleButton,
            AppCompatImageView previousButton,
            AppCompatImageView playButton,
            AppCompatImageView nextButton,
            Slider slider,
            AppCompatImageView repeatButton,
            AppCompatImageView seekBar,
            MaterialTextView titleText,
            AppCompatImageView favoriteButton,
            MaterialTextView artistText,
            MaterialTextView albumText,
            MaterialTextView timeText) {
        this.variant = 0;
        this.root = root;
        this.coverImage = coverImage;
        this.shuffleButton = shuffleButton;
        this.previousButton = previousButton;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.slider = slider;
        this.repeatButton = repeatButton;
        this.seekBar = seekBar;
        this.titleText = titleText;
        this.favoriteButton = favoriteButton;
        this.artistText = artistText;
        this.albumText = albumText;
        this.timeText = timeText;
    }

    /**
     * Variant 2: previous, next, repeat and seekBar are image buttons and play is a
     * FloatingActionButton. The parameter order differs from the variant 0 constructor, so
     * arguments must follow this list.
     */
    public PlayerControlsBinding(ConstraintLayout root,
            AppCompatImageButton previousButton,
            FloatingActionButton playButton,
            AppCompatImageView coverImage,
            AppCompatImageButton nextButton,
            Slider slider,
            AppCompatImageButton repeatButton,
            AppCompatImageButton seekBar,
            MaterialTextView titleText,
            AppCompatImageView shuffleButton,
            MaterialTextView artistText,
            MaterialTextView albumText,
            MaterialTextView timeText,
            MaterialTextView favoriteButton) {
        this.variant = 2;
        this.root = root;
        this.previousButton = previousButton;
        this.playButton = playButton;
        this.coverImage = coverImage;
        this.nextButton = nextButton;
        this.slider = slider;
        this.repeatButton = repeatButton;
        this.seekBar = seekBar;
        this.titleText = titleText;
        this.shuffleButton = shuffleButton;
        this.artistText = artistText;
        this.albumText = albumText;
        this.timeText = timeText;
        this.favoriteButton = favoriteButton;
    }

    /**
     * Variant 1: previous and repeat are ImageButtons, next is a toolbar and favoriteButton a
     * circular seek bar. Here repeatButton comes before slider, unlike in the other two
     * constructors.
     */
    public PlayerControlsBinding(ConstraintLayout root,
            RetroShapeableImageView coverImage,
            RetroShapeableImageView shuffleButton,
            ImageButton previousButton,
            FloatingActionButton playButton,
            MaterialToolbar nextButton,
            ImageButton repeatButton,
            Slider slider,
            MaterialTextView titleText,
            MaterialTextView artistText,
            MaterialTextView albumText,
            MaterialTextView timeText,
            MaterialTextView seekBar,
            CircularSeekBar favoriteButton) {
        this.variant = 1;
        this.root = root;
        this.coverImage = coverImage;
        this.shuffleButton = shuffleButton;
        this.previousButton = previousButton;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.repeatButton = repeatButton;
        this.slider = slider;
        this.titleText = titleText;
        this.artistText = artistText;
        this.albumText = albumText;
        this.timeText = timeText;
        this.seekBar = seekBar;
        this.favoriteButton = favoriteButton;
    }

    @Override
    public View getRoot() {
        return (ConstraintLayout) root;
    }
}
