/*
 * Stores the views of five different layouts in seven View fields, with variant telling which
 * layout filled them. Each constructor sets its own variant, 0 to 4, and Java picks the
 * constructor from the static types of the arguments. getRoot casts the root back to that layout's
 * class, and bind builds the variant-1 form from an inflated view by looking up its children by
 * id. Because field names are shared, one field holds unrelated widgets across variants: tabs, for
 * instance, is a MaterialToolbar, a TabLayout or a CircularProgressIndicator.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import code.name.tingzaobaocom.R;
import code.name.tingzaobaocom.views.RecyclerViewSkeletonLoader;
import code.name.tingzaobaocom.views.RetroShapeableImageView;
import code.name.tingzaobaocom.views.TopAppBarLayout;
import code.name.tingzaobaocom.views.VerticalTextView;
import code.name.tingzaobaocom.views.insets.InsetsRecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class TabbedListBinding implements ViewBinding {
    // Selects which layout this binding holds, and so which view is the root
    public final int variant;
    public final View root;
    public final View appBar;
    public final View contentLayout;
    public final View titleText;
    public final View pageLabel;
    public final View pageImage;
    public final View tabs;

    /**
     * Variants 0 and 4 both take a CoordinatorLayout root. Their third parameter, a LinearLayout
     * here and a TextInputEditText in variant 4, keeps the two overloads apart.
     */
    public TabbedListBinding(final CoordinatorLayout root, final AppCompatImageView appBar, final LinearLayout contentLayout, final MaterialButton pageLabel, final MaterialTextView titleText, final MaterialTextView pageImage, final MaterialToolbar tabs) {
        this.variant = 0;
        this.root = root;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.pageLabel = pageLabel;
        this.titleText = titleText;
        this.pageImage = pageImage;
        this.tabs = tabs;
    }

    public TabbedListBinding(final CoordinatorLayout root, final TopAppBarLayout appBar, final LinearLayout contentLayout, final MaterialTextView titleText, final InsetsRecyclerView pageLabel, final ScrollView pageImage, final TabLayout tabs) {
        this.variant = 1;
        this.root = root;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.pageLabel = pageLabel;
        this.pageImage = pageImage;
        this.tabs = tabs;
    }

    /**
     * Variant 2 swaps roles: the LinearLayout goes into contentLayout and an AppCompatImageView
     * into root. getRoot returns contentLayout for this variant, so the LinearLayout is the
     * binding's root view.
     */
    public TabbedListBinding(final LinearLayout linearLayout, final AppCompatImageView appBar, final AppCompatImageView root, final AppCompatImageView pageLabel, final AppCompatImageView pageImage, final MaterialTextView titleText, final CircularProgressIndicator tabs) {
        this.variant = 2;
        this.contentLayout = linearLayout;
        this.appBar = appBar;
        this.root = root;
        this.pageLabel = pageLabel;
        this.pageImage = pageImage;
        this.titleText = titleText;
        this.tabs = tabs;
    }

    /**
     * In variant 3, tabs holds a MaterialToolbar and contentLayout a ProgressBar, with four
     * VerticalTextViews spread over appBar, pageLabel, titleText and pageImage.
     */
    public TabbedListBinding(final ConstraintLayout root, final VerticalTextView appBar, final MaterialToolbar tabs, final ProgressBar contentLayout, final VerticalTextView pageLabel, final VerticalTextView titleText, final VerticalTextView pageImage) {
        this.variant = 3;
        this.root = root;
        this.appBar = appBar;
        this.tabs = tabs;
        this.contentLayout = contentLayout;
        this.pageLabel = pageLabel;
        this.titleText = titleText;
        this.pageImage = pageImage;
    }

    public TabbedListBinding(final CoordinatorLayout root, final ShapeableImageView appBar, final TextInputEditText contentLayout, final TextInputLayout pageLabel, final FloatingActionButton titleText, final MaterialToolbar tabs, final RetroShapeableImageView pageImage) {
        this.variant = 4;
        this.root = root;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.pageLabel = pageLabel;
        this.titleText = titleText;
        this.tabs = tabs;
        this.pageImage = pageImage;
    }

    @Override
    public final View getRoot() {
        // Each case must match what its constructor stored. Variants 0 and 1 and any value above 3
        // cast root to CoordinatorLayout, 3 casts it to ConstraintLayout, and 2 reads
        // contentLayout instead of root.
        switch (this.variant) {
            case 0: {
                return (CoordinatorLayout)this.root;
            }
            case 1: {
                return (CoordinatorLayout)this.root;
            }
            case 2: {
                return (LinearLayout)this.contentLayout;
            }
            case 3: {
                return (ConstraintLayout)this.root;
            }
            default: {
                return (CoordinatorLayout)this.root;
            }
        }
    }

    /**
     * Requires view to be a CoordinatorLayout with nine ids among its descendants, checked in
     * order. The first missing one skips every nested if and reaches the throw.
     */
    public static TabbedListBinding bind(final View view) {
        // Holds the id being looked up, so the error names the missing view
        int n = R.id.appBarLayout;
        final TopAppBarLayout topAppBarLayout = ViewBindings.findChildViewById(view, n);
        if (topAppBarLayout != null) {
            n = android.R.id.empty;
            final LinearLayout linearLayout = ViewBindings.findChildViewById(view, n);
            if (linearLayout != null) {
                n = R.id.emptyEmoji;
                final MaterialTextView textView = ViewBindings.findChildViewById(view, n);
                if (textView != null) {
                    n = R.id.emptyText;
                    final MaterialTextView textView2 = ViewBindings.findChildViewById(view, n);
                    if (textView2 != null) {
                        // This id is recycler_view, with an underscore, a different resource from
                        // the recyclerView id that CollapsingHeaderBinding.bind looks up.
                        n = R.id.recycler_view;
                        final InsetsRecyclerView insetsRecyclerView = ViewBindings.findChildViewById(view, n);
                        if (insetsRecyclerView != null) {
                            n = R.id.shuffleButton;
                            final FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(view, n);
                            if (floatingActionButton != null) {
                                n = R.id.skeletonScroll;
                                final ScrollView scrollView = ViewBindings.findChildViewById(view, n);
                                if (scrollView != null) {
                                    n = R.id.skeletonLoader;
                                    final RecyclerViewSkeletonLoader recyclerViewSkeletonLoader = ViewBindings.findChildViewById(view, n);
                                    if (recyclerViewSkeletonLoader != null) {
                                        n = R.id.tabLayout;
                                        final TabLayout tabLayout = ViewBindings.findChildViewById(view, n);
                                        if (tabLayout != null) {
                                            // The TopAppBarLayout and TabLayout argument types
                                            // select the variant-1 constructor. Ids map
                                            // appBarLayout to appBar, empty to contentLayout,
                                            // emptyText to titleText, recycler_view to pageLabel,
                                            // skeletonScroll to pageImage and tabLayout to tabs.
                                            // view is cast only here, after all nine lookups
                                            // succeed.
                                            return new TabbedListBinding((CoordinatorLayout)view, topAppBarLayout, linearLayout, textView2, insetsRecyclerView, scrollView, tabLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // n still holds the id that came back null, for example R.id.skeletonScroll if every
        // lookup before it succeeded.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(n));
    }
}
