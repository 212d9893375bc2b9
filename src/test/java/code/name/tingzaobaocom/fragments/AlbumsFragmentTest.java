/*
 * Robolectric tests of the categories screen, run after NewsSite.start(). They cover the first
 * tab's list and opening article details from a row, a tab chosen while another is still loading,
 * a cached revisit after requests begin to fail, and an empty category. Fetches finish
 * asynchronously, so waitFor alternates idling the main looper with real sleeps until a condition
 * holds. SearchFragmentTest reuses startShowingList and waitFor to reach its own starting state.
 */
package code.name.tingzaobaocom.fragments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ArticleAdapter;
import code.name.tingzaobaocom.R;
import code.name.tingzaobaocom.activities.MainActivity;
import code.name.tingzaobaocom.model.OnlineArticle;
import code.name.tingzaobaocom.util.PreferenceUtil;

import com.google.android.material.tabs.TabLayout;

import java.net.InetAddress;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.NewsSite;

/** The categories screen against the news-site stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AlbumsFragmentTest {
    /** The stand-in's 港澳 (first tab) articles, newest first. */
    static final List<String> GANGAO = List.of("港珠澳大桥客流持续增长", "澳门旅游业五一假期迎来客流高峰", "香港机场第三跑道全面启用");

    /**
     * Polls at most 400 times with a 25 ms real sleep each, about 10 s. It returns without failing
     * if the condition never holds, and the assertions that follow then report it.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(25);
        }
        // Also lets the frames run that lay out new rows.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static MainActivity startShowingList() throws Exception {
        NewsSite.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter is already set once setup returns; the wait ends when the first category's
        // articles are in it.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return activity;
    }

    static List<String> titles(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter's article titles, in the adapter's order.
        return ((ArticleAdapter) list.getAdapter()).getItems().stream().map(OnlineArticle::getTitle).toList();
    }

    @Test
    public void firstTabListsTheSitesFirstCategory() throws Exception {
        MainActivity activity = startShowingList();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("港澳", tabs.getTabAt(0).getText().toString());
        assertEquals(GANGAO, titles(activity));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Row 0 is laid out because of the final idle in waitFor.
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals(GANGAO.get(0), ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The second text line carries the article's author name.
        assertTrue(((TextView) row.findViewById(R.id.text)).getText().toString().contains("林志强"));

        row.performClick();
        shadowOf(getMainLooper()).idle();
        // The tap opened article details with the tapped title, its index 0 and the whole
        // three-article list as arguments.
        NavBackStackEntry entry = Navigation.findNavController(activity, R.id.fragment_container).getCurrentBackStackEntry();
        assertEquals(R.id.articleDetailsFragment, entry.getDestination().getId());
        Bundle args = entry.getArguments();
        assertEquals(GANGAO.get(0), args.getString("extra_article_title"));
        assertEquals(0, args.getInt("extra_current_index"));
        assertEquals(3, args.getParcelableArrayList("extra_article_list", OnlineArticle.class).size());
    }

    @Test
    public void tabChosenWhileAnotherLoadsListsItsOwnArticles() throws Exception {
        NewsSite.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Tab 2 is chosen right after tab 1, so the list must end with tab 2's articles only.
        tabs.getTabAt(1).select();
        // The second tab's fetch has not come back yet.
        tabs.getTabAt(2).select();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits for a title from tab 2, not just any rows, since another tab's rows could show
        // first.
        waitFor(() -> list.getVisibility() == View.VISIBLE && titles(activity).contains("让更多年轻人爱上阅读"));
        assertEquals(List.of("科技创新要坚持长期投入", "城市发展要更加重视公共空间", "让更多年轻人爱上阅读"), titles(activity));
    }

    @Test
    public void secondVisitWithinExpiryUsesCacheAndFailureShowsMessage() throws Exception {
        MainActivity activity = startShowingList();
        // From here every request fails: nothing listens there.
        PreferenceUtil.getSharedPreferences().edit().putString("content_domain",
                "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + NewsSite.freePort()).commit();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        View empty = activity.findViewById(android.R.id.empty);
        tabs.getTabAt(1).select();
        // Tab 1 was never loaded, so it has to fetch, and the fetch fails.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("加载失败", ((TextView) activity.findViewById(R.id.emptyText)).getText().toString());

        // Tab 0 was loaded before the domain changed and is within expiry, so one idle with no
        // waiting is enough to list it again from cache.
        tabs.getTabAt(0).select();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recycler_view).getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(GANGAO, titles(activity));
    }

    @Test
    public void emptyCategoryShowsNoArticlesMessage() throws Exception {
        NewsSite.start();
        // Without a content domain the category lists nothing.
        PreferenceUtil.getSharedPreferences().edit().putString("content_domain", "").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View empty = activity.findViewById(android.R.id.empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.no_articles_in_category),
                ((TextView) activity.findViewById(R.id.emptyText)).getText().toString());
        // The list is hidden while the empty message shows.
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
    }
}
