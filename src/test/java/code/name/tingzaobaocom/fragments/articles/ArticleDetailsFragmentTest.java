/*
 * Drives ArticleDetailsFragment through MainActivity's navigation graph under Robolectric and
 * checks what the screen shows once a page from the site NewsSite serves has loaded. Each test
 * builds a fresh activity through open(), which navigates with the URL, the title and an optional
 * queue, then drains the main looper. Views load in the background, so checks go through waitFor,
 * which alternates advancing the looper clock with real sleeps until a condition holds. The
 * helpers view(), text() and count() read views by id, and favourites() reads saved rows straight
 * from the database; the base URL from setUp is the only state the tests share.
 */
package code.name.tingzaobaocom.fragments.articles;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.graphics.RoundedDrawable;
import code.name.tingzaobaocom.R;
import code.name.tingzaobaocom.activities.MainActivity;
import code.name.tingzaobaocom.db.RetroDatabase;
import code.name.tingzaobaocom.model.OnlineArticle;
import code.name.tingzaobaocom.views.RichTextView;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import photo.ZoomableImageView;

import testsupport.NewsSite;
import ui.RichTextState;

/** The article screen, opened the way the app opens it: navigating MainActivity to the article destination. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text layout, so a tap finds the image it lands on
public class ArticleDetailsFragmentTest {
    /**
     * Base URL returned by NewsSite.start() before every test; each article URL is this plus a
     * path.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        base = NewsSite.start();
    }

    @Test
    public void showsTitleBodyInfoRowListsAndImage() throws Exception {
        ArticleDetailsFragment f = open(base + "/gangao/202405/02101.html", "香港机场第三跑道全面启用", null);
        RichTextView body = view(f, R.id.bodyText);
        // The body fills asynchronously, so the test waits for a phrase from the page's text
        // before it checks anything else.
        waitFor(() -> body.getText().toString().contains("香港国际机场第三跑道系统今天正式全面启用"));
        // The loading bars stop drawing once the body shows.
        assertEquals(View.GONE, view(f, R.id.skeletonView).getVisibility());
        // A null animation shows the skeleton's animation was cleared as well as hidden.
        assertNull(view(f, R.id.skeletonView).getAnimation());
        assertEquals("香港机场第三跑道全面启用", text(f, R.id.titleText));
        // Each info field is shown with its label prefix followed by the value read from the page.
        assertEquals("时间：2024-05-02 09:15", text(f, R.id.timeText));
        assertEquals("栏目：港澳", text(f, R.id.columnText));
        assertEquals("来源：香港商报", text(f, R.id.sourceText));
        assertEquals(View.VISIBLE, view(f, R.id.infoLayout).getVisibility());
        assertEquals(View.GONE, view(f, R.id.infoPlaceholder).getVisibility());
        // The comment and related lists fill separately from the body, so the test waits for both;
        // count() gives 0 while an adapter is still unset.
        waitFor(() -> count(f, R.id.commentsList) > 0 && count(f, R.id.relatedList) > 0);
        // The page's image is loaded from the site and drawn rounded in the body.
        RichTextState image = ((Spanned) body.getText()).getSpans(0, body.length(), RichTextState.class)[0];
        waitFor(() -> image.drawable instanceof RoundedDrawable);
        // The rounded image is scaled to the full width of the body view.
        assertEquals(body.getWidth(), image.drawable.getBounds().width());
        // Tapping the image opens it full-screen; a tap on the photo closes the viewer again.
        Layout layout = body.getLayout();
        // The tap point is derived from the span: its start offset gives the text line, x is that
        // offset's horizontal position plus 5 pixels so it falls inside the image, and y is the
        // midpoint between the line's top and bottom; native graphics mode makes these layout
        // values real.
        int at = ((Spanned) body.getText()).getSpanStart(image), line = layout.getLineForOffset(at);
        body.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, layout.getPrimaryHorizontal(at) + 5,
                (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f, 0));
        Dialog viewer = ShadowDialog.getLatestDialog();
        // The viewer's content root holds one frame: child 0 is the zoomable photo and child 1
        // must be GONE once the photo has loaded.
        ViewGroup frame = (ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        ZoomableImageView photo = (ZoomableImageView) frame.getChildAt(0);
        waitFor(() -> photo.getDrawable() != null && frame.getChildAt(1).getVisibility() == View.GONE);
        photo.performClick();
        // One click on the photo must have dismissed the dialog.
        assertFalse(viewer.isShowing());
    }

    @Test
    public void comingBackFromAnotherScreenLoadsTheArticleAgain() throws Exception {
        ArticleDetailsFragment f = open(base + "/gangao/202405/02101.html", "香港机场第三跑道全面启用", null);
        loaded(f);
        // Navigating away and popping back destroys and recreates the fragment's view, so the wait
        // checks getView() before reading the body; requireView() would throw while no view
        // exists.
        androidx.navigation.NavController nav = NavHostFragment.findNavController(f);
        nav.navigate(R.id.searchFragment);
        shadowOf(Looper.getMainLooper()).idle();
        nav.popBackStack();
        waitFor(() -> f.getView() != null && text(f, R.id.bodyText).contains("香港国际机场第三跑道系统今天正式全面启用"));
    }

    @Test
    public void aMissingPageShowsItsErrorInTheBody() throws Exception {
        // No page exists at this path, so the fragment writes the failure into the body text
        // behind the prefix 错误： and still hides the skeleton.
        ArticleDetailsFragment f = open(base + "/gangao/209901/99999.html", "不存在", null);
        RichTextView body = view(f, R.id.bodyText);
        waitFor(() -> body.getText().toString().startsWith("错误："));
        assertEquals(View.VISIBLE, body.getVisibility());
        assertEquals(View.GONE, view(f, R.id.skeletonView).getVisibility());
    }

    @Test
    public void nextTakesTheQueueBeforeThePagesLink() throws Exception {
        // The page's own next link would lead to 让更多年轻人爱上阅读.
        String first = base + "/renwu/202405/06115.html";
        // The queue starts with the opened article because open() sets extra_current_index to 0,
        // so next should move to index 1, the airport article.
        ArrayList<OnlineArticle> queue = new ArrayList<>(List.of(article(first, "乡村教师坚守山区三十年"),
                article(base + "/gangao/202405/02101.html", "香港机场第三跑道全面启用")));
        ArticleDetailsFragment f = open(first, "乡村教师坚守山区三十年", queue);
        loaded(f);
        // commentButton is the control that moves to the next article.
        view(f, R.id.commentButton).performClick();
        waitFor(() -> ((TextView) view(f, R.id.bodyText)).getText().toString().contains("香港国际机场"));
        assertEquals("香港机场第三跑道全面启用", text(f, R.id.titleText));
    }

    @Test
    public void nextFollowsThePagesLinkUntilThereIsNone() throws Exception {
        // Without a queue, next has only the page's own link to follow.
        ArticleDetailsFragment f = open(base + "/renwu/202405/06115.html", "乡村教师坚守山区三十年", null);
        loaded(f);
        TextView next = view(f, R.id.commentButton);
        assertTrue(next.isEnabled());
        next.performClick();
        // The site lists its newest first, so 让更多年轻人爱上阅读 comes next and is the column's last.
        waitFor(() -> "让更多年轻人爱上阅读".contentEquals(text(f, R.id.titleText)) && !next.isEnabled());
        assertEquals("没有下一篇", next.getText().toString());
    }

    @Test
    public void saveAddsThenRemovesTheFavourite() throws Exception {
        String url = base + "/gangao/202405/02101.html";
        ArticleDetailsFragment f = open(url, "香港机场第三跑道全面启用", null);
        loaded(f);
        // Two clicks toggle the favourite; favourites() is polled through waitFor so the database
        // write need not finish before the click returns.
        view(f, R.id.saveButton).performClick();
        waitFor(() -> favourites(url) == 1);
        view(f, R.id.saveButton).performClick();
        waitFor(() -> favourites(url) == 0);
    }

    @Test
    public void bodyShowsHeadingBoldAndImageOfThePage() throws Exception {
        // A second server on a loopback port chosen by the system (port 0) serves one page with a
        // heading, bold text and a relative image.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        byte[] page = ("<html><body><div class=\"article-content\"><h2>要闻</h2><p>普通<strong>加粗</strong>文字</p>"
                + "<p><img src=\"/uploads/missing.png\"></p></div></body></html>").getBytes(UTF_8);
        server.createContext("/rich.html", ex -> {
            ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            // The exact byte length is sent, so the response is sent with a fixed length rather
            // than chunked.
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        server.start();
        try {
            // The article URL points at this server, yet the relative image below resolves against
            // base, not against this server's address.
            ArticleDetailsFragment f = open("http://127.0.0.1:" + server.getAddress().getPort() + "/rich.html", "要闻", null);
            RichTextView body = view(f, R.id.bodyText);
            waitFor(() -> body.getText().toString().contains("文字"));
            Spanned text = (Spanned) body.getText();
            String plain = text.toString();
            // No raw tags and no bracket markup may survive; all formatting must be carried by
            // spans.
            assertFalse(plain, plain.contains("<") || plain.contains("[b]") || plain.contains("[img"));
            assertTrue(plain, plain.indexOf("要闻") < plain.indexOf("普通"));
            List<String> bold = new ArrayList<>();
            // Collects the text under every bold StyleSpan, in the order getSpans returns them.
            for (StyleSpan s : text.getSpans(0, text.length(), StyleSpan.class)) {
                if (s.getStyle() == Typeface.BOLD) bold.add(plain.substring(text.getSpanStart(s), text.getSpanEnd(s)));
            }
            // A heading is bold and indented by five tabs behind a zero-width space.
            assertEquals(List.of("\u200b\t\t\t\t\t要闻", "加粗"), bold);
            // A relative image is taken from the content domain; it is missing there, so the placeholder shows.
            RichTextState image = text.getSpans(0, text.length(), RichTextState.class)[0];
            assertEquals(base + "/uploads/missing.png", image.url);
            waitFor(() -> image.drawable != null);
            // The image path is missing on the site, so the drawable ends up as a placeholder
            // rather than a RoundedDrawable.
            assertFalse(image.drawable instanceof RoundedDrawable);
        } finally {
            // Stopping with a zero delay releases the port at once, also when an assertion failed.
            server.stop(0);
        }
    }

    /**
     * setup() runs the activity through create, start and resume; the queue keys are only set when
     * a queue is given, and the current index is then always 0, so the opened article must be the
     * queue's first entry. The looper is idled so the navigation commits before the primary
     * navigation fragment is read.
     */
    private static ArticleDetailsFragment open(String url, String title, ArrayList<OnlineArticle> queue) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("extra_article_url", url);
        args.putString("extra_article_title", title);
        if (queue != null) {
            args.putParcelableArrayList("extra_article_list", queue);
            args.putInt("extra_current_index", 0);
        }
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        host.getNavController().navigate(R.id.articleDetailsFragment, args);
        shadowOf(Looper.getMainLooper()).idle();
        return (ArticleDetailsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static OnlineArticle article(String url, String title) {
        // Only title and URL matter to these tests; the id is the URL's hash, the URL is repeated
        // in the sixth field, and every other field is zero or empty.
        return new OnlineArticle(url.hashCode(), title, url, "", "新闻", url, 0, 0, 0, 0, 0, "", 0, "", "", "", "", "", "", "", "", "");
    }

    /** The page has loaded once its info row shows. */
    private static void loaded(ArticleDetailsFragment f) throws Exception {
        waitFor(() -> view(f, R.id.infoLayout).getVisibility() == View.VISIBLE);
    }

    private static int favourites(String url) {
        // The database comes from Koin, the same registered instance the app writes to; the URL is
        // bound as a parameter, COUNT(*) always yields one row so moveToFirst is enough, and the
        // cursor is closed by try-with-resources.
        RetroDatabase db = KoinJavaComponent.get(RetroDatabase.class);
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM favorites WHERE url = ?", new String[] {url})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private static int count(ArticleDetailsFragment f, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) view(f, id)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static <T extends View> T view(ArticleDetailsFragment f, int id) {
        return f.requireView().findViewById(id);
    }

    private static String text(ArticleDetailsFragment f, int id) {
        return ((TextView) view(f, id)).getText().toString();
    }

    /** Runs the main looper (clock, animations, posted work) until the condition holds; the network runs meanwhile. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 100 ms looper time plus 20 ms real sleep, about 30 s simulated and
        // 6 s real; the final check runs once more so a condition met in the last round still
        // passes, and a failure reads "timed out".
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
