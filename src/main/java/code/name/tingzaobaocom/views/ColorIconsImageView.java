/*
 * Image view whose setIconBackgroundColor puts a filled oval of the given colour behind its icon.
 */
package code.name.tingzaobaocom.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Icon drawn on a round background of a chosen colour. */
public final class ColorIconsImageView extends AppCompatImageView {
    public ColorIconsImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setIconBackgroundColor(int color) {
        // Each call builds a new drawable, so recolouring one view does not touch the background
        // of another.
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(color);
        setBackground(background);
    }
}
