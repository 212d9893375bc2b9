/*
 * Robolectric tests of SearchFragment. Each test opens it from the categories screen's menu after
 * startShowingList. It then drives the search box, the search and clear buttons, the keyboard
 * search action, speech input and back. Results are read from the adapter's dataSet and row texts
 * from laid-out rows, and AlbumsFragmentTest.waitFor covers the asynchronous fetches.
 */
package code.name.tingzaobaocom.fragments;

import static android.os.Looper.getMainLooper;
import static code.name.tingzaobaocom.fragments.AlbumsFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.navigation.Navigation;

import code.name.tingzaobaocom.R;
import code.name.tingzaobaocom.activities.MainActivity;
import code.name.tingzaobaocom.fragments.search.SearchFragment;
import code.name.tingzaobaocom.model.OnlineArticle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The search screen, opened from the categories screen's menu, against the news-site stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    private MainActivity activity;
    private SearchFragment search;

    @Before
    public void openSearch() throws Exception {
        activity = AlbumsFragmentTest.startShowingList();
        shadowOf(activity).clickMenuItem(R.id.action_search);
        shadowOf(getMainLooper()).idle();
        // The container's fragment hosts navigation, and its primary navigation child is the
        // destination now shown, which is the search screen.
        search = (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private List<String> results() {
        // Result titles, in the adapter's order.
        return search.searchAdapter.dataSet.stream().map(OnlineArticle::getTitle).toList();
    }

    @Test
    public void searchButtonListsMatchingArticlesAndClearEmptiesBoxAndList() throws Exception {
        search.binding.searchView.setText("两岸");
        search.binding.search.performClick();
        waitFor(() -> !results().isEmpty());
        // Sorted before comparing, so the order of the results is not part of the check.
        assertEquals(List.of("两岸农业合作园区喜迎丰收", "两岸青年文化交流周在厦门开幕"), results().stream().sorted().toList());
        // A row reads its author's name, not the author icon's text.
        shadowOf(getMainLooper()).idle();
        // Idling first lets the rows lay out so rowTexts has children to read.
        String row = rowTexts();
        // The row texts double as the failure message, so a failing run shows what was read.
        assertTrue(row, row.contains("王晓峰") && !row.contains("account_circle"));

        // Open a result, come back: the rows are still listed.
        search.binding.recyclerView.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        // Back returns from the details screen to search.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(getMainLooper()).idle();
        // The texts must match the ones read before the round trip, row by row.
        assertEquals(row, rowTexts());

        search.binding.clear.performClick();
        assertEquals("", search.binding.searchView.getText().toString());
        // Clear empties both the box and the adapter's data.
        assertTrue(results().isEmpty());
    }

    private String rowTexts() {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < search.binding.recyclerView.getChildCount(); i++) {
            texts.append(((TextView) search.binding.recyclerView.getChildAt(i).findViewById(R.id.text)).getText()).append('\n');
        }
        return texts.toString();
    }

    @Test
    public void imeSearchesAndBlankQueryMakesNoSearch() throws Exception {
        search.binding.searchView.setText("大桥");
        // Fires the box's editor action as a keyboard's search key would.
        search.binding.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !results().isEmpty());
        assertEquals(List.of("港珠澳大桥客流持续增长"), results());

        // A search would replace the list (a blank one with nothing); it stays.
        search.binding.searchView.setText("  ");
        search.binding.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The blank query is tried through both the keyboard action and the button.
        search.binding.search.performClick();
        // A real pause gives any fetch that was started time to come back before the assertions.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        // A blank query shows this prompt toast instead of searching.
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("港珠澳大桥客流持续增长"), results());
    }

    @Test
    public void speechResultFillsBoxAndBackGoesUp() {
        search.binding.voice.performClick();
        // The voice button starts the speech recogniser for a result.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        ArrayList<String> spoken = new ArrayList<>(List.of("高铁", "高贴"));
        // Delivers two candidates, and only the first one fills the box.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, spoken));
        assertEquals("高铁", search.binding.searchView.getText().toString());

        // Back leaves search for the categories destination.
        search.binding.back.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(R.id.albumsFragment,
                Navigation.findNavController(activity, R.id.fragment_container).getCurrentDestination().getId());
    }

    @Test
    public void noRecogniserShowsMessage() {
        // With activity checking on, starting an intent that no activity resolves fails, as on a
        // device without a recogniser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        search.binding.voice.performClick();
        // The failed start shows the not-supported toast.
        assertEquals(activity.getString(R.string.speech_not_supported), ShadowToast.getTextOfLatestToast());
    }
}
