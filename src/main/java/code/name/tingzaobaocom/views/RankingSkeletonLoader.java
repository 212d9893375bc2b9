/*
 * Shows a vertical column of placeholder rows inflated from a skeleton layout and runs a shimmer
 * animation on them while the view is attached and visible. The constructor builds the rows once.
 * Attaching, or becoming visible, starts one shared animation on every row, and detaching or any
 * non-visible state clears it. Because these callbacks walk skeletonViews, the list must hold
 * exactly the rows that were added as children.
 */
package code.name.tingzaobaocom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;

import checks.NullChecks;

import code.name.tingzaobaocom.R;

public final class RankingSkeletonLoader extends LinearLayout {
    /**
     * Fixed at 1, so the loader always holds a single row.
     */
    public final int count = 1;
    public final ArrayList skeletonViews = new ArrayList();

    public RankingSkeletonLoader(Context context, AttributeSet attributeSet) {
        NullChecks.checkNotNullParameter("context", context);
        super(context, attributeSet, 0);
        setOrientation(VERTICAL);
        // Clearing the children and the list first keeps the two matched one to one.
        removeAllViews();
        this.skeletonViews.clear();
        LayoutInflater from = LayoutInflater.from(getContext());
        for (int i = 0; i < this.count; i++) {
            View inflate = from.inflate(R.layout.item_book_ranking_skeleton, this, false);
            NullChecks.checkNotNull(inflate);
            this.skeletonViews.add(inflate);
            addView(inflate);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // All rows share one Animation instance so they shimmer in step; a fresh one is loaded on
        // each attach.
        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.skeleton_shimmer);
        Iterator it = this.skeletonViews.iterator();
        while (it.hasNext()) {
            View view = (View) it.next();
            view.startAnimation(loadAnimation);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Clearing on detach stops the shimmer once the view leaves the window.
        super.onDetachedFromWindow();
        Iterator it = this.skeletonViews.iterator();
        while (it.hasNext()) {
            ((View) it.next()).clearAnimation();
        }
    }

    @Override
    public final void onVisibilityChanged(
            View changedView,
            int visibility) {
        NullChecks.checkNotNullParameter("changedView", changedView);
        super.onVisibilityChanged(changedView, visibility);
        ArrayList arrayList = this.skeletonViews;
        // INVISIBLE and GONE both clear the animation on every row.
        if (visibility == VISIBLE) {
            Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.skeleton_shimmer);
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((View) it.next()).startAnimation(loadAnimation);
            }
            return;
        }
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            ((View) it2.next()).clearAnimation();
        }
    }
}
