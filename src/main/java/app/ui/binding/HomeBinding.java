/*
 * Holds the root and five child views of one of several layouts that share this binding, with
 * variant recording which layout it is. bind finds five required children of an already inflated
 * view by id and returns a variant 6 binding. The two typed constructors fix variants 3 and 0, and
 * the general constructor takes any variant. getRoot uses variant to decide both which field holds
 * the outer view and which layout class it is cast to.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import code.name.tingzaobaocom.R;
import code.name.tingzaobaocom.views.BaselineGridTextView;
import code.name.tingzaobaocom.views.HomeImageLayout;
import code.name.tingzaobaocom.views.PermissionItem;
import code.name.tingzaobaocom.views.TopAppBarLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeBinding implements ViewBinding {
	// Selects which of the layouts sharing this binding is wrapped
	public final int variant;
	public final ViewGroup root;
	/**
	 * Typed Object so the general constructor can accept any value. In variant 3 it holds the
	 * outer CoordinatorLayout that getRoot returns.
	 */
	public final Object container;
	public final View topBar;
	public final View scrollView;
	/**
	 * Typed Object because variant 3 stores a nested PagerItemBinding here instead of a view.
	 */
	public final Object titleText;
	public final View actionButton;

	public HomeBinding(ViewGroup constraintLayout,
				Object frameLayout,
				View recyclerView,
				View materialTextView,
				View materialTextView2,
				View materialButton,
				int variant) {
		this.variant = variant;
		this.root = constraintLayout;
		this.container = frameLayout;
		this.topBar = recyclerView;
		this.scrollView = materialTextView;
		this.titleText = materialTextView2;
		this.actionButton = materialButton;
	}

	/**
	 * In variant 3 the outermost view is container, while root holds an inner ConstraintLayout,
	 * and getRoot depends on that split.
	 */
	public HomeBinding(CoordinatorLayout container,
				TopAppBarLayout topBar,
				NestedScrollView scrollView,
				ConstraintLayout root,
				PagerItemBinding titleText,
				HomeImageLayout actionButton) {
		this.variant = 3;
		this.container = container;
		this.topBar = topBar;
		this.scrollView = scrollView;
		this.root = root;
		this.titleText = titleText;
		this.actionButton = actionButton;
	}

	public HomeBinding(ConstraintLayout root,
				PermissionItem container,
				BaselineGridTextView titleText,
				PermissionItem topBar,
				MaterialButton actionButton,
				PermissionItem scrollView) {
		this.variant = 0;
		this.root = root;
		this.container = container;
		this.titleText = titleText;
		this.topBar = topBar;
		this.actionButton = actionButton;
		this.scrollView = scrollView;
	}

	/**
	 * Before each lookup i is set to the id being searched, so the exception names the first child
	 * not found. For example, if historyButton and playButton exist but favoritesButton does not,
	 * the message carries favoritesButton's resource name. view must be a ConstraintLayout, or the
	 * cast at construction throws ClassCastException.
	 */
	public static HomeBinding bind(View view) {
		int i = R.id.historyButton;
		AppCompatImageButton historyButton = ViewBindings.findChildViewById(view, R.id.historyButton);
		if (historyButton != null) {
			i = R.id.playButton;
			FloatingActionButton playButton = ViewBindings.findChildViewById(view, R.id.playButton);
			if (playButton != null) {
				i = R.id.favoritesButton;
				AppCompatImageButton favoritesButton = ViewBindings.findChildViewById(view, R.id.favoritesButton);
				if (favoritesButton != null) {
					i = R.id.recentButton;
					AppCompatImageButton recentButton = ViewBindings.findChildViewById(view, R.id.recentButton);
					if (recentButton != null) {
						i = R.id.settingsButton;
						AppCompatImageButton settingsButton = ViewBindings.findChildViewById(view, R.id.settingsButton);
						if (settingsButton != null) {
							// The five children go into container, topBar, scrollView, titleText
							// and actionButton in lookup order. Variant 6 sends getRoot to its
							// default ConstraintLayout cast.
							return new HomeBinding((ConstraintLayout) view,
									historyButton,
									playButton,
									favoritesButton,
									recentButton,
									settingsButton,
									6);
						}
					}
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: "
				.concat(view.getResources().getResourceName(i)));
	}

	@Override
	public View getRoot() {
		// Variant 3 is the only case that returns container instead of root. Values outside 0–5,
		// including the 6 that bind uses, take the ConstraintLayout cast.
		switch (variant) {
			case 0:
				return (ConstraintLayout) root;
			case 1:
				return (LinearLayout) root;
			case 2:
				return (CoordinatorLayout) root;
			case 3:
				return (CoordinatorLayout) container;
			case 4:
				return (CoordinatorLayout) root;
			case 5:
				return (CoordinatorLayout) root;
			default:
				return (ConstraintLayout) root;
		}
	}
}
