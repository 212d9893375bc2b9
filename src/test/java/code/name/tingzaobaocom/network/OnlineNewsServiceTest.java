/*
 * Calls OnlineNewsService's suspend functions from Java and blocks on each with runBlocking,
 * against pages from NewsSite and a few one-off HttpServers. The tests cover how the home article
 * list is assembled and cached, the carousel, breaking news, list pages by level, detail parsing
 * and caching, and search encoding and limits. The content_domain preference decides where the
 * service fetches: tests point it at a port with no listener or blank it to see cached lists or
 * empty results come back. A fresh service is created for every test, while the preferences the
 * cache lives in are reached through PreferenceUtil.
 */
package code.name.tingzaobaocom.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import code.name.tingzaobaocom.model.OnlineArticle;
import code.name.tingzaobaocom.util.PreferenceUtil;
import com.sun.net.httpserver.HttpServer;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Triple;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import org.jsoup.Jsoup;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.NewsSite;

/** OnlineNewsService against the news-site stand-in (stubs/newsite). */
@RunWith(RobolectricTestRunner.class)
public class OnlineNewsServiceTest {
    private final OnlineNewsService service = new OnlineNewsService();
    private String base;

    @Before
    public void setUp() throws Exception {
        base = NewsSite.start();
    }

    /**
     * A Kotlin suspend function takes its Continuation as a last parameter, so each lambda
     * forwards c into the call, and runBlocking runs it as the coroutine body and blocks until the
     * result; callers give an explicit type witness where Java cannot infer T.
     */
    private static <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
    }

    private static void setContentDomain(String domain) {
        // commit() writes synchronously, so the very next fetch sees the new domain.
        PreferenceUtil.getSharedPreferences().edit().putString("content_domain", domain).commit();
    }

    @Test
    public void articleListIsHotListThenCarouselAndIsCached() throws Exception {
        List<OnlineArticle> list = await((s, c) -> service.fetchArticleList(20, c));

        // 10 hot items on the home page, then the carousel's 8 fill the rest of the 20
        assertEquals(18, list.size());
        OnlineArticle first = list.get(0);
        assertEquals("全国铁路五一假期发送旅客创新高", first.getTitle());
        assertEquals(base + "/jiaodian/202405/05110.html", first.getUrl());
        assertEquals("热门焦点", first.getCategory());
        assertEquals("19:30", first.getTime());
        assertEquals("2024-05-05", first.getDate());
        assertEquals("吴晓东", first.getAuthor());
        assertEquals(base + "/uploads/allimg/110_1.png", first.getImageUrl());
        // Index 10 is the first item after the ten hot ones and carries a different category.
        assertEquals("热门新闻", list.get(10).getCategory());
        assertEquals("科技创新要坚持长期投入", list.get(10).getTitle());
        // A successful fetch stores the whole list in the preference cache.
        assertEquals(list, PreferenceUtil.INSTANCE.getCachedHotArticles());

        // count 10: the hot list alone, no carousel item
        assertEquals(10, OnlineNewsServiceTest.<List<OnlineArticle>>await((s, c) -> service.fetchArticleList(10, c)).size());
    }

    @Test
    public void cachedListsComeBackWhenTheSiteFailsOrNoDomainIsSet() throws Exception {
        // Both caches are filled first so the fallbacks below have something to return.
        List<OnlineArticle> hot = await((s, c) -> service.fetchArticleList(20, c));
        List<OnlineArticle> carousel = await((s, c) -> service.slideImgArticleList(c));

        // Nothing listens on a free port, so the fetch fails and the cached lists must come back
        // unchanged.
        setContentDomain("http://127.0.0.1:" + NewsSite.freePort());
        assertEquals(hot, await((s, c) -> service.fetchArticleList(20, c)));
        assertEquals(carousel, await((s, c) -> service.slideImgArticleList(c)));

        // A blank domain also falls back to the caches instead of returning empty lists.
        setContentDomain("");
        assertEquals(hot, await((s, c) -> service.fetchArticleList(20, c)));
        assertEquals(carousel, await((s, c) -> service.slideImgArticleList(c)));
    }

    @Test
    public void carouselListTakesSevenItems() throws Exception {
        List<OnlineArticle> carousel = await((s, c) -> service.slideImgArticleList(c));

        assertEquals(7, carousel.size());
        assertEquals("科技创新要坚持长期投入", carousel.get(0).getTitle());
        assertEquals("轮播新闻", carousel.get(0).getCategory());
        // The carousel list is cached separately from the hot list.
        assertEquals(carousel, PreferenceUtil.INSTANCE.getCachedCarouselArticles());
    }

    @Test
    public void breakingNewsAndEmptyWithoutDomain() throws Exception {
        List<OnlineArticle> news = await((s, c) -> service.fetchBreakingNews(c));

        assertEquals(6, news.size());
        assertEquals("年轻工程师的高铁梦", news.get(0).getTitle());
        assertEquals(base + "/renwu/202405/13116.html", news.get(0).getUrl());
        // The timeline joins the month-day and the time, as MM-dd HH:mm.
        assertEquals("05-13 15:20", news.get(0).getTimeline());

        setContentDomain("");
        // With no domain, breaking news is empty.
        assertTrue(OnlineNewsServiceTest.<List<OnlineArticle>>await((s, c) -> service.fetchBreakingNews(c)).isEmpty());
    }

    @Test
    public void loadMoreNewsReadsListPagesForLevelsTwoToFourOnly() throws Exception {
        // Levels 2, 3 and 4 each read a list page; the category comes from that page's title, and
        // levels 1 and 5 give empty lists.
        List<OnlineArticle> page1 = await((s, c) -> service.loadMoreNews(2, c));
        List<OnlineArticle> page2 = await((s, c) -> service.loadMoreNews(3, c));
        List<OnlineArticle> other = await((s, c) -> service.loadMoreNews(4, c));

        assertEquals(6, page1.size());
        assertEquals("热门新闻", page1.get(0).getCategory()); // page title 热点秒报
        assertEquals("欧洲多地遭遇强降雨天气", page1.get(0).getTitle());
        assertEquals(5, page2.size());
        assertEquals("国际油价连续三周上涨", page2.get(2).getTitle());
        assertEquals(5, other.size());
        assertEquals("行业新闻", other.get(0).getCategory()); // page title 业界动态
        assertTrue(OnlineNewsServiceTest.<List<OnlineArticle>>await((s, c) -> service.loadMoreNews(1, c)).isEmpty());
        assertTrue(OnlineNewsServiceTest.<List<OnlineArticle>>await((s, c) -> service.loadMoreNews(5, c)).isEmpty());
    }

    @Test
    public void articleDetailsGiveContentTitleAndImages() throws Exception {
        String url = base + "/guoji/202405/09108.html";
        Triple<String, String, String> details = await((s, c) -> service.fetchArticleDetails(url, c));

        // Each paragraph is indented by six spaces and paragraphs are joined by newlines; the
        // third value joins the page's image URLs, made absolute, with commas.
        assertEquals("      来自二十多个国家的科学家近日联合发布了一份海洋保护报告。\n"
                + "      报告指出，过度捕捞和塑料污染是当前海洋面临的主要威胁。\n"
                + "      科学家呼吁各国加强合作，共同保护海洋的生态环境。", details.getFirst());
        assertEquals("多国科学家联合发布海洋保护报告", details.getSecond());
        assertEquals(base + "/uploads/allimg/108_1.png," + base + "/uploads/allimg/108_2.png", details.getThird());
    }

    @Test
    public void articleBodyIsTheArticleBodyBlockWithEachParagraphOnce() throws Exception {
        // The nav div must be left out, the paragraph nested in an inner div must appear once, and
        // inline span text stays on its paragraph's line.
        byte[] page = ("<html><body><div class=\"content\"><div class=\"nav\">首页 新闻</div><div id=\"article-body\">"
                + "<div><p>第一段<span>加粗</span></p></div><p>第二段</p></div></div></body></html>").getBytes("UTF-8");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(200, page.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.html";
            assertEquals("      第一段加粗\n      第二段",
                    OnlineNewsServiceTest.<Triple<String, String, String>>await((s, c) -> service.fetchArticleDetails(url, c)).getFirst());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void detailFailureIsNotCachedAndSuccessIs() throws Exception {
        // a page that fails on its first request and then serves the stand-in's article
        AtomicInteger requests = new AtomicInteger();
        HttpServer flaky = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        flaky.createContext("/", ex -> {
            byte[] body = new byte[0];
            // Only requests after the first are proxied to the same path on base; the first gets
            // an empty body.
            if (requests.incrementAndGet() > 1) {
                try (InputStream in = new URL(base + ex.getRequestURI()).openStream()) {
                    body = in.readAllBytes();
                }
            }
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=gb2312");
            // The first request gets status 500, and a length of -1 sends no body at all.
            ex.sendResponseHeaders(requests.get() > 1 ? 200 : 500, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        flaky.start();
        try {
            String url = "http://127.0.0.1:" + flaky.getAddress().getPort() + "/guoji/202405/09108.html";

            // A failed fetch gives three empty strings; the next call must hit the server again,
            // so the failure was not cached.
            assertEquals(new Triple<>("", "", ""), await((s, c) -> service.fetchArticleDetails(url, c)));
            Triple<String, String, String> loaded = await((s, c) -> service.fetchArticleDetails(url, c));
            assertEquals("多国科学家联合发布海洋保护报告", loaded.getSecond());
            // The third call returns the loaded result without a request, so the total stays at
            // two.
            assertEquals(loaded, await((s, c) -> service.fetchArticleDetails(url, c)));
            assertEquals(2, requests.get());
        } finally {
            flaky.stop(0);
        }
    }

    @Test
    public void searchSendsTheKeywordAsGb2312AndListsMatches() throws Exception {
        // Matches keep the search-result category and absolute URLs for both article and image.
        List<OnlineArticle> found = await((s, c) -> service.searchArticles("航班", c));

        assertEquals(2, found.size());
        assertEquals("金门与厦门之间的航班加密", found.get(0).getTitle());
        assertEquals(base + "/taihai/202405/08105.html", found.get(0).getUrl());
        assertEquals("香港机场第三跑道全面启用", found.get(1).getTitle());
        assertEquals("搜索结果", found.get(0).getCategory());
        assertEquals(base + "/uploads/allimg/105_1.png", found.get(0).getImageUrl());
    }

    @Test
    public void searchGivesAtMostTenResultsAndNothingForABlankKeyword() throws Exception {
        // The site's own match count for 的, queried with the keyword encoded as GB2312, must
        // exceed 10 so the cap below is really exercised.
        int onSite = Jsoup.connect(base + "/plus/search.php?kwtype=0&mid=0&q=" + URLEncoder.encode("的", "GB2312"))
                .get().select("#more-container a").size();
        assertTrue(onSite > 10);

        // Results are capped at 10, and a keyword of only spaces returns nothing.
        assertEquals(10, OnlineNewsServiceTest.<List<OnlineArticle>>await((s, c) -> service.searchArticles("的", c)).size());
        assertTrue(OnlineNewsServiceTest.<List<OnlineArticle>>await((s, c) -> service.searchArticles("  ", c)).isEmpty());
    }
}
