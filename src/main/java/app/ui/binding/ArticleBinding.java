/*
 * Holds typed references to the views of the article-details layout so callers reach each child
 * without their own lookups. inflate builds the view tree from R.layout.fragment_article_details,
 * attaches it if asked, then hands it to bind. bind finds all nineteen children by id and passes
 * them, with the root cast to CoordinatorLayout, into the constructor. Every field is final and
 * set once there, so a binding refers to the same views for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import code.name.tingzaobaocom.R;

import code.name.tingzaobaocom.views.RichTextView;
import code.name.tingzaobaocom.views.SkeletonLoadingView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class ArticleBinding implements ViewBinding {
    public final LinearLayout listenLayout;
    public final MaterialButton commentButton;
    public final RecyclerView commentsList;
    public final LinearLayout footerLayout;
    public final MaterialButton followButton;
    public final LinearLayout infoLayout;
    public final CoordinatorLayout root;
    public final RichTextView bodyText;
    public final LinearLayout infoPlaceholder;
    public final TextView timeText;
    public final LinearLayout tagLayout;
    public final MaterialButton shareButton;
    public final MaterialButton saveButton;
    public final NestedScrollView scrollView;
    public final SkeletonLoadingView skeletonView;
    public final TextView columnText;
    public final RecyclerView relatedList;
    public final TextView titleText;
    public final TextView sourceText;
    public final MaterialToolbar toolbar;

    /**
     * Assigns each argument to its field without checking it. bind calls this only after every
     * lookup has returned non-null, but a direct caller that passes null leaves that field null.
     */
    public ArticleBinding(final CoordinatorLayout root, final LinearLayout infoLayout, final LinearLayout infoPlaceholder, final TextView titleText, final MaterialButton shareButton, final MaterialButton saveButton, final MaterialButton commentButton, final TextView sourceText, final RecyclerView relatedList, final LinearLayout footerLayout, final LinearLayout listenLayout, final NestedScrollView scrollView, final TextView timeText, final MaterialButton followButton, final RecyclerView commentsList, final LinearLayout tagLayout, final RichTextView bodyText, final SkeletonLoadingView skeletonView, final TextView columnText, final MaterialToolbar toolbar) {
        this.root = root;
        this.infoLayout = infoLayout;
        this.infoPlaceholder = infoPlaceholder;
        this.titleText = titleText;
        this.shareButton = shareButton;
        this.saveButton = saveButton;
        this.commentButton = commentButton;
        this.sourceText = sourceText;
        this.relatedList = relatedList;
        this.footerLayout = footerLayout;
        this.listenLayout = listenLayout;
        this.scrollView = scrollView;
        this.timeText = timeText;
        this.followButton = followButton;
        this.commentsList = commentsList;
        this.tagLayout = tagLayout;
        this.bodyText = bodyText;
        this.skeletonView = skeletonView;
        this.columnText = columnText;
        this.toolbar = toolbar;
    }

    /**
     * Returns the CoordinatorLayout that bind received, which for inflate is the freshly inflated
     * layout.
     */
    @Override
    public final View getRoot() {
        return this.root;
    }

    public static ArticleBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // With attachToRoot false, LayoutInflater returns the layout's own root view rather than
        // parent, and a non-null parent only supplies layout params.
        final View view = inflater.inflate(R.layout.fragment_article_details, parent, false);
        // Attaching by hand here keeps the inflated view in hand for bind. When attachToParent is
        // true, parent must be non-null or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any attach, so if a child is missing the exception leaves the view
        // already added to parent.
        return bind(view);
    }

    /**
     * Looks up every child in order and stops at the first one that is absent; the error names it.
     */
    public static ArticleBinding bind(final View view) {
        // n always holds the id of the lookup in progress, so after a break it still names the
        // view that came back null. For example, if infoLayout and infoPlaceholder are found but
        // titleText is not, n equals R.id.titleText when the throw builds its message.
        int n;
        // The labeled block lets each failed check jump straight to the throw with one break
        // instead of nesting nineteen ifs. Only a run with every view found reaches the return
        // inside it.
        missingId: {
            n = R.id.infoLayout;
            // findChildViewById returns null when no view under view has the id. A view found with
            // the id but of another class fails the assignment with ClassCastException rather than
            // yielding null.
            final LinearLayout infoLayout = ViewBindings.findChildViewById(view, n);
            if (infoLayout == null) break missingId;
            n = R.id.infoPlaceholder;
            final LinearLayout infoPlaceholder = ViewBindings.findChildViewById(view, n);
            if (infoPlaceholder == null) break missingId;
            n = R.id.titleText;
            final TextView titleText = ViewBindings.findChildViewById(view, n);
            if (titleText == null) break missingId;
            n = R.id.shareButton;
            final MaterialButton shareButton = ViewBindings.findChildViewById(view, n);
            if (shareButton == null) break missingId;
            n = R.id.saveButton;
            final MaterialButton saveButton = ViewBindings.findChildViewById(view, n);
            if (saveButton == null) break missingId;
            n = R.id.commentButton;
            final MaterialButton commentButton = ViewBindings.findChildViewById(view, n);
            if (commentButton == null) break missingId;
            n = R.id.sourceText;
            final TextView sourceText = ViewBindings.findChildViewById(view, n);
            if (sourceText == null) break missingId;
            n = R.id.relatedList;
            final RecyclerView relatedList = ViewBindings.findChildViewById(view, n);
            if (relatedList == null) break missingId;
            n = R.id.footerLayout;
            final LinearLayout footerLayout = ViewBindings.findChildViewById(view, n);
            if (footerLayout == null) break missingId;
            n = R.id.listenLayout;
            final LinearLayout listenLayout = ViewBindings.findChildViewById(view, n);
            if (listenLayout == null) break missingId;
            n = R.id.scrollView;
            final NestedScrollView scrollView = ViewBindings.findChildViewById(view, n);
            if (scrollView == null) break missingId;
            n = R.id.timeText;
            final TextView timeText = ViewBindings.findChildViewById(view, n);
            if (timeText == null) break missingId;
            n = R.id.followButton;
            final MaterialButton followButton = ViewBindings.findChildViewById(view, n);
            if (followButton == null) break missingId;
            n = R.id.commentsList;
            final RecyclerView commentsList = ViewBindings.findChildViewById(view, n);
            if (commentsList == null) break missingId;
            n = R.id.tagLayout;
            final LinearLayout tagLayout = ViewBindings.findChildViewById(view, n);
            if (tagLayout == null) break missingId;
            n = R.id.bodyText;
            final RichTextView bodyText = ViewBindings.findChildViewById(view, n);
            if (bodyText == null) break missingId;
            n = R.id.skeletonView;
            final SkeletonLoadingView skeletonView = ViewBindings.findChildViewById(view, n);
            if (skeletonView == null) break missingId;
            n = R.id.columnText;
            final TextView columnText = ViewBindings.findChildViewById(view, n);
            if (columnText == null) break missingId;
            n = R.id.toolbar;
            final MaterialToolbar toolbar = ViewBindings.findChildViewById(view, n);
            if (toolbar == null) break missingId;
            // The root is cast, not looked up, so view itself must be a CoordinatorLayout. Any
            // other root class throws ClassCastException here, after all nineteen children were
            // found.
            return new ArticleBinding((CoordinatorLayout) view, infoLayout, infoPlaceholder, titleText, shareButton, saveButton, commentButton, sourceText, relatedList, footerLayout, listenLayout, scrollView, timeText, followButton, commentsList, tagLayout, bodyText, skeletonView, columnText, toolbar);
        }
        // Reached only through a break. getResourceName turns the numeric id in n into its
        // resource name for the message, and throws Resources.NotFoundException if the id is
        // unknown to view's resources.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(n));
    }
}
