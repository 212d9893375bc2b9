/*
 * The private constructor leaves bind as the only way in. bind finds the toolbar, list, empty view
 * and empty text in that order and throws, naming the first one that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import code.name.tingzaobaocom.R;

import com.google.android.material.appbar.MaterialToolbar;

/** The views of a grid fragment's layout (fragment_ranking): toolbar, list and empty state. */
public final class RecyclerGridBinding implements ViewBinding {
    public final View root;
    public final MaterialToolbar toolbar;
    public final RecyclerView recyclerView;
    public final View emptyView;
    public final TextView emptyText;

    private RecyclerGridBinding(View root, MaterialToolbar toolbar, RecyclerView recyclerView, View emptyView,
            TextView emptyText) {
        this.root = root;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.emptyText = emptyText;
    }

    public static RecyclerGridBinding bind(View rootView) {
        // id tracks the current lookup so the message names the missing view. If the list is
        // missing, for example, the empty views are never searched.
        int id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                // The empty view uses the framework's id, not one from the app's resources.
                id = android.R.id.empty;
                View emptyView = ViewBindings.findChildViewById(rootView, id);
                if (emptyView != null) {
                    id = R.id.emptyText;
                    TextView emptyText = ViewBindings.findChildViewById(rootView, id);
                    if (emptyText != null) {
                        // Unlike FragmentSearchBinding, no cast is made, so a root view of any
                        // type is accepted.
                        return new RecyclerGridBinding(rootView, toolbar, recyclerView, emptyView, emptyText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns a plain View, since the root's type is never checked.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
