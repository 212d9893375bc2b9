/*
 * App bar that creates a MaterialToolbar in its constructor and inserts it first at full width,
 * ahead of any children inflated from layout. getToolbar and setTitle give access to it.
 */
package code.name.tingzaobaocom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/** App bar that makes and holds its own toolbar. */
public final class TopAppBarLayout extends AppBarLayout {
    private final MaterialToolbar toolbar;

    public TopAppBarLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        toolbar = new MaterialToolbar(getContext());
        addView(toolbar, 0, new AppBarLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public MaterialToolbar getToolbar() {
        return toolbar;
    }

    /**
     * Sets the toolbar's title, which is the one shown.
     */
    public void setTitle(CharSequence title) {
        toolbar.setTitle(title);
    }
}
