/*
 * Holds one root view and an optional content object for several layouts, telling them apart by an
 * int variant that getRoot uses to cast root back to that layout's class. One constructor takes
 * variant, root and content directly. The other fixes variant 5 for a ConstraintLayout root with a
 * BaselineGridTextView as content.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import code.name.tingzaobaocom.views.BaselineGridTextView;
import code.name.tingzaobaocom.views.StatusBarView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class CardItemBinding implements ViewBinding {
    // Selects which layout this binding holds, and so the root's type
    public final int variant;
    public final View root;
    public final Object content;

    /**
     * Nothing ties variant to root's class here; a mismatch shows up only when getRoot casts.
     */
    public CardItemBinding(final int variant, final View root, final Object content) {
        this.variant = variant;
        this.root = root;
        this.content = content;
    }

    public CardItemBinding(final ConstraintLayout root, final AppCompatImageView icon, final BaselineGridTextView content, final MaterialTextView title) {
        this.variant = 5;
        this.root = root;
        this.content = content;
    }

    @Override
    public final View getRoot() {
        // Each variant expects one class: 0 and 1 a MaterialCardView, 2 NestedScrollView, 3
        // FrameLayout, 4 CoordinatorLayout, 5 ConstraintLayout, 6 MaterialToolbar, and any other
        // value StatusBarView. For example, variant 3 with a CoordinatorLayout root throws
        // ClassCastException.
        switch (this.variant) {
            case 0: {
                return (MaterialCardView)this.root;
            }
            case 1: {
                return (MaterialCardView)this.root;
            }
            case 2: {
                return (NestedScrollView)this.root;
            }
            case 3: {
                return (FrameLayout)this.root;
            }
            case 4: {
                return (CoordinatorLayout)this.root;
            }
            case 5: {
                return (ConstraintLayout)this.root;
            }
            case 6: {
                return (MaterialToolbar)this.root;
            }
            default: {
                return (StatusBarView)this.root;
            }
        }
    }
}
