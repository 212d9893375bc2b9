package code.name.tingzaobaocom.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textview.MaterialTextView;

/**
 * Text view whose line height is rounded up to a whole number of 4dp grid steps, so successive
 * baselines stay on the grid.
 */
public final class BaselineGridTextView extends MaterialTextView {
    public BaselineGridTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        float grid = 4 * getResources().getDisplayMetrics().density;
        float fontHeight = getPaint().getFontMetrics(null);
        float lineHeight = (float) Math.ceil(fontHeight / grid) * grid;
        setLineSpacing(lineHeight - fontHeight, 1f);
    }
}
