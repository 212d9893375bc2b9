/*
 * Holds the root and three child views of any of the page layouts sharing this binding, with
 * variant choosing how getRoot casts root. inflate is the one path that builds the views itself.
 * It inflates the pager page layout, adds it to the ViewPager, looks up three required children
 * and returns a variant 14 binding. The typed constructors fix variants 11, 4 and 6, and the
 * general constructor takes variant from the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import code.name.tingzaobaocom.R;
import code.name.tingzaobaocom.views.BaselineGridTextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.jetradarmobile.snowfall.SnowfallView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PagerItemBinding implements ViewBinding {
    // Selects which of the layouts sharing this binding is wrapped
    public final int variant;
    public final View root;
    /**
     * Typed Object so the general constructor can store any value here.
     */
    public final Object contentView;
    public final View bodyView;
    public final View headerView;

    public PagerItemBinding(View root,
            Object contentView,
            View bodyView,
            View headerView,
            int variant) {
        this.variant = variant;
        this.root = root;
        this.contentView = contentView;
        this.bodyView = bodyView;
        this.headerView = headerView;
    }

    public PagerItemBinding(ConstraintLayout root,
            MaterialButton contentView,
            AppCompatImageView bodyView,
            MaterialTextView headerView,
            BaselineGridTextView subtitleView,
            MaterialTextView captionView) {
        this.variant = 11;
        this.root = root;
        this.contentView = contentView;
        this.bodyView = bodyView;
        this.headerView = headerView;
    }

    public PagerItemBinding(View root,
            MaterialToolbar headerView,
            MaterialTextView contentView,
            MaterialTextView bodyView) {
        this.variant = 4;
        this.root = root;
        this.headerView = headerView;
        this.contentView = contentView;
        this.bodyView = bodyView;
    }

    public PagerItemBinding(View root,
            View contentView,
            MaterialToolbar headerView,
            SnowfallView bodyView) {
        this.variant = 6;
        this.root = root;
        this.contentView = contentView;
        this.headerView = headerView;
        this.bodyView = bodyView;
    }

    public static PagerItemBinding inflate(LayoutInflater inflater, ViewPager container) {
        // attachToRoot is false, so inflate returns the page view itself rather than the
        // container, and the next line adds it to the ViewPager. The add happens before any
        // lookup, so the page stays in the container even when a lookup below throws.
        View view = inflater.inflate(R.layout.pager_page, container, false);
        container.addView(view);
        // i follows the id currently being looked up so the exception names the first missing
        // child. For example, if image is found but pagerText is not, the message names pagerText.
        int i = R.id.image;
        AppCompatImageView contentView = ViewBindings.findChildViewById(view, R.id.image);
        if (contentView != null) {
            i = R.id.pagerText;
            MaterialTextView bodyView = ViewBindings.findChildViewById(view, R.id.pagerText);
            if (bodyView != null) {
                i = R.id.titleLabel;
                MaterialTextView headerView = ViewBindings.findChildViewById(view, R.id.titleLabel);
                if (headerView != null) {
                    // image becomes contentView, pagerText becomes bodyView and titleLabel becomes
                    // headerView. Variant 14 makes getRoot cast root to ConstraintLayout, the same
                    // cast used here.
                    return new PagerItemBinding((ConstraintLayout) view, contentView, bodyView, headerView, 14);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(i)));
    }

    @Override
    public View getRoot() {
        // Variants 4, 6 and 7 return root uncast, since their constructors take a plain View. Any
        // value above 14 takes the CoordinatorLayout cast. A cast that does not match the inflated
        // layout throws ClassCastException.
        switch (variant) {
            case 0:
                return (CoordinatorLayout) root;
            case 1:
                return (LinearLayout) root;
            case 2:
                return (FrameLayout) root;
            case 3:
                return (CoordinatorLayout) root;
            case 4:
                return root;
            case 5:
                return (FrameLayout) root;
            case 6:
                return root;
            case 7:
                return root;
            case 8:
                return (ConstraintLayout) root;
            case 9:
                return (CoordinatorLayout) root;
            case 10:
                return (LinearLayout) root;
            case 11:
                return (ConstraintLayout) root;
            case 12:
                return (ConstraintLayout) root;
            case 13:
                return (LinearLayout) root;
            case 14:
                return (ConstraintLayout) root;
            default:
                return (CoordinatorLayout) root;
        }
    }
}
