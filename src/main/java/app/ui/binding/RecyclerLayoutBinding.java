/*
 * Holds a root ViewGroup and four child views (a list, a title and two buttons) for any of the
 * layouts sharing this binding. The general constructor takes variant from the caller, and the
 * typed one fixes it at 2. getRoot only changes the cast applied to root, never the field, so
 * variant has to match the root's actual layout class.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import code.name.tingzaobaocom.views.insets.InsetsRecyclerView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class RecyclerLayoutBinding implements ViewBinding {
    // Selects which of the layouts sharing this binding is wrapped
    public final int variant;
    public final ViewGroup root;
    public final View recyclerView;
    public final View titleText;
    public final View primaryButton;
    public final View secondaryButton;

    /**
     * In this constructor the two buttons come before recyclerView and titleText, the reverse of
     * the typed constructor below.
     */
    public RecyclerLayoutBinding(ViewGroup root,
            View primaryButton,
            View secondaryButton,
            View recyclerView,
            View titleText,
            int variant) {
        this.variant = variant;
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    public RecyclerLayoutBinding(ConstraintLayout root,
            InsetsRecyclerView recyclerView,
            TextView titleText,
            MaterialButton primaryButton,
            MaterialButton secondaryButton) {
        this.variant = 2;
        this.root = root;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @Override
    public View getRoot() {
        // Variants 0 and 2, and any value outside 0–4, cast to ConstraintLayout; 1 casts to
        // LinearLayout, and 3 and 4 to FrameLayout. A mismatch with the real root throws
        // ClassCastException.
        switch (variant) {
            case 0:
                return (ConstraintLayout) root;
            case 1:
                return (LinearLayout) root;
            case 2:
                return (ConstraintLayout) root;
            case 3:
                return (FrameLayout) root;
            case 4:
                return (FrameLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }
}
