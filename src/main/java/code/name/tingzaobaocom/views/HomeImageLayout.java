package code.name.tingzaobaocom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Frame for the home header image: as tall as it is wide, so the image shows whole. */
public final class HomeImageLayout extends FrameLayout {
    public HomeImageLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
