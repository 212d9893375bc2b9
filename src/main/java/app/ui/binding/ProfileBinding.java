/*
 * Covers three profile layouts with one set of fields, recorded by variant. Variant 2 is a
 * ConstraintLayout of image buttons, a card, a slider and text views. Variant 1 is a
 * CoordinatorLayout that also takes a fragment container, an ItemBinding and a CardItemBinding.
 * Variant 0 is an InsetsConstraintLayout of text views, buttons and two RecyclerViews. Each
 * constructor sets its own variant and getRoot casts root back by that number; nothing here finds
 * views by id, so callers build the binding from views they already hold.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import code.name.tingzaobaocom.views.insets.InsetsConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

public final class ProfileBinding implements ViewBinding
{
    // Selects which layout this binding holds, and so the root's type
    public final int variant;
    public final ViewGroup root;
    /**
     * Typed Object because variant 1 puts an ItemBinding here and a CardItemBinding in
     * messageButton. In variants 0 and 2 both hold views, so a caller must check variant before
     * casting.
     */
    public final Object statusText;
    /**
     * These are typed View so each constructor can store its own widget class. For example,
     * postList holds an AppCompatImageButton in variant 2 but a RecyclerView in variants 1 and 0.
     */
    public final View locationText;
    public final View linksText;
    public final View postList;
    public final View commentList;
    public final View followButton;
    public final Object messageButton;
    /**
     * nameText alone keeps the MaterialTextView type, since all three constructors pass that class
     * for it.
     */
    public final MaterialTextView nameText;
    public final View followersText;
    public final View followingText;
    public final View postsText;
    public final View bioText;


    public ProfileBinding(final ConstraintLayout root, final AppCompatImageButton statusText, final ImageButton locationText, final MaterialCardView linksText, final AppCompatImageButton postList, final Slider commentList, final ImageButton followButton, final ImageButton messageButton, final MaterialTextView nameText, final MaterialTextView followersText, final MaterialTextView followingText, final MaterialTextView postsText, final MaterialTextView bioText) {
        this.variant = 2;
        this.root = root;
        this.statusText = statusText;
        this.locationText = locationText;
        this.linksText = linksText;
        this.postList = postList;
        this.commentList = commentList;
        this.followButton = followButton;
        this.messageButton = messageButton;
        this.nameText = nameText;
        this.followersText = followersText;
        this.followingText = followingText;
        this.postsText = postsText;
        this.bioText = bioText;
    }

    /**
     * Sets variant 1. bioText accepts any View, the only parameter of the three constructors typed
     * that broadly, so nothing narrows what it holds.
     */
    public ProfileBinding(final CoordinatorLayout root, final ConstraintLayout followersText, final LinearLayout followingText, final FragmentContainerView postsText, final View bioText, final MaterialTextView nameText, final ItemBinding statusText, final ConstraintLayout locationText, final AppCompatImageView linksText, final RecyclerView postList, final AppCompatImageButton commentList, final AppCompatImageButton followButton, final CardItemBinding messageButton) {
        this.variant = 1;
        this.root = root;
        this.followersText = followersText;
        this.followingText = followingText;
        this.postsText = postsText;
        this.bioText = bioText;
        this.nameText = nameText;
        this.statusText = statusText;
        this.locationText = locationText;
        this.linksText = linksText;
        this.postList = postList;
        this.commentList = commentList;
        this.followButton = followButton;
        this.messageButton = messageButton;
    }

    public ProfileBinding(final InsetsConstraintLayout root, final MaterialTextView nameText, final MaterialTextView followersText, final MaterialTextView followingText, final MaterialTextView postsText, final RecyclerView postList, final MaterialTextView bioText, final MaterialButton followButton, final RecyclerView commentList, final MaterialTextView statusText, final MaterialTextView locationText, final MaterialButton messageButton, final MaterialTextView linksText) {
        this.variant = 0;
        this.root = root;
        this.nameText = nameText;
        this.followersText = followersText;
        this.followingText = followingText;
        this.postsText = postsText;
        this.postList = postList;
        this.bioText = bioText;
        this.followButton = followButton;
        this.commentList = commentList;
        this.statusText = statusText;
        this.locationText = locationText;
        this.messageButton = messageButton;
        this.linksText = linksText;
    }

    @Override
    public final View getRoot() {
        // 0 casts to InsetsConstraintLayout, 1 to CoordinatorLayout, and 2 or any other value to
        // ConstraintLayout. A root whose class disagrees with its variant throws
        // ClassCastException.
        switch (this.variant) {
            default: {
                return (ConstraintLayout)this.root;
            }
            case 1: {
                return (CoordinatorLayout)this.root;
            }
            case 0: {
                return (InsetsConstraintLayout)this.root;
            }
        }
    }
}
