/*
 * Wraps the root view and two child views of one layout, with variant recording which of the
 * layouts sharing this binding it came from. The first constructor takes variant from the caller.
 * The second fixes variant at 5 and stores nested bindings in place of views. getRoot reads
 * variant to pick the cast it applies to root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class CardBinding implements ViewBinding {
	// Selects which of the layouts sharing this binding is wrapped
	public final int variant;
	public final View root;
	public final Object appBar;
	public final Object card;

	public CardBinding(View root,
				View appBar,
				View card,
				int variant) {
		this.variant = variant;
		this.root = root;
		this.appBar = appBar;
		this.card = card;
	}

	public CardBinding(View view,
				ContentSectionBinding contentSection,
				ExtraSectionBinding extraSection,
				CardBinding nestedCard) {
		this.variant = 5;
		this.root = view;
		// appBar and card are typed Object so this constructor can store a content section binding
		// and a nested CardBinding in them instead of views.
		this.appBar = contentSection;
		this.card = nestedCard;
	}

	@Override
	public View getRoot() {
		// The cast must match root's runtime class or it throws ClassCastException. Variants 5 and
		// 6 return root uncast, and values outside 0–9 take the ConstraintLayout cast.
		switch (variant) {
			case 0:
				return (CoordinatorLayout) root;
			case 1:
				return (RelativeLayout) root;
			case 2:
				return (MaterialCardView) root;
			case 3:
				return (CollapsingToolbarLayout) root;
			case 4:
				return (LinearLayout) root;
			case 5:
				return root;
			case 6:
				return root;
			case 7:
				return (LinearLayout) root;
			case 8:
				return (MaterialCardView) root;
			case 9:
				return (LinearLayout) root;
			default:
				return (ConstraintLayout) root;
		}
	}
}
