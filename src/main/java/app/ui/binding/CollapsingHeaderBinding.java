/*
 * Gathers the views of two different layouts behind one set of fields, marking which with variant.
 * Variant 1 is a CoordinatorLayout screen with an app bar, collapsing toolbar, search input,
 * progress indicator and list. Variant 0 is an InsetsConstraintLayout screen made of text views,
 * buttons and two RecyclerViews. Fields are typed as View, ViewGroup or TextView so both
 * constructors can fill them, so a field may hold a different widget class per variant. bind
 * builds only the variant-1 form by finding each child by id, and getRoot casts root according to
 * variant.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import code.name.tingzaobaocom.R;
import code.name.tingzaobaocom.views.insets.InsetsConstraintLayout;
import code.name.tingzaobaocom.views.insets.InsetsRecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

public final class CollapsingHeaderBinding implements ViewBinding {
    // Selects which layout this binding holds, and so the root's type
    public final int variant;
    public final ViewGroup root;
    /**
     * Broad types are the common supertypes of what each constructor stores. For example, itemList
     * holds an InsetsRecyclerView in variant 1 but a MaterialTextView in variant 0, so callers
     * must check variant before casting a field.
     */
    public final ViewGroup appBar;
    public final View headerImage;
    public final View collapsingToolbar;
    public final View contentLayout;
    public final MaterialTextView subtitleText;
    public final View avatarImage;
    public final MaterialButton followButton;
    public final TextView searchInput;
    public final View progressIndicator;
    public final View itemList;
    public final MaterialButton shareButton;
    public final TextView titleText;
    public final TextView captionText;
    public final View toolbar;

    /**
     * Sets variant 1, the form bind produces. Arguments are stored as given with no null check.
     */
    public CollapsingHeaderBinding(final CoordinatorLayout root, final AppBarLayout appBar, final AppCompatImageView headerImage, final CollapsingToolbarLayout collapsingToolbar, final LinearLayout contentLayout, final MaterialTextView subtitleText, final ShapeableImageView avatarImage, final MaterialButton followButton, final TextInputEditText searchInput, final CircularProgressIndicator progressIndicator, final InsetsRecyclerView itemList, final MaterialButton shareButton, final TextView titleText, final TextView captionText, final MaterialToolbar toolbar) {
        this.variant = 1;
        this.root = root;
        this.appBar = appBar;
        this.headerImage = headerImage;
        this.collapsingToolbar = collapsingToolbar;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.avatarImage = avatarImage;
        this.followButton = followButton;
        this.searchInput = searchInput;
        this.progressIndicator = progressIndicator;
        this.itemList = itemList;
        this.shareButton = shareButton;
        this.titleText = titleText;
        this.captionText = captionText;
        this.toolbar = toolbar;
    }

    /**
     * Sets variant 0 for the InsetsConstraintLayout form. Here appBar and headerImage are
     * RecyclerViews, collapsingToolbar and contentLayout are MaterialButtons, and toolbar is a
     * MaterialTextView, so code reading these fields must not assume the classes used by variant
     * 1.
     */
    public CollapsingHeaderBinding(final InsetsConstraintLayout root, final RecyclerView appBar, final MaterialButton followButton, final MaterialTextView subtitleText, final MaterialTextView avatarImage, final MaterialTextView searchInput, final MaterialTextView progressIndicator, final MaterialTextView itemList, final MaterialButton shareButton, final RecyclerView headerImage, final MaterialTextView titleText, final MaterialTextView captionText, final MaterialButton collapsingToolbar, final MaterialButton contentLayout, final MaterialTextView toolbar) {
        this.variant = 0;
        this.root = root;
        this.appBar = appBar;
        this.followButton = followButton;
        this.subtitleText = subtitleText;
        this.avatarImage = avatarImage;
        this.searchInput = searchInput;
        this.progressIndicator = progressIndicator;
        this.itemList = itemList;
        this.shareButton = shareButton;
        this.headerImage = headerImage;
        this.titleText = titleText;
        this.captionText = captionText;
        this.collapsingToolbar = collapsingToolbar;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        // Case order does not matter: 0 matches its case even though default comes first, and
        // every other value, including 1, casts to CoordinatorLayout. A root of the wrong class
        // for its variant throws ClassCastException here.
        switch (this.variant) {
            default: {
                return (CoordinatorLayout)this.root;
            }
            case 0: {
                return (InsetsConstraintLayout)this.root;
            }
        }
    }

    /**
     * Requires view to be a CoordinatorLayout whose descendants carry all fifteen ids below,
     * looked up in a fixed order. The first lookup that returns null ends the chain and falls out
     * of every enclosing if to the throw.
     */
    public static CollapsingHeaderBinding bind(final View view) {
        // Holds the id being looked up, so the error names the missing view
        int n = R.id.appBarLayout;
        final AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, n);
        if (appBarLayout != null) {
            // The view with id backgroundImage becomes headerImage in the binding.
            n = R.id.backgroundImage;
            final AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(view, n);
            if (appCompatImageView != null) {
                n = R.id.collapsingToolbarLayout;
                final CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(view, n);
                if (collapsingToolbarLayout != null) {
                    // The cast sits after three lookups. A root that is not a CoordinatorLayout
                    // therefore fails with ClassCastException only once appBarLayout,
                    // backgroundImage and collapsingToolbarLayout exist, and before the remaining
                    // ids are checked.
                    final CoordinatorLayout coordinatorLayout = (CoordinatorLayout)view;
                    // android.R.id.empty is the platform's id, not one from the app's R class; the
                    // LinearLayout found with it becomes contentLayout.
                    n = android.R.id.empty;
                    final LinearLayout linearLayout = ViewBindings.findChildViewById(view, n);
                    if (linearLayout != null) {
                        n = R.id.emptyEmoji;
                        final MaterialTextView textView = ViewBindings.findChildViewById(view, n);
                        if (textView != null) {
                            n = R.id.emptyText;
                            final MaterialTextView textView2 = ViewBindings.findChildViewById(view, n);
                            if (textView2 != null) {
                                n = R.id.image;
                                final ShapeableImageView shapeableImageView = ViewBindings.findChildViewById(view, n);
                                if (shapeableImageView != null) {
                                    n = R.id.playAction;
                                    final MaterialButton materialButton = ViewBindings.findChildViewById(view, n);
                                    if (materialButton != null) {
                                        n = R.id.searchInput;
                                        final TextInputEditText textInputEditText = ViewBindings.findChildViewById(view, n);
                                        if (textInputEditText != null) {
                                            n = R.id.progressIndicator;
                                            final CircularProgressIndicator circularProgressIndicator = ViewBindings.findChildViewById(view, n);
                                            if (circularProgressIndicator != null) {
                                                n = R.id.recyclerView;
                                                final InsetsRecyclerView insetsRecyclerView = ViewBindings.findChildViewById(view, n);
                                                if (insetsRecyclerView != null) {
                                                    n = R.id.shuffleButton;
                                                    final MaterialButton materialButton2 = ViewBindings.findChildViewById(view, n);
                                                    if (materialButton2 != null) {
                                                        n = R.id.subtitle;
                                                        final TextView textView3 = ViewBindings.findChildViewById(view, n);
                                                        if (textView3 != null) {
                                                            n = R.id.titleLabel;
                                                            final TextView textView4 = ViewBindings.findChildViewById(view, n);
                                                            if (textView4 != null) {
                                                                n = R.id.toolbar;
                                                                final MaterialToolbar materialToolbar = ViewBindings.findChildViewById(view, n);
                                                                if (materialToolbar != null) {
                                                                    // Argument position decides which id fills which
                                                                    // field: recyclerView to itemList, emptyText to
                                                                    // subtitleText, image to avatarImage, playAction to
                                                                    // followButton and shuffleButton to shareButton.
                                                                    // subtitle goes to titleText, titleLabel to
                                                                    // captionText, and the rest to the field of the same
                                                                    // role.
                                                                    return new CollapsingHeaderBinding(coordinatorLayout, appBarLayout, appCompatImageView, collapsingToolbarLayout, linearLayout, textView2, shapeableImageView, materialButton, textInputEditText, circularProgressIndicator, insetsRecyclerView, materialButton2, textView3, textView4, materialToolbar);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Builds the same message with concat instead of +. n is the id whose lookup returned
        // null, for example R.id.searchInput when every view before it was found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }
}
