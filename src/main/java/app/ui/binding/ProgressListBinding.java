/*
 * Wraps several layouts that share this binding, with variant telling getRoot which field holds
 * the outer view. One layout has an app bar, toolbar, list, progress indicator and empty state;
 * another is a form of a text field, checkboxes and buttons. bind checks a coordinator-rooted
 * layout for six required children, keeps five of them and returns a variant 3 binding. The typed
 * constructors fix variants 3 and 0, and the general one takes variant from the caller.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import code.name.tingzaobaocom.R;
import code.name.tingzaobaocom.views.insets.InsetsRecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressListBinding implements ViewBinding {
    // Selects which of the layouts sharing this binding is wrapped
    public final int variant;
    /**
     * Holds the outer CoordinatorLayout in variant 3, which getRoot returns, and a
     * TextInputEditText in variant 0.
     */
    public final View coordinator;
    public final View container;
    public final View emptyView;
    /**
     * The outer view in variant 0, but in variant 3 it holds the empty-state LinearLayout.
     */
    public final View root;
    /**
     * Typed Object so the general constructor can store any value here.
     */
    public final Object titleText;
    public final View progress;
    public final View list;
    public final View toolbar;

    public ProgressListBinding(View root,
            View coordinator,
            FrameLayout container,
            View emptyView,
            Object titleText,
            View progress,
            View list,
            MaterialToolbar toolbar,
            int variant) {
        this.variant = variant;
        this.root = root;
        this.coordinator = coordinator;
        this.container = container;
        this.emptyView = emptyView;
        this.titleText = titleText;
        this.progress = progress;
        this.list = list;
        this.toolbar = toolbar;
    }

    /**
     * Variant 3: the outer view is coordinator, not root, and root holds the empty-state
     * LinearLayout.
     */
    public ProgressListBinding(CoordinatorLayout coordinator,
            AppBarLayout container,
            CoordinatorLayout emptyView,
            LinearLayout root,
            MaterialTextView titleText,
            CircularProgressIndicator progress,
            InsetsRecyclerView list,
            MaterialToolbar toolbar) {
        this.variant = 3;
        this.coordinator = coordinator;
        this.container = container;
        this.emptyView = emptyView;
        this.root = root;
        this.titleText = titleText;
        this.progress = progress;
        this.list = list;
        this.toolbar = toolbar;
    }

    public ProgressListBinding(LinearLayout root,
            TextInputEditText coordinator,
            MaterialButton container,
            MaterialCheckBox titleText,
            MaterialCheckBox progress,
            MaterialCheckBox list,
            MaterialCheckBox toolbar,
            MaterialButton emptyView) {
        this.variant = 0;
        this.root = root;
        this.coordinator = coordinator;
        this.container = container;
        this.titleText = titleText;
        this.progress = progress;
        this.list = list;
        this.toolbar = toolbar;
        this.emptyView = emptyView;
    }

    public static ProgressListBinding bind(View rootView) {
        // id is updated before each lookup so the exception names the first child not found. For
        // example, if appBarLayout and the empty container exist but emptyEmoji is missing, the
        // message uses emptyEmoji's resource name.
        int id = R.id.appBarLayout;
        AppBarLayout container = ViewBindings.findChildViewById(rootView, R.id.appBarLayout);
        if (container != null) {
            // rootView is cast before the next lookup, so a root that is not a CoordinatorLayout
            // throws ClassCastException rather than the missing-view exception.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
            id = android.R.id.empty;
            // The empty-state container uses the platform id android.R.id.empty rather than an app
            // id.
            LinearLayout root = (LinearLayout) ViewBindings.findChildViewById(rootView, android.R.id.empty);
            if (root != null) {
                id = R.id.emptyEmoji;
                MaterialTextView titleText = ViewBindings.findChildViewById(rootView, R.id.emptyEmoji);
                if (titleText != null) {
                    id = R.id.emptyText;
                    // emptyText must exist for bind to succeed, but the view is not kept in any
                    // field.
                    if (ViewBindings.findChildViewById(rootView, R.id.emptyText) != null) {
                        id = R.id.progressIndicator;
                        CircularProgressIndicator progress = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView,
                                R.id.progressIndicator);
                        if (progress != null) {
                            id = R.id.recyclerView;
                            InsetsRecyclerView list = (InsetsRecyclerView) ViewBindings.findChildViewById(rootView,
                                    R.id.recyclerView);
                            if (list != null) {
                                id = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView,
                                        R.id.toolbar);
                                if (toolbar != null) {
                                    // coordinator is passed for both the coordinator and emptyView
                                    // parameters, so both fields refer to the root view. Variant 3
                                    // then makes getRoot return it.
                                    return new ProgressListBinding(coordinator, container,
                                            coordinator, root, titleText, progress, list, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        // Variant 3, as set by bind, and any value above 2 take the default branch and return
        // coordinator rather than root.
        switch (variant) {
            case 0:
                return (LinearLayout) root;
            case 1:
                return root;
            case 2:
                return (ConstraintLayout) root;
            default:
                return (CoordinatorLayout) coordinator;
        }
    }
}
