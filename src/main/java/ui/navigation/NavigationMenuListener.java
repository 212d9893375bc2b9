/*
 * Keeps a NavigationBarView's checked menu items in step with the NavController's current
 * destination. The bar is held only through a weak reference, so the listener does not keep the
 * view alive. Once the view has been collected, the listener removes itself from the controller on
 * the next destination change.
 */
package ui.navigation;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.navigation.FloatingWindow;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.android.material.navigation.NavigationBarView;

import java.lang.ref.WeakReference;

import code.name.tingzaobaocom.util.NavigationUtils;

public final class NavigationMenuListener implements NavController.OnDestinationChangedListener {
    public final WeakReference navigationView;
    public final NavController navController;

    public NavigationMenuListener(WeakReference navigationView, NavController navController) {
        this.navigationView = navigationView;
        this.navController = navController;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        NavigationBarView view = (NavigationBarView) this.navigationView.get();
        if (view == null) {
            // The view is gone, so this listener unregisters itself
            this.navController.removeOnDestinationChangedListener(this);
        } else if (!(destination instanceof FloatingWindow)) {
            Menu menu = view.getMenu();
            int size = menu.size();
            for (int i = 0; i < size; i++) {
                MenuItem item = menu.getItem(i);
                // Each item whose id matches the destination is checked, and this loop never
                // unchecks any item.
                if (NavigationUtils.matchesDestination(destination, item.getItemId())) {
                    item.setChecked(true);
                }
            }
        }
    }
}
