package theme;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;

/** Toolbar colouring: icons and text follow the background so they stay readable on it. */
public final class ToolbarTint {
    private ToolbarTint() {
    }

    /** Black on light backgrounds, white on dark ones. */
    private static int contentColor(int background) {
        return ColorUtils.calculateLuminance(background) > 0.5 ? 0xDE000000 : 0xFFFFFFFF;
    }

    private static void tint(Drawable drawable, int color) {
        if (drawable != null) {
            drawable.mutate().setTint(color);
        }
    }

    /** Tints the menu's item icons and the toolbar's overflow icon for the given background colour. */
    public static void tintMenuIcons(Context context, Toolbar toolbar, Menu menu, int backgroundColor) {
        int color = contentColor(backgroundColor);
        for (int i = 0; i < menu.size(); i++) {
            tint(menu.getItem(i).getIcon(), color);
        }
        tint(toolbar.getOverflowIcon(), color);
    }

    /** Colours the toolbar: background, title, subtitle, navigation, menu and overflow icons. */
    public static void colorizeToolbar(Toolbar toolbar, int color, Activity activity) {
        int content = contentColor(color);
        toolbar.setBackgroundColor(color);
        toolbar.setTitleTextColor(content);
        toolbar.setSubtitleTextColor(content);
        tint(toolbar.getNavigationIcon(), content);
        tintMenuIcons(activity, toolbar, toolbar.getMenu(), color);
    }
}
