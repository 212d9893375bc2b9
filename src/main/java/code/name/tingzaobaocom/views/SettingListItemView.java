/*
 * Inflates a settings row into this frame, requires its icon, text and title children, and fills
 * them from XML attributes: an optional icon drawable, an icon background colour, a title and a
 * secondary text. No field keeps a reference to the children, so the row's content is set only
 * here, during construction. Any missing child throws before attributes are read.
 */
package code.name.tingzaobaocom.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import checks.NullChecks;

import code.name.tingzaobaocom.R;


public final class SettingListItemView extends FrameLayout {
    public SettingListItemView(Context context, AttributeSet attributeSet) {
        NullChecks.checkNotNullParameter("context", context);
        super(context, attributeSet, -1, -1);

        // attachToRoot is false, so the inflated root itself is returned; the next line adds it as
        // the only child.
        View view = LayoutInflater.from(context).inflate(R.layout.setting_list_item, this, false);
        addView(view);
        // i follows each lookup so the exception names the first absent child; if only the title
        // is missing, it names R.id.title.
        int i = R.id.icon;
        ColorIconsImageView icon = (ColorIconsImageView) ViewBindings.findChildViewById(view, R.id.icon);
        if (icon != null) {
            i = R.id.text;
            MaterialTextView text = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.text);
            if (text != null) {
                i = R.id.title;
                MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.title);
                if (title != null) {
                    TypedArray obtainStyledAttributes =
                            context.obtainStyledAttributes(attributeSet, R.styleable.SettingListItemView, 0, 0);
                    // Without an icon attribute, the icon keeps whatever drawable the layout gave it.
                    if (obtainStyledAttributes.hasValue(R.styleable.SettingListItemView_settingListItemIcon)) {
                        icon.setImageDrawable(obtainStyledAttributes.getDrawable(R.styleable.SettingListItemView_settingListItemIcon));
                    }
                    // Opaque white is used when no background colour attribute is set.
                    icon.setIconBackgroundColor(obtainStyledAttributes.getColor(
                            R.styleable.SettingListItemView_settingListItemIconBackground, Color.WHITE));
                    // A missing title or text attribute gives null, which leaves that view without
                    // text rather than hiding it.
                    title.setText(
                            obtainStyledAttributes.getText(R.styleable.SettingListItemView_settingListItemTitle));
                    text.setText(
                            obtainStyledAttributes.getText(R.styleable.SettingListItemView_settingListItemText));
                    obtainStyledAttributes.recycle();
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
