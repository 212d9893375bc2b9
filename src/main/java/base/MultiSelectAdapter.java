package base;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter whose items can be selected. A long press starts selection mode, which shows the
 * menu menuRes in an action mode; a menu item hands the selected items to onMenuAction.
 */
public abstract class MultiSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ActionMode.Callback {
    private final int menuRes;
    private ActionMode actionMode;
    public final List<Object> checked = new ArrayList<>();

    public MultiSelectAdapter(FragmentActivity activity, int menuRes) {
        this.menuRes = menuRes;
    }

    public abstract FragmentActivity getActivity();

    public abstract Object getItem(int position);

    public abstract void onMenuAction(MenuItem menuItem, ArrayList selectedItems);

    public boolean isInSelectionMode() {
        return !checked.isEmpty();
    }

    /** Selects or deselects the item at position; the first selection starts the action mode. */
    public boolean toggleSelection(int position) {
        Object item = getItem(position);
        if (!checked.remove(item)) {
            checked.add(item);
        }
        notifyItemChanged(position);
        if (checked.isEmpty()) {
            if (actionMode != null) {
                actionMode.finish();
            }
        } else {
            if (actionMode == null) {
                actionMode = getActivity().startActionMode(this);
            }
            if (actionMode != null) {
                actionMode.setTitle(String.valueOf(checked.size()));
            }
        }
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(menuRes, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        onMenuAction(item, new ArrayList<>(checked));
        mode.finish();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionMode = null;
        checked.clear();
        notifyDataSetChanged();
    }
}
