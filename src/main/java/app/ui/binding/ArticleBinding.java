package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import code.name.tingzaobaocom.views.RichTextView;
import code.name.tingzaobaocom.views.SkeletonLoadingView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * Single-layout binding with no variant. All twenty views are stored as given, and getRoot()
 * always returns the CoordinatorLayout.
 */
public final class ArticleBinding implements ViewBinding {
    public final LinearLayout actionLayout;
    public final MaterialButton commentButton;
    public final RecyclerView commentsList;
    public final LinearLayout footerLayout;
    public final MaterialButton followButton;
    public final LinearLayout headerLayout;
    public final CoordinatorLayout root;
    public final RichTextView bodyText;
    public final LinearLayout bodyLayout;
    public final TextView dateText;
    public final LinearLayout tagLayout;
    public final MaterialButton shareButton;
    public final MaterialButton saveButton;
    public final NestedScrollView scrollView;
    public final SkeletonLoadingView loadingView;
    public final TextView summaryText;
    public final RecyclerView relatedList;
    public final TextView titleText;
    public final TextView sourceText;
    public final MaterialToolbar toolbar;

    /**
     * Parameter order differs from field order. The arguments are positional, so swapping two of
     * the same type still compiles but binds the wrong view. For example, shareButton, saveButton
     * and commentButton are all MaterialButtons.
     */
    public ArticleBinding(final CoordinatorLayout root, final LinearLayout headerLayout, final LinearLayout bodyLayout, final TextView titleText, final MaterialButton shareButton, final MaterialButton saveButton, final MaterialButton commentButton, final TextView sourceText, final RecyclerView relatedList, final LinearLayout footerLayout, final LinearLayout actionLayout, final NestedScrollView scrollView, final TextView dateText, final MaterialButton followButton, final RecyclerView commentsList, final LinearLayout tagLayout, final RichTextView bodyText, final SkeletonLoadingView loadingView, final TextView summaryText, final MaterialToolbar toolbar) {
        this.root = root;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.titleText = titleText;
        this.shareButton = shareButton;
        this.saveButton = saveButton;
        this.commentButton = commentButton;
        this.sourceText = sourceText;
        this.relatedList = relatedList;
        this.footerLayout = footerLayout;
        this.actionLayout = actionLayout;
        this.scrollView = scrollView;
        this.dateText = dateText;
        this.followButton = followButton;
        this.commentsList = commentsList;
        this.tagLayout = tagLayout;
        this.bodyText = bodyText;
        this.loadingView = loadingView;
        this.summaryText = summaryText;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
