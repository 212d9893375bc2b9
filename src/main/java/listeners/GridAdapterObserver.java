package listeners;

import androidx.recyclerview.widget.RecyclerView;

import code.name.tingzaobaocom.fragments.base.AbsRecyclerViewCustomGridSizeFragment;

/**
 * Keeps a grid fragment's empty state in step with its adapter. kind tells who registered it: 1
 * the base fragment, 2 a fragment that rebuilt its adapter; both check the empty state on every
 * change.
 */
public final class GridAdapterObserver extends RecyclerView.AdapterDataObserver {
    public final AbsRecyclerViewCustomGridSizeFragment<?, ?> fragment;
    public final int kind;

    public GridAdapterObserver(AbsRecyclerViewCustomGridSizeFragment<?, ?> fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged() {
        fragment.checkIsEmpty();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        fragment.checkIsEmpty();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        fragment.checkIsEmpty();
    }
}
