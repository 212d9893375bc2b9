/*
 * Colours a MaterialButton: its background takes the theme's accent colour, and its text and icon
 * become black or white, whichever reads on that accent.
 */
package theme;

import android.content.res.ColorStateList;
import android.graphics.Color;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;

/** Colours a button with the theme's accent, its text and icon readable on it. */
public final class ButtonStyler {
    private ButtonStyler() {
    }

    public static void apply(MaterialButton button) {
        int accent = MaterialColors.getColor(button, androidx.appcompat.R.attr.colorAccent);
        // Black on a light accent, white on a dark one; the same state list serves both the text
        // and the icon.
        ColorStateList onAccent = ColorStateList.valueOf(MaterialColors.isColorLight(accent) ? Color.BLACK : Color.WHITE);
        button.setBackgroundTintList(ColorStateList.valueOf(accent));
        button.setTextColor(onAccent);
        button.setIconTint(onAccent);
    }
}
