/*
 * Robolectric checks of view bindings and one click listener. Inflating PagerItemBinding into a
 * ViewPager attaches its root and fills its fields. HomeBinding.bind reports the first required
 * view it cannot find. TaggedClickListener kind 1 dismisses its dialog. Views are built in an
 * AppTheme context so the material widgets find their theme attributes.
 */
package app.ui.binding;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import code.name.tingzaobaocom.R;
import listeners.TaggedClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    private final ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void pagerItemInflateAddsItsPageToThePager() {
        ViewPager pager = new ViewPager(context);
        // Passing the pager as parent attaches the page, so the pager then holds just the
        // binding's root.
        PagerItemBinding binding = PagerItemBinding.inflate(LayoutInflater.from(context), pager);
        assertEquals(1, pager.getChildCount());
        assertSame(pager.getChildAt(0), binding.getRoot());
        assertSame(binding.getRoot().findViewById(R.id.titleLabel), binding.headerView);
        assertTrue(binding.bodyView instanceof MaterialTextView);
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        // Only the history and play buttons exist, so bind fails at favoritesButton, the first
        // missing one it looks for.
        ConstraintLayout root = new ConstraintLayout(context);
        AppCompatImageButton history = new AppCompatImageButton(context);
        history.setId(R.id.historyButton);
        FloatingActionButton play = new FloatingActionButton(context);
        play.setId(R.id.playButton);
        root.addView(history);
        root.addView(play);
        try {
            HomeBinding.bind(root);
            fail();
        } catch (NullPointerException e) {
            // The message names the id by its full resource name, package then id type then entry
            // name.
            assertEquals("Missing required view with ID: code.name.tingzaobaocom:id/favoritesButton", e.getMessage());
        }
    }

    @Test
    public void taggedClickListenerKindOneDismissesItsDialog() {
        Dialog dialog = new Dialog(context);
        dialog.show();
        // A null view is passed in, and the dialog is still dismissed.
        new TaggedClickListener(1, dialog).onClick(null);
        assertFalse(dialog.isShowing());
    }
}
