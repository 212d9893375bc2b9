package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** Binding of a nested section; only its root is read. */
public final class ContentSectionBinding implements ViewBinding {
    public final View root;

    public ContentSectionBinding(final View root) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
