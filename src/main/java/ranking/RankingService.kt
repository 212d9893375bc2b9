package ranking

import android.util.Log
import code.name.tingzaobaocom.model.OnlineArticle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import code.name.tingzaobaocom.network.AppConfig
import org.jsoup.Jsoup

/** Loads the articles of a ranking from the news site. */
object RankingService {
    /** The app's settings; `content_domain` names the site the rankings are read from. */
    val config: AppConfig?
        get() = AppConfig.DEFAULT

    /**
     * Reads every page of the ranking's url (a comma joins several) off the main thread and
     * returns the links inside its selector's blocks in page order, each url once. A page that
     * fails is logged and skipped.
     */
    suspend fun fetchArticles(ranking: Ranking): List<OnlineArticle> =
        withContext(Dispatchers.IO) {
            ranking.url.split(",").map { it.trim() }.filter { it.isNotEmpty() }.flatMap { page ->
                try {
                    Jsoup.connect(page).get().select(ranking.selector).select("a[href]").mapNotNull { link ->
                        val title = link.attr("title").ifBlank { link.text() }.trim()
                        val url = link.absUrl("href")
                        if (title.isEmpty() || url.isEmpty()) null
                        else OnlineArticle(title = title, url = url)
                    }
                } catch (e: Exception) {
                    Log.e("RankingService", "排行榜页面加载失败: $page", e)
                    emptyList()
                }
            }.distinctBy { it.url }
        }
}
