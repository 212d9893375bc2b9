/*
 * Holds a MaterialCardView and returns it from getRoot as the binding's root, with no child lookup
 * or variant.
 */
package app.ui.binding;

import android.view.View;

import code.name.tingzaobaocom.views.ListItemView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class ListItemCardBinding implements ViewBinding {
    public final MaterialCardView root;

    public ListItemCardBinding(final MaterialCardView root, final ListItemView listItemView) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
