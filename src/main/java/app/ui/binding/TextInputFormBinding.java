/*
 * Holds references to a coordinator-rooted form screen with an app bar and toolbar, an image, a
 * plain divider view and four text inputs. Each input is a TextInputLayout paired with its
 * TextInputEditText. Unlike the other bindings it covers a single layout, so it keeps no variant
 * and getRoot returns root as is.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class TextInputFormBinding implements ViewBinding {
	public final CoordinatorLayout root;
	public final TextInputLayout emailLayout;
	public final TextInputEditText emailInput;
	public final TextInputEditText passwordInput;
	public final TextInputLayout passwordLayout;
	public final AppBarLayout appBar;
	public final AppCompatImageView avatarImage;
	public final TextInputLayout phoneLayout;
	public final TextInputEditText phoneInput;
	public final View divider;
	public final MaterialToolbar toolbar;
	public final TextInputLayout confirmLayout;
	public final TextInputEditText confirmInput;

	/**
	 * Parameters map to fields strictly by position, and the pairs are not ordered alike. Email,
	 * phone and confirm pass the layout before the input, while password passes its input before
	 * its layout, so check this list before changing a call.
	 */
	public TextInputFormBinding(CoordinatorLayout rootView,
				TextInputLayout editTextLayout,
				TextInputEditText editTextInput,
				TextInputEditText editText2,
				TextInputLayout editTextLayout2,
				AppBarLayout appBarLayout,
				AppCompatImageView imageView,
				TextInputLayout editTextLayout3,
				TextInputEditText editTextInput2,
				View view,
				MaterialToolbar materialToolbar,
				TextInputLayout editTextLayout4,
				TextInputEditText editText3) {
		this.root = rootView;
		this.emailLayout = editTextLayout;
		this.emailInput = editTextInput;
		this.passwordInput = editText2;
		this.passwordLayout = editTextLayout2;
		this.appBar = appBarLayout;
		this.avatarImage = imageView;
		this.phoneLayout = editTextLayout3;
		this.phoneInput = editTextInput2;
		this.divider = view;
		this.toolbar = materialToolbar;
		this.confirmLayout = editTextLayout4;
		this.confirmInput = editText3;
	}

	@Override
	public View getRoot() {
		return root;
	}
}
