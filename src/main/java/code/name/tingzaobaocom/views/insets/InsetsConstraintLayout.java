package code.name.tingzaobaocom.views.insets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/** Layout that keeps its content clear of the navigation bar by padding its bottom by the bar. */
public final class InsetsConstraintLayout extends ConstraintLayout {
    public InsetsConstraintLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        int bottom = getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(this, (view, insets) -> {
            int bar = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom + bar);
            return insets;
        });
    }
}
