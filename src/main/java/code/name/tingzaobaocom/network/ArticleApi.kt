/*
 * Gets a category's articles by scraping its HTML list page with Jsoup on the IO dispatcher.
 * categories is the fixed list of titles and URL path keys. Each matching list link becomes an
 * OnlineArticle whose url also serves as its data and whose id comes from the URL's hash.
 */
package code.name.tingzaobaocom.network

import code.name.tingzaobaocom.model.OnlineArticle
import code.name.tingzaobaocom.util.PreferenceUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup

/** The site's categories and their article lists. */
class ArticleApi {

    data class Category(val title: String, val key: String)

    /**
     * Scrapes the category's column page (`<content domain>/<key>/`). Empty without a content
     * domain; network and parse errors reach the caller.
     */
    suspend fun fetchArticles(category: Category): List<OnlineArticle> = withContext(Dispatchers.IO) {
        val baseUrl = PreferenceUtil.getCurrentContentBaseUrl()
        if (baseUrl.isEmpty()) return@withContext emptyList()
        /**
         * The timeout is in milliseconds, so this is 10 seconds.
         */
        val doc = Jsoup.connect("$baseUrl/${category.key}/").timeout(10000).get()
        /**
         * Only anchors with class list-block whose href contains ".html" count; any missing
         * sub-element gives "" instead of failing.
         */
        doc.select("a[href*='.html'].list-block").map { link ->
            val url = link.attr("abs:href")
            OnlineArticle(
                id = url.hashCode().toLong(),
                title = link.selectFirst("h3")?.text() ?: "",
                data = url,
                date = link.selectFirst(".time")?.text() ?: "",
                category = category.title,
                url = url,
                imageUrl = link.selectFirst("noscript img")?.attr("src") ?: "",
                author = link.selectFirst("i.material-icons")?.parent()?.ownText() ?: "",
                summary = link.selectFirst("h6")?.text() ?: ""
            )
        }
    }

    companion object {
        /**
         * Each key is the path segment fetchArticles puts after the content domain.
         */
        val categories = listOf(
            Category("港澳", "gangao"),
            Category("台海", "taihai"),
            Category("评论", "pinglun"),
            Category("国际", "guoji"),
            Category("人物", "renwu"),
            Category("焦点", "jiaodian"),
            Category("热点秒报", "redian"),
            Category("业界动态", "yejie")
        )
    }
}
