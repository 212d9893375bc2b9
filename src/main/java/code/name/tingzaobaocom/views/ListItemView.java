/*
 * Inflates a card row layout into this frame, checks that its guideline, icon, summary and title
 * children exist, and fills them from the view's XML attributes. The constructor finds every child
 * before it reads any styled attribute, so a layout that lacks a child fails before attributes are
 * touched. The icon and summary are hidden when their attributes are absent, and setSummary later
 * reveals the summary again with text supplied at runtime.
 */
package code.name.tingzaobaocom.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textview.MaterialTextView;

import checks.NullChecks;

import app.ui.binding.CardItemBinding;

import code.name.tingzaobaocom.R;
import code.name.tingzaobaocom.extensions.ViewExtensions;


public final class ListItemView extends FrameLayout {
    /**
     * Built once in the constructor from the inflated root and the icon, summary and title views;
     * setSummary reads its text view back through this binding.
     */
    public final CardItemBinding binding;

    public ListItemView(Context context, AttributeSet attributeSet) {
        NullChecks.checkNotNullParameter("context", context);
        super(context, attributeSet, -1);

        // attachToRoot is false, so the inflated root itself is returned and added by the next
        // line; the lookups below search inside that root.
        View view = LayoutInflater.from(context).inflate(R.layout.card_item, this, false);
        addView(view);
        // i always holds the id being looked up, so when a lookup returns null the exception names
        // that child; a missing summary, for example, leaves i at android.R.id.summary.
        int i = R.id.bottom_guideline;
        if (((Guideline) ViewBindings.findChildViewById(view, R.id.bottom_guideline)) != null) {
            i = android.R.id.icon;
            AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(view, android.R.id.icon);
            if (icon != null) {
                i = android.R.id.summary;
                BaselineGridTextView summary = (BaselineGridTextView) ViewBindings.findChildViewById(view,
                        android.R.id.summary);
                if (summary != null) {
                    i = android.R.id.title;
                    MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(view, android.R.id.title);
                    if (title != null) {
                        this.binding = new CardItemBinding((ConstraintLayout) view, icon, summary, title);

                        // The array must be recycled before returning.
                        TypedArray obtainStyledAttributes =
                                context.obtainStyledAttributes(attributeSet, R.styleable.ListItemView, 0, 0);

                        if (obtainStyledAttributes.hasValue(R.styleable.ListItemView_listItemIcon)) {
                           icon.setImageDrawable(obtainStyledAttributes.getDrawable(R.styleable.ListItemView_listItemIcon));
                        } else {
                            ViewExtensions.hide(icon);
                        }
                        // A missing title attribute gives null text, so the title is left blank
                        // rather than hidden.
                        title.setText(obtainStyledAttributes.getText(R.styleable.ListItemView_listItemTitle));
                        if (obtainStyledAttributes.hasValue(R.styleable.ListItemView_listItemSummary)) {
                           summary.setText(obtainStyledAttributes.getText(R.styleable.ListItemView_listItemSummary));
                        } else {
                            ViewExtensions.hide(summary);
                        }

                        obtainStyledAttributes.recycle();
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Shows the view from the binding's content field again, because the constructor hides it when
     * no summary attribute is set, then replaces its text; a null string is rejected before
     * anything changes.
     */
    public final void setSummary(String str) {
        NullChecks.checkNotNullParameter("appVersion", str);
        CardItemBinding cardItemBinding = this.binding;
        BaselineGridTextView summary = (BaselineGridTextView) cardItemBinding.content;
        NullChecks.checkNotNullExpressionValue("summary", summary);
        ViewExtensions.show(summary);
        ((BaselineGridTextView) cardItemBinding.content).setText(str);
    }
}
