/*
 * RecyclerView that adds the bottom system-bar inset to the bottom padding given in layout,
 * recomputed each time insets arrive.
 */
package code.name.tingzaobaocom.views.insets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

/** List whose last rows scroll clear of the navigation bar: the bar's height is added below. */
public final class InsetsRecyclerView extends RecyclerView {
    public InsetsRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The original padding is saved once so repeated insets add to it instead of piling up.
        // With 8 px of padding and a 48 px bar, the result is 56 every time.
        int bottom = getPaddingBottom();
        // Rows draw into the padding while scrolling, so only the end of the list stops above the
        // bar.
        setClipToPadding(false);
        ViewCompat.setOnApplyWindowInsetsListener(this, (view, insets) -> {
            int bar = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom + bar);
            return insets;
        });
    }
}
