/*
 * Empty view whose height is the top status-bar inset, updated whenever window insets arrive, and
 * whose width is measured like a plain view's.
 */
package code.name.tingzaobaocom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/** Blank strip as tall as the status bar, so content below it starts under the bar. */
public final class StatusBarView extends View {
    private int statusBarHeight;

    public StatusBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        ViewCompat.setOnApplyWindowInsetsListener(this, (view, insets) -> {
            int top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            // Lays out again only when the inset changes. The height stays 0 until the first
            // insets arrive.
            if (top != statusBarHeight) {
                statusBarHeight = top;
                requestLayout();
            }
            return insets;
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height ignores heightMeasureSpec, so the parent's constraints never change it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), statusBarHeight);
    }
}
