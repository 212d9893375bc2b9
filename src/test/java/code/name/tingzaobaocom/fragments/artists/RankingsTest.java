/*
 * Opens the rankings screen, the artistsFragment destination, in a fresh MainActivity and checks
 * its tabs, ranking cards, navigation to the article and ranking-list screens, the empty state
 * with no content domain, and the grid menu's preferences. Expected rows are not fixed numbers:
 * assertShowsRanking and the tab test fetch the same pages with Jsoup and derive counts, order and
 * titles from the ranking blocks there. openRankings sets the activity and nav fields that
 * current() and the navigation checks read, so it has to run first in every test. Loading is
 * awaited with waitFor and loadedCard, which poll the main looper until rows and a hidden progress
 * bar appear.
 */
package code.name.tingzaobaocom.fragments.artists;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import code.name.tingzaobaocom.R;
import code.name.tingzaobaocom.activities.MainActivity;
import code.name.tingzaobaocom.fragments.GridStyle;
import code.name.tingzaobaocom.util.PreferenceUtil;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.NewsSite;

/** Rankings (job 3) and the ranking list (job 4), from the start against the news-site stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RankingsTest {
    /**
     * Set by openRankings for each test and read afterwards by current() and the navigation
     * assertions.
     */
    private MainActivity activity;
    private NavController nav;

    private Fragment openRankings() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        nav = host.getNavController();
        nav.navigate(R.id.artistsFragment);
        shadowOf(getMainLooper()).idle();
        return current();
    }

    /**
     * Looked up again on each call, because the primary fragment changes after every navigation.
     */
    private Fragment current() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 20 ms looper time plus 30 ms real sleep, roughly 6 s simulated and 9
        // s real, before the final check.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(30);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The ranking card, once its article rows have arrived. */
    private ViewGroup loadedCard(View root) throws InterruptedException {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // A card counts as loaded only when the first card exists, its rankingArticles container
        // has rows and the progress bar is GONE; any one alone can hold while loading is still in
        // progress.
        waitFor(() -> list.getChildCount() > 0
                && ((ViewGroup) list.getChildAt(0).findViewById(R.id.rankingArticles)).getChildCount() > 0
                && root.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return (ViewGroup) list.getChildAt(0);
    }

    /** Checks the card shows the page's ranking block in order, numbered from 1. */
    private static void assertShowsRanking(ViewGroup card, String name, String page, String selector) throws Exception {
        assertEquals(name, ((TextView) card.findViewById(R.id.rankingName)).getText().toString());
        ViewGroup rows = card.findViewById(R.id.rankingArticles);
        // Links are taken in document order from inside the selector's block; row i must show rank
        // i + 1 and the link's title attribute, not its visible text.
        var links = Jsoup.connect(page).get().select(selector + " a[href]");
        assertEquals(links.size(), rows.getChildCount());
        for (int i = 0; i < links.size(); i++) {
            Element link = links.get(i);
            View row = rows.getChildAt(i);
            assertEquals(String.valueOf(i + 1), ((TextView) row.findViewById(R.id.tvRank)).getText().toString());
            assertEquals(link.attr("title"), ((TextView) row.findViewById(R.id.tvArticleTitle)).getText().toString());
        }
    }

    @Test
    public void showsFirstRankingAndItsArticleOpensTheArticleScreen() throws Exception {
        String site = NewsSite.start();
        View root = openRankings().requireView();
        TabLayout tabs = root.findViewById(R.id.tabLayout);
        // Three tabs, with the first selected when the screen opens.
        assertEquals(3, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        ViewGroup card = loadedCard(root);
        // The first ranking is read from the rank carousel on the search page with an empty query.
        assertShowsRanking(card, "三天排行榜", site + "/plus/search.php?kwtype=0&mid=0&q=",
                ".carousel.carousel-news-rank-aside.slide");

        View firstRow = ((ViewGroup) card.findViewById(R.id.rankingArticles)).getChildAt(0);
        // Tapping a row navigates to the article screen with that row's title and an absolute URL
        // on the same site.
        firstRow.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(R.id.articleDetailsFragment, nav.getCurrentDestination().getId());
        String title = ((TextView) firstRow.findViewById(R.id.tvArticleTitle)).getText().toString();
        assertEquals(title, current().requireArguments().getString("extra_article_title"));
        assertTrue(current().requireArguments().getString("extra_article_url").startsWith(site + "/"));
    }

    @Test
    public void tabSwitchShowsThatRanking() throws Exception {
        String site = NewsSite.start();
        View root = openRankings().requireView();
        loadedCard(root);
        TabLayout tabs = root.findViewById(R.id.tabLayout);
        // Selecting tab 2 shows the third ranking; the wait is on the card name because the old
        // card can still be on screen for a moment.
        tabs.getTabAt(2).select();
        waitFor(() -> {
            RecyclerView list = root.findViewById(R.id.recyclerView);
            return list.getChildCount() > 0 && "热门排行榜".contentEquals(
                    ((TextView) list.getChildAt(0).findViewById(R.id.rankingName)).getText());
        });
        ViewGroup card = loadedCard(root);
        // Two list pages joined by a comma: both pages' blocks, each article once.
        ViewGroup rows = card.findViewById(R.id.rankingArticles);
        // Expected count: links from list pages tid 2 then tid 1, made absolute and deduplicated,
        // so if the pages gave 6 and 5 links with 2 shared, 9 rows are expected; the checked
        // IOException is wrapped because the stream lambda cannot throw it.
        int expected = (int) java.util.stream.Stream.of("2", "1")
                .flatMap(tid -> {
                    try {
                        return Jsoup.connect(site + "/plus/list.php?tid=" + tid).get()
                                .select(".carousel-news-rank-aside a[href]").stream();
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(e);
                    }
                })
                .map(a -> a.absUrl("href")).distinct().count();
        // More than five rows must result; the last row's rank then has to equal the total, so
        // numbering runs from 1 to n without gaps.
        assertTrue(expected > 5);
        assertEquals(expected, rows.getChildCount());
        assertEquals(String.valueOf(expected),
                ((TextView) rows.getChildAt(expected - 1).findViewById(R.id.tvRank)).getText().toString());

        // Another grid style still shows the selected ranking.
        ((com.google.android.material.appbar.MaterialToolbar) root.findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.action_layout_card, 0);
        assertEquals("热门排行榜", ((TextView) loadedCard(root).findViewById(R.id.rankingName)).getText().toString());
    }

    @Test
    public void noDomainShowsEmptyMessageWithoutTabs() {
        // commit() writes the empty domain synchronously, before the screen reads it on opening.
        PreferenceUtil.INSTANCE.getSharedPreferences().edit().putString("content_domain", "").commit();
        View root = openRankings().requireView();
        assertEquals(View.GONE, root.findViewById(R.id.tabLayout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(android.R.id.empty).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.recyclerView).getVisibility());
        assertEquals(activity.getString(R.string.no_rankings),
                ((TextView) root.findViewById(R.id.emptyText)).getText().toString());
    }

    @Test
    public void rankingTapOpensRankingListWithItsArticles() throws Exception {
        // Called only to start the site; the returned URL is not needed here.
        NewsSite.start();
        View root = openRankings().requireView();
        ViewGroup card = loadedCard(root);
        int rows = ((ViewGroup) card.findViewById(R.id.rankingArticles)).getChildCount();
        // The header opens the ranking list, whose item count must match the card's rows and whose
        // toolbar title is the ranking name.
        card.findViewById(R.id.rankingHeader).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(R.id.rankingListFragment, nav.getCurrentDestination().getId());
        View list = current().requireView();
        RecyclerView recycler = list.findViewById(R.id.rankingListRecycler);
        waitFor(() -> recycler.getAdapter().getItemCount() > 0);
        assertEquals(rows, recycler.getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.rankingListProgress).getVisibility());
        assertEquals("三天排行榜",
                ((com.google.android.material.appbar.MaterialToolbar) list.findViewById(R.id.rankingListToolbar))
                        .getTitle().toString());
    }

    @Test
    public void gridMenuItemsAreCheckedFromAndSavedToPreferences() {
        // An empty domain keeps this test away from the network; only menu state matters.
        PreferenceUtil.INSTANCE.getSharedPreferences().edit().putString("content_domain", "").commit();
        View root = openRankings().requireView();
        shadowOf(getMainLooper()).idle();
        android.view.Menu menu = ((com.google.android.material.appbar.MaterialToolbar) root.findViewById(R.id.toolbar))
                .getMenu();
        // Defaults: grid size 1 and grid layout checked, size 4 offered and size 5 hidden.
        assertTrue(menu.findItem(R.id.action_grid_size_1).isChecked());
        assertTrue(menu.findItem(R.id.action_grid_size_4).isVisible());
        assertEquals(false, menu.findItem(R.id.action_grid_size_5).isVisible());
        assertTrue(menu.findItem(R.id.action_layout_grid).isChecked());

        // Choosing size 3 and card style must be written to artist_grid_size and the artist grid
        // style preference, and the menu must then check those two items.
        menu.performIdentifierAction(R.id.action_grid_size_3, 0);
        menu.performIdentifierAction(R.id.action_layout_card, 0);
        assertEquals(3, PreferenceUtil.INSTANCE.getSharedPreferences().getInt("artist_grid_size", 0));
        assertEquals(GridStyle.Card, PreferenceUtil.INSTANCE.getArtistGridStyle());
        assertTrue(menu.findItem(R.id.action_grid_size_3).isChecked());
        assertTrue(menu.findItem(R.id.action_layout_card).isChecked());
    }
}
