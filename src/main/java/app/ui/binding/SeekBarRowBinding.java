/*
 * Holds a row layout's root and up to eight other members for more than one layout, with variant
 * telling getRoot which class root has. The first constructor fixes variant 1 for a LinearLayout
 * row. The second takes every member as View or Object plus an explicit variant, so it can build
 * any form.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class SeekBarRowBinding implements ViewBinding {
    // Selects which layout this binding holds, and so the root's type
    public final int variant;
    public final View root;
    /**
     * Typed Object because the variant-1 constructor stores a HomeBinding here. seekControls is
     * also Object, so callers must cast both.
     */
    public final Object controls;
    public final View startLabel;
    public final View endLabel;
    public final View durationLabel;
    public final View coverImage;
    public final Object seekControls;
    public final View artwork;
    public final View extraView;

    public SeekBarRowBinding(final LinearLayout root, final AppCompatImageView artwork, final HomeBinding controls, final AppCompatSeekBar startLabel, final MaterialTextView endLabel, final MaterialTextView durationLabel, final MaterialTextView coverImage, final MaterialTextView seekControls, final MaterialTextView extraView) {
        this.variant = 1;
        this.root = root;
        this.artwork = artwork;
        this.controls = controls;
        this.startLabel = startLabel;
        this.endLabel = endLabel;
        this.durationLabel = durationLabel;
        this.coverImage = coverImage;
        this.seekControls = seekControls;
        this.extraView = extraView;
    }

    public SeekBarRowBinding(final View root, final View controls, final View startLabel, final View endLabel, final View durationLabel, final ImageView coverImage, final Object seekControls, final View artwork, final View extraView, final int variant) {
        this.variant = variant;
        this.root = root;
        this.controls = controls;
        this.startLabel = startLabel;
        this.endLabel = endLabel;
        this.durationLabel = durationLabel;
        this.coverImage = coverImage;
        this.seekControls = seekControls;
        this.artwork = artwork;
        this.extraView = extraView;
    }

    @Override
    public final View getRoot() {
        // 0 returns root without a cast, 1 requires a LinearLayout, and any other value requires a
        // ConstraintLayout. For example, the second constructor called with variant 2 and a
        // LinearLayout root makes this throw ClassCastException.
        switch (this.variant) {
            default: {
                return (ConstraintLayout)this.root;
            }
            case 0: {
                return this.root;
            }
            case 1: {
                return (LinearLayout)this.root;
            }
        }
    }
}
