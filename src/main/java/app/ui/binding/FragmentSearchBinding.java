/*
 * bind looks up the six children of a search layout one after another and builds the binding only
 * when all of them exist. The constructor stores the views without any checks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import code.name.tingzaobaocom.R;

import com.google.android.material.textfield.TextInputEditText;

/** Binding of fragment_search: the search box, its four controls and the result list. */
public final class FragmentSearchBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView back;
    public final TextInputEditText searchView;
    public final ImageView clear;
    public final ImageView voice;
    public final ImageView search;
    public final RecyclerView recyclerView;

    public FragmentSearchBinding(final LinearLayout root, final ImageView back, final TextInputEditText searchView, final ImageView clear, final ImageView voice, final ImageView search, final RecyclerView recyclerView) {
        this.root = root;
        this.back = back;
        this.searchView = searchView;
        this.clear = clear;
        this.voice = voice;
        this.search = search;
        this.recyclerView = recyclerView;
    }

    /**
     * Narrows the return type to LinearLayout, so callers need no cast.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /** Looks up every child in order; the first one missing is named in the exception. */
    public static FragmentSearchBinding bind(final View view) {
        // id always holds the id being looked up, so when a lookup returns null the exception
        // below names that view. With no clear button, for example, it reports R.id.clear and the
        // later views are not searched.
        int id = R.id.back;
        // findChildViewById looks inside view and returns null when the id is not found there.
        final ImageView back = ViewBindings.findChildViewById(view, id);
        if (back != null) {
            id = R.id.searchView;
            final TextInputEditText searchView = ViewBindings.findChildViewById(view, id);
            if (searchView != null) {
                id = R.id.clear;
                final ImageView clear = ViewBindings.findChildViewById(view, id);
                if (clear != null) {
                    id = R.id.voice;
                    final ImageView voice = ViewBindings.findChildViewById(view, id);
                    if (voice != null) {
                        id = R.id.search;
                        final ImageView search = ViewBindings.findChildViewById(view, id);
                        if (search != null) {
                            id = R.id.recyclerView;
                            final RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                            if (recyclerView != null) {
                                // The root cast throws ClassCastException when view is not a
                                // LinearLayout.
                                return new FragmentSearchBinding((LinearLayout) view, back, searchView, clear, voice, search, recyclerView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed, and getResourceName turns the id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
