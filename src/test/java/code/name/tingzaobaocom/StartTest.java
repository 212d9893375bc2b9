/*
 * Robolectric tests of MainActivity just after start. They check the toolbar title and the
 * two-item bottom navigation with the first item checked, and that the check moves when navigating
 * to the rankings destination. They also check how updateBottomBar shows and hides the mini player
 * and the navigation. start() takes the activity through its lifecycle and idles the main looper,
 * so work posted during startup has run before any assertion.
 */
package code.name.tingzaobaocom;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import code.name.tingzaobaocom.activities.MainActivity;
import code.name.tingzaobaocom.model.OnlineArticle;
import code.name.tingzaobaocom.service.MusicService;
import code.name.tingzaobaocom.views.TopAppBarLayout;

import com.google.android.material.navigation.NavigationBarView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import player.PlayerManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startShowsBottomNavigationWithCategoriesChecked() {
        MainActivity activity = start();
        assertEquals("分类", ((TopAppBarLayout) activity.findViewById(R.id.appBarLayout)).getToolbar().getTitle().toString());
        NavigationBarView nav = activity.findViewById(R.id.navigation);
        Menu menu = nav.getMenu();
        assertEquals(View.VISIBLE, nav.getVisibility());
        assertEquals(2, menu.size());
        assertEquals("分类", menu.getItem(0).getTitle().toString());
        assertEquals("排行榜", menu.getItem(1).getTitle().toString());
        // albumsFragment is the destination id behind the first item.
        assertTrue(menu.findItem(R.id.albumsFragment).isChecked());
    }

    @Test
    public void navigatingToRankingsChecksRankingsItem() {
        MainActivity activity = start();
        NavController navController = Navigation.findNavController(activity, R.id.fragment_container);
        // Navigating in code rather than tapping the item still has to move the check mark.
        navController.navigate(R.id.artistsFragment);
        // Idles so the menu is updated after the destination change.
        shadowOf(getMainLooper()).idle();
        Menu menu = ((NavigationBarView) activity.findViewById(R.id.navigation)).getMenu();
        assertTrue(menu.findItem(R.id.artistsFragment).isChecked());
        assertFalse(menu.findItem(R.id.albumsFragment).isChecked());
    }

    @Test
    public void miniPlayerShowsQueuedArticleAndUpdateBottomBarHidesBoth() {
        MainActivity activity = start();
        View bottomNav = activity.findViewById(R.id.navigation);
        View miniPlayer = activity.findViewById(R.id.miniPlayer);
        // Hidden while nothing is queued.
        assertEquals(View.GONE, miniPlayer.getVisibility());

        // The host does not create the service on startService: do its part.
        PlayerManager.INSTANCE.play(List.of(new OnlineArticle(7, "早报头条", "", "", "", "http://127.0.0.1:1/a.html",
                0, 0, 0, 0, 0, "", 0, "", "", "", "", "", "", "", "", "")), 0, false);
        // Created after play has queued the article, and destroyed in finally so it does not
        // outlive the test.
        ServiceController<MusicService> service = Robolectric.buildService(MusicService.class).create();
        try {
            // With the first flag true and an article queued, the mini player shows that article's
            // title.
            activity.updateBottomBar(true, false, false);
            assertEquals(View.VISIBLE, miniPlayer.getVisibility());
            assertEquals("早报头条", ((TextView) activity.findViewById(R.id.miniPlayerTitle)).getText().toString());

            // With the third flag true, both the navigation and the mini player are hidden even
            // though an article is queued.
            activity.updateBottomBar(false, false, true);
            assertEquals(View.GONE, bottomNav.getVisibility());
            assertEquals(View.GONE, miniPlayer.getVisibility());
        } finally {
            service.destroy();
        }
    }
}
