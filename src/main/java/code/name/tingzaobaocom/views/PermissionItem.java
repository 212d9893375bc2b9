/*
 * Inflates a permission step card into this frame and requires six children: an action button, a
 * hero image, a guideline, a step label, a summary and a title. It fills their texts, the button
 * icon and the step tint from XML attributes. After construction, setNumber, setButtonClick and
 * getCheckImage reach the views through the binding's header, content and body fields. Any missing
 * child throws from the constructor, so these methods only run on a fully bound card.
 */
package code.name.tingzaobaocom.views;

import listeners.TaggedClickListener;

import theme.ButtonStyler;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.textview.MaterialTextView;

import checks.NullChecks;

import app.ui.binding.PagerItemBinding;

import callback.ViewCallback;

import code.name.tingzaobaocom.R;


public final class PermissionItem extends FrameLayout {
    public static final int defaultValue;
    public final PagerItemBinding binding;

    static {
        defaultValue = 0;
    }

    public PermissionItem(Context context, AttributeSet attributeSet) {
        NullChecks.checkNotNullParameter("context", context);
        super(context, attributeSet, -1, -1);

        View view = LayoutInflater.from(context).inflate(R.layout.pager_item, this, false);
        addView(view);
        // As each lookup starts, i is set to the id being searched, so a null result makes the
        // exception name the first missing child, such as R.id.step when only the step label is
        // absent.
        int i = R.id.action;
        MaterialButton action = (MaterialButton) ViewBindings.findChildViewById(view, R.id.action);
        if (action != null) {
            i = R.id.hero;
            AppCompatImageView hero = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.hero);
            if (hero != null) {
                i = R.id.bottom_guideline;
                if (((Guideline) ViewBindings.findChildViewById(view, R.id.bottom_guideline)) != null) {
                    i = R.id.step;
                    MaterialTextView step = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.step);
                    if (step != null) {
                        i = R.id.summary;
                        BaselineGridTextView summary = (BaselineGridTextView) ViewBindings.findChildViewById(view,
                                R.id.summary);
                        if (summary != null) {
                            i = R.id.title;
                            MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.title);
                            if (title != null) {
                                this.binding = new PagerItemBinding(
                                        (ConstraintLayout) view, action, hero, step, summary, title);
                                TypedArray obtainStyledAttributes =
                                        context.obtainStyledAttributes(attributeSet, R.styleable.PermissionItem, 0, 0);

                                // Missing text attributes give null and leave the matching view
                                // empty; nothing in this view is hidden.
                                title.setText(obtainStyledAttributes.getText(R.styleable.PermissionItem_permissionTitle));
                                summary.setText(obtainStyledAttributes.getText(R.styleable.PermissionItem_permissionSummary));
                                step.setText(obtainStyledAttributes.getText(R.styleable.PermissionItem_permissionStep));

                                action.setText(obtainStyledAttributes.getText(R.styleable.PermissionItem_permissionActionText));
                                // Without a permissionIcon attribute, the button falls back to
                                // R.drawable.ic_arrow_forward.
                                action.setIconResource(
                                        obtainStyledAttributes.getResourceId(R.styleable.PermissionItem_permissionIcon, R.drawable.ic_arrow_forward));
                                // 0.22f * 255 is 56.1, which is truncated to 56; the clamp keeps
                                // any factor inside the 0 to 255 byte range.
                                int alpha = (int) (0.22f * 255);
                                if (alpha < 0) {
                                    alpha = 0;
                                } else if (alpha > 255) {
                                    alpha = 255;
                                }
                                // Keeps the accent colour's RGB bits and replaces its alpha byte
                                // with 56. With the fallback 0xFF2196F3, used when colorAccent
                                // does not resolve, the tint becomes 0x382196F3.
                                int tintColor = (0x00FFFFFF & MaterialColors.getColor(context, androidx.appcompat.R.attr.colorAccent, 0xFF2196F3)) + (alpha << 24);
                                // The step label's background takes this translucent accent for
                                // every state.
                                step.setBackgroundTintList(ColorStateList.valueOf(tintColor));
                                // Layout editor previews skip ButtonStyler, so the button is only
                                // styled in running code.
                                if (!isInEditMode()) {
                                    ButtonStyler.apply(action);
                                }
                                obtainStyledAttributes.recycle();
                                return;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the binding's body view cast to an image view; the null check throws if the binding
     * holds null there.
     */
    public final AppCompatImageView getCheckImage() {
        AppCompatImageView appCompatImageView = (AppCompatImageView) this.binding.bodyView;
        NullChecks.checkNotNullExpressionValue("checkImage", appCompatImageView);
        return appCompatImageView;
    }

    /**
     * Wraps the callback in a TaggedClickListener tagged 5 and sets it on the button in the
     * binding's content field, which replaces any earlier listener.
     */
    public final void setButtonClick(ViewCallback viewCallback) {
        NullChecks.checkNotNullParameter("callBack", viewCallback);
        ((MaterialButton) this.binding.contentView).setOnClickListener(new TaggedClickListener(5, viewCallback));
    }

    /**
     * Replaces the text of the header view in the binding; a null string is rejected first.
     */
    public final void setNumber(String str) {
        NullChecks.checkNotNullParameter("number", str);
        ((MaterialTextView) this.binding.headerView).setText(str);
    }
}
