/*
 * Pairs a FrameLayout root with a FragmentContainerView and a MaterialToolbar, all supplied by the
 * caller along with a variant. getRoot returns root whether variant is 0 or anything else, so
 * variant is only stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class FrameContainerBinding implements ViewBinding {
    public final int variant;
    public final FrameLayout root;
    public final FragmentContainerView fragmentContainer;
    public final MaterialToolbar toolbar;

    public FrameContainerBinding(final FrameLayout root, final FragmentContainerView fragmentContainer, final MaterialToolbar toolbar, final int variant) {
        this.variant = variant;
        this.root = root;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }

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
