/*
 * Fills a vertical column with itemCount skeleton rows, 12 by default, and shimmers them while the
 * view is attached and visible. populate rebuilds the rows and skeletonViews together. The attach
 * and visibility callbacks start or clear one shared animation on whatever rows the list holds,
 * and setItemCount rebuilds only when the count changes.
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

public final class RecyclerViewSkeletonLoader extends LinearLayout {
    /**
     * Number of rows that populate builds; zero or a negative value skips the loop and leaves the
     * column empty.
     */
    public int itemCount;
    public final ArrayList skeletonViews;

    public RecyclerViewSkeletonLoader(Context context, AttributeSet attributeSet) {
        NullChecks.checkNotNullParameter("context", context);
        super(context, attributeSet, 0);
        this.skeletonViews = new ArrayList();
        // Must be set before populate, which reads it; an int field starts at 0, so without this
        // the loop would build no rows.
        this.itemCount = 12;
        setOrientation(VERTICAL);
        populate();
    }

    /**
     * Removes every child and empties the list, then inflates itemCount new rows and adds each one
     * to both, so the list and the children keep the same order and size. Rows built here start
     * with no animation.
     */
    public final void populate() {
        removeAllViews();
        ArrayList arrayList = this.skeletonViews;
        arrayList.clear();
        LayoutInflater from = LayoutInflater.from(getContext());
        for (int i = 0; i < this.itemCount; i++) {
            View inflate = from.inflate(R.layout.item_book_skeleton, this, false);
            NullChecks.checkNotNull(inflate);
            arrayList.add(inflate);
            addView(inflate);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // All rows share this Animation so their shimmer stays in step.
        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.skeleton_shimmer);
        Iterator it = this.skeletonViews.iterator();
        while (it.hasNext()) {
            View view = (View) it.next();
            view.startAnimation(loadAnimation);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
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
        // Any other visibility clears the animation on every row.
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

    public final void setItemCount(int i) {
        // An equal count returns without rebuilding: changing 12 to 20 rebuilds 20 rows, while 12
        // to 12 does nothing.
        if (i != this.itemCount) {
            this.itemCount = i;
            populate();
            // Rows made while the view shows start their animation at once.
            if (isAttachedToWindow() && getVisibility() == VISIBLE) onVisibilityChanged(this, VISIBLE);
        }
    }
}
