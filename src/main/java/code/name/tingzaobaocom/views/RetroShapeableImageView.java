/*
 * A ShapeableImageView that obtains its styled attributes, registers a LayoutChangeHandler on
 * itself and measures its height with the width spec.
 */
package code.name.tingzaobaocom.views;

import ui.LayoutChangeHandler;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.imageview.ShapeableImageView;

import checks.NullChecks;

import code.name.tingzaobaocom.R;

public final class RetroShapeableImageView extends ShapeableImageView {
    public static final int defaultValue = 0;

    public RetroShapeableImageView(Context context, AttributeSet attributeSet) {
            NullChecks.checkNotNullParameter("context", context);
            super(context, attributeSet, -1);
            TypedArray obtainStyledAttributes =
                    context.obtainStyledAttributes(
                            attributeSet, R.styleable.RetroShapeableImageView, -1, -1);
            addOnLayoutChangeListener(new LayoutChangeHandler(0, this));
            obtainStyledAttributes.recycle();
        }

        @Override
        public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing widthMeasureSpec for both dimensions gives the height the same constraint as
            // the width, so an exact width of 100px is also offered as an exact height of 100px.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
