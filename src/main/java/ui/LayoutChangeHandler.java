package ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * Reacts to a view's layout changes. Kind 0 keeps a square view square: when the parent lays it
 * out with a height other than its width, its height is set to the width and laid out again.
 */
public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    private final int kind;
    private final View view;

    public LayoutChangeHandler(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = right - left;
        if (kind == 0 && width > 0 && bottom - top != width) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.height = width;
                view.post(view::requestLayout);
            }
        }
    }
}
