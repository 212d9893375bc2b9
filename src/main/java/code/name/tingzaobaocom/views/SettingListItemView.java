package code.name.tingzaobaocom.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import checks.NullChecks;

import code.name.tingzaobaocom.R;


/**
 * Settings row from setting_list_item. The icon, text and title views are all required, and the
 * constructor throws naming the first missing one.
 */
public final class SettingListItemView extends FrameLayout {
    public SettingListItemView(Context context, AttributeSet attributeSet) {
        NullChecks.checkNotNullParameter("context", context);
        super(context, attributeSet, -1, -1);

        View view = LayoutInflater.from(context).inflate(R.layout.setting_list_item, this, false);
        addView(view);
        int i = R.id.icon;
        ColorIconsImageView icon = (ColorIconsImageView) ViewBindings.findChildViewById(view, R.id.icon);
        if (icon != null) {
            i = R.id.text;
            MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.text);
            if (title != null) {
                i = R.id.title;
                MaterialTextView summary = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.title);
                if (summary != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    TypedArray obtainStyledAttributes =
                            context.obtainStyledAttributes(attributeSet, R.styleable.SettingListItemView, 0, 0);
                    // Without attribute 0, the icon keeps whatever drawable the layout gave it.
                    if (obtainStyledAttributes.hasValue(0)) {
                        icon.setImageDrawable(obtainStyledAttributes.getDrawable(0));
                    }
                    // The default -1 is 0xFFFFFFFF, opaque white, used when no background colour
                    // attribute is set.
                    icon.setIconBackgroundColor(obtainStyledAttributes.getColor(1, -1));
                    // Attribute 3 goes to the view with id title, and attribute 2 to the view with
                    // id text.
                    summary.setText(
                            obtainStyledAttributes.getText(3));
                    title.setText(
                            obtainStyledAttributes.getText(2));
                    obtainStyledAttributes.recycle();
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
