package ui.navigation;

import android.view.Menu;
import android.view.MenuItem;

import androidx.navigation.e_2;
import androidx.navigation.g_2;

import com.google.android.material.navigation.d_2;

import java.lang.ref.WeakReference;

import code.name.tingzaobaocom.util.NavigationUtils;

import navhost.DestinationListener;
import navhost.NavigationController;
import navhost.OverlayDestination;

/**
 * Holds the navigation view only weakly, so this listener never keeps it alive. Once the view is
 * collected, the next destination change removes the listener.
 */
public final class NavigationMenuListener implements DestinationListener {
    public final WeakReference navigationView;
    public final NavigationController navController;

    public NavigationMenuListener(WeakReference weakReference, NavigationController navController) {
        this.navigationView = weakReference;
        this.navController = navController;
    }

    @Override // navhost.DestinationListener
    public final void onDestinationChanged(e_2 controller, g_2 destination) {
        d_2 view = (d_2) this.navigationView.get();
        if (view == null) {
            // The view is gone, so this listener unregisters itself
            this.navController.destinationListeners.remove(this);
        } else if (!(destination instanceof OverlayDestination)) {
            // Overlay destinations leave the menu selection as it is. Every item whose id matches
            // is checked, and none is unchecked here.
            Menu menu = view.getMenu();
            int size = menu.size();
            for (int i = 0; i < size; i++) {
                MenuItem item = menu.getItem(i);
                if (NavigationUtils.matchesDestination(destination, item.getItemId())) {
                    item.setChecked(true);
                }
            }
        }
    }
}
