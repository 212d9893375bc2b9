package code.name.tingzaobaocom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import code.name.tingzaobaocom.R;

/**
 * Grey placeholder lines shown while an article loads; startLoading() makes them shimmer.
 */
public final class SkeletonLoadingView extends LinearLayout {

    public SkeletonLoadingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        // Six lines; the last one is shorter, like the end of a paragraph.
        for (int i = 0; i < 6; i++) {
            View line = new View(context);
            LayoutParams params = new LayoutParams(i == 5 ? (int) (160 * density) : LayoutParams.MATCH_PARENT,
                    (int) (14 * density));
            params.bottomMargin = (int) (10 * density);
            line.setLayoutParams(params);
            line.setBackgroundResource(R.color.article_skeleton);
            addView(line);
        }
    }

    public void startLoading() {
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.skeleton_shimmer));
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // A view with an animation attached is drawn even when hidden, so the shimmer stops with it.
        if (visibility != VISIBLE) {
            clearAnimation();
        }
    }
}
