/*
 * Keeps the app's settings and two article caches in a private SharedPreferences file named after
 * the package. The hot and carousel article lists are stored under separate keys as JSON array
 * strings, with seven string fields per article, and are read back into OnlineArticle objects. It
 * also chooses a category title for a search keyword, the player kind and the home grid style.
 */
package code.name.tingzaobaocom.util

import android.content.Context
import android.content.SharedPreferences
import code.name.tingzaobaocom.App
import code.name.tingzaobaocom.fragments.GridStyle
import code.name.tingzaobaocom.model.OnlineArticle
import code.name.tingzaobaocom.network.AppConfig
import code.name.tingzaobaocom.network.ArticleApi
import org.json.JSONArray
import org.json.JSONObject

/** The app's preferences (the default shared preferences of the application). */
object PreferenceUtil {

    @JvmStatic
    val sharedPreferences: SharedPreferences
        get() = App.instance!!.let { it.getSharedPreferences(it.packageName + "_preferences", Context.MODE_PRIVATE) }

    /** The news site's address: the `content_domain` setting, "" when unset. */
    fun getCurrentContentBaseUrl(): String = AppConfig.DEFAULT.getString("content_domain")

    fun getCachedHotArticles(): List<OnlineArticle>? = cachedArticles("cached_hot_articles")

    fun cacheHotArticles(articles: List<OnlineArticle>) = cacheArticles("cached_hot_articles", articles)

    fun getCachedCarouselArticles(): List<OnlineArticle>? = cachedArticles("cached_carousel_articles")

    fun cacheCarouselArticles(articles: List<OnlineArticle>) = cacheArticles("cached_carousel_articles", articles)

    /** The title of the category whose title or key the keyword names, else "搜索结果". */
    fun findMatchingCategory(keyword: String): String =
        ArticleApi.categories.firstOrNull {
            // Categories are tried in list order and the first match wins. For example, the
            // keyword "sports news" matches a category titled "sports" because it contains that
            // title.
            keyword.contains(it.title) || it.title.contains(keyword) || keyword.equals(it.key, ignoreCase = true)
        }?.title ?: "搜索结果"

    /** 0 plays with SimplePlayer, anything else with CrossFadePlayer. */
    fun playerType(): Int = sharedPreferences.getInt("player_type", 0)

    val artistGridStyle: GridStyle
        get() {
            val id = sharedPreferences.getInt("artist_grid_style_home", GridStyle.Grid.id)
            // A stored id that no longer matches any GridStyle falls back to Grid.
            return GridStyle.values().firstOrNull { it.id == id } ?: GridStyle.Grid
        }

    private fun cachedArticles(key: String): List<OnlineArticle>? {
        // When nothing is stored the result is null, meaning nothing is cached. A malformed string
        // or a missing field makes JSONArray or getString throw.
        val json = JSONArray(sharedPreferences.getString(key, null) ?: return null)
        return (0 until json.length()).map {
            val o = json.getJSONObject(it)
            OnlineArticle(
                title = o.getString("title"), url = o.getString("url"), category = o.getString("category"),
                imageUrl = o.getString("imageUrl"), time = o.getString("time"), date = o.getString("date"),
                author = o.getString("author")
            )
        }
    }

    private fun cacheArticles(key: String, articles: List<OnlineArticle>) {
        val json = JSONArray()
        for (a in articles) {
            json.put(
                JSONObject().put("title", a.title).put("url", a.url).put("category", a.category)
                    .put("imageUrl", a.imageUrl).put("time", a.time).put("date", a.date).put("author", a.author)
            )
        }
        // apply writes to disk in the background, but reads from these preferences see the new
        // value at once.
        sharedPreferences.edit().putString(key, json.toString()).apply()
    }
}
