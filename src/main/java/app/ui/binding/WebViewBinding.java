/*
 * Holds a coordinator-rooted screen with a toolbar and a WebView. variant is stored from the
 * constructor but getRoot ignores it, because every variant uses the same CoordinatorLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

public final class WebViewBinding implements ViewBinding {
	// Selects which of the layouts sharing this binding is wrapped
	public final int variant;
	public final CoordinatorLayout root;
	public final MaterialToolbar toolbar;
	public final WebView webView;

	public WebViewBinding(CoordinatorLayout root,
				MaterialToolbar toolbar,
				WebView webView,
				int variant) {
		this.variant = variant;
		this.root = root;
		this.toolbar = toolbar;
		this.webView = webView;
	}

	@Override
	public View getRoot() {
		return root;
	}
}
