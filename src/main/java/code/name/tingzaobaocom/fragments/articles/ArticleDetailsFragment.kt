/*
 * Shows one online article: it downloads the page with Jsoup, turns the article body HTML into the
 * bracket markup the body view renders, fills the time, column and source row, and parses the
 * related and hot-ranking lists into two adapters. onCreate reads the URL, title and optional
 * article list from the arguments. onViewCreated wires the buttons and plays an entrance animation
 * whose end calls scheduleContentLoad, which leads on to requestArticleContent and then
 * loadArticleContent. openArticle reuses the same view for another article by resetting it,
 * sliding it out and back in, and requesting content again. articleList and currentArticleIndex
 * are shared by next-article navigation, index updates and playAllArticles, which builds the queue
 * passed to PlayerManager.
 */
package code.name.tingzaobaocom.fragments.articles

import adapters.ArticleAdapter
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import code.name.tingzaobaocom.R
import code.name.tingzaobaocom.activities.MainActivity
import code.name.tingzaobaocom.db.RetroDatabase
import code.name.tingzaobaocom.model.OnlineArticle
import code.name.tingzaobaocom.network.AppConfig
import code.name.tingzaobaocom.network.ArticleApi
import code.name.tingzaobaocom.network.OnlineNewsService
import code.name.tingzaobaocom.util.PreferenceUtil
import app.ui.binding.ArticleBinding
import articleviewer.PresenterHolder
import helper.FragmentHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mapper.ArticleMapper
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.koin.android.ext.android.inject
import player.PlayerManager
import text.TextEllipsizer
import widget.SeekBarHelper
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern

/**
 * Also a MenuProvider: onViewCreated registers it against the view lifecycle, so its menu items
 * exist only while the view is resumed, and onMenuItemSelected handles font size, favorite and
 * play-all.
 */
class ArticleDetailsFragment : Fragment(), MenuProvider {

    /**
     * Non-null only between onCreateView and onDestroyView. Code that resumes after a coroutine
     * suspension or a posted callback checks it for null first, because getBinding throws once the
     * view is gone.
     */
    private var binding: ArticleBinding? = null

    /**
     * Feeds commentsList and is filled by loadRelatedArticles. playAllArticles reads its items to
     * extend the play queue.
     */
    private var relatedArticlesAdapter: ArticleAdapter? = null
    /**
     * Feeds relatedList and is filled by loadHotRanking. playAllArticles adds its items only when
     * the current article had to be inserted into the queue.
     */
    private var hotRankingAdapter: ArticleAdapter? = null

    private var apiClient: OnlineNewsService? = null
    /**
     * The last page that loaded successfully, assigned only after the fetch and conversion
     * succeed. The next button does nothing while it is still null.
     */
    private var document: Document? = null
    
    // 控制是否已经请求过内容
    private var isContentRequested = false

    // 文章信息
    private var articleUrl: String = ""
    /**
     * articleUrl can be absolute or a path. requestArticleContent joins a path to the content
     * domain, while sharing and favorites use the stored value unchanged.
     */
    private var articleTitle: String = ""

    private val articleApi = ArticleApi()
    private val pageCache = ConcurrentHashMap<String, Any>()
    private val contentCache = ConcurrentHashMap<String, Any>()
    private val imageCache = ConcurrentHashMap<String, Any>()
    private val requestCache = ConcurrentHashMap<String, Any>()

    // 配置信息
    private val config: AppConfig? = AppConfig.DEFAULT

    // 日志标签
    @JvmField val logTag = "ArticleDetailsFragment"

    // 数据库
    private val database: RetroDatabase by inject()

    // 文章播放队列和当前索引
    private var articleList: ArrayList<OnlineArticle> = ArrayList()
    /**
     * -1 means no position. It is taken from the arguments only when an article list was passed;
     * otherwise updateArticleIndex sets it. Readers check it against articleList.size before
     * indexing.
     */
    private var currentArticleIndex: Int = -1

    /** 将文章HTML转换为RichTextView使用的标记文本 */
    private fun convertHtmlToRichText(html: String): String {
        // Entities are decoded first so the tag patterns below see real angle brackets and quotes;
        // encoded tags become tags here and are converted or stripped like any other.
        val decodedHtml = html.replace("&nbsp;", " ")
            .replace("&amp;", "&")
            .replace("&lt;", "<")
            .replace("&gt;", ">")
            .replace("&quot;", "\"")
            .replace("&#39;", "'")
        // Matches only double-quoted src values. Image tags written any other way are not turned
        // into markers and are removed later by the final tag-stripping regex.
        val matcher = Pattern.compile("<img[^>]*?src=\"([^\"]*?)\"[^>]*?>").matcher(decodedHtml)
        val contentDomain = getContentDomain()
        val buffer = StringBuffer()
        while (matcher.find()) {
            val src = matcher.group(1)
            // Absolute sources are kept as they are. A relative src such as "/a.jpg" becomes the
            // content domain followed by "/a.jpg", with no slash added. With no domain, the raw
            // path is kept and an error is logged.
            val imageUrl = if (src != null && src.startsWith("http")) {
                src
            } else if (contentDomain != null) {
                contentDomain + src
            } else {
                Log.e(logTag, "内容域名不存在，保留原始图片路径: $src")
                src ?: ""
            }
            Log.d(logTag, "图片URL转换: $src -> $imageUrl")
            // Each img tag is replaced in place by an [img src="..."] marker, and appendTail then
            // copies the text after the last match.
            matcher.appendReplacement(buffer, "[img src=\"$imageUrl\"]")
        }
        matcher.appendTail(buffer)

        // Only bare lowercase b and strong tags become [b] markers. Tags carrying attributes are
        // not matched and are stripped at the end.
        val boldText = buffer.toString()
            .replace("<b>", "[b]")
            .replace("</b>", "[/b]")
            .replace("<strong>", "[b]")
            .replace("</strong>", "[/b]")
        val paragraphs = Regex("<p[^>]*>").replace(boldText, "       ").replace("</p>", "\n\n")
        val fonts = Regex("<font[^>]*>").replace(paragraphs, "       ").replace("</font>", "\n")
        // Image-wrapper divs are removed before the generic div rule so that pictures get no
        // indent; their closing div still turns into a newline.
        val withoutImageDivs = Regex("<div[^>]*?class=\"[^\"]*?image[^\"]*?\"[^>]*>").replace(fonts, "")
        val divs = Regex("<div[^>]*>").replace(withoutImageDivs, "       ").replace("</div>", "\n")
        val headingStarts = Regex("<h[1-6][^>]*>", RegexOption.IGNORE_CASE).replace(divs, "[b]\u200b\t\t\t\t\t")
        val headings = Regex("</h[1-6]>", RegexOption.IGNORE_CASE).replace(headingStarts, "[/b]\u200b\n")
        val lineBreaks = Regex("<span[^>]*>").replace(headings, "")
            .replace("</span>", "")
            .replace("<br>", "\n")
            .replace("<br/>", "\n")
            .replace("<br />", "\n")
        // Whitespace before each image marker is removed, and a zero-width space plus newline is
        // added after it, so every image sits at the end of its own line.
        val imagesTrimmed = Regex("\\s*\\[img src=").replace(lineBreaks, "[img src=")
        val imagesOnOwnLine = Regex("\\[img src=[^\\]]+\\]").replace(imagesTrimmed, "\$0\u200b\n")
        val bracketsTrimmed = Regex("\\]\\s*").replace(imagesOnOwnLine, "]")
        // In multiline mode, a line made only of spaces or zero-width spaces is reduced to its
        // newline. The next step then collapses any run of newlines, so "a\n   \n\nb" ends as
        // "a\nb".
        val emptyLinesCleared = Regex("(?m)^[ \u200b]*\n").replace(bracketsTrimmed, "\n")
        val singleNewlines = Regex("\n{2,}").replace(emptyLinesCleared, "\n")
        // Any tag still left, such as a, em or a tag with attributes, is removed and only its
        // inner text is kept.
        return Regex("<[^>]+>").replace(singleNewlines, "")
    }

    /** 提取发布时间、栏目和来源信息 */
    private fun extractArticleInfo(document: Document) {
        try {
            // Without the info block the method returns at once, so the placeholder set by
            // resetForArticle stays visible and the next-button state is not recomputed.
            val infoElement = document.select(".text-track-v1.author-info.f14").first() ?: return
            val infoText = infoElement.text()
            // Element.text() collapses whitespace into single spaces, so the source pattern
            // captures everything after the source label up to the end of the info text.
            val publishTime = Regex("发布：([0-9\\-: ]+)").find(infoText)?.groupValues?.get(1)?.trim()
            val source = Regex("来源：([^\n]+)").find(infoText)?.groupValues?.get(1)?.trim()
            // The column name is the text of the first link pointing to a list page.
            val column = infoElement.select("a[href*='/plus/list.php?tid=']").first()?.text()?.trim()

            if (!publishTime.isNullOrEmpty()) {
                getBinding().timeText.text = "时间：$publishTime"
                getBinding().timeText.visibility = View.VISIBLE
            } else {
                getBinding().timeText.visibility = View.GONE
            }
            if (!column.isNullOrEmpty()) {
                getBinding().columnText.text = "栏目：$column"
                getBinding().columnText.visibility = View.VISIBLE
            } else {
                getBinding().columnText.visibility = View.GONE
            }
            if (!source.isNullOrEmpty()) {
                getBinding().sourceText.text = "来源：$source"
                getBinding().sourceText.visibility = View.VISIBLE
            } else {
                getBinding().sourceText.visibility = View.GONE
            }
            // The listen button gets its listener only here, so it does nothing until a page has
            // loaded and its info block was found.
            getBinding().listenLayout.setOnClickListener { animatePressAndRun(it) { playAllArticles() } }

            // The info row is shown if at least one of the three fields was found. It fades in
            // from the alpha of 0 that resetForArticle set.
            if (!publishTime.isNullOrEmpty() || !column.isNullOrEmpty() || !source.isNullOrEmpty()) {
                getBinding().infoPlaceholder.visibility = View.GONE
                getBinding().infoLayout.visibility = View.VISIBLE
                getBinding().infoLayout.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
            } else {
                getBinding().infoPlaceholder.visibility = View.VISIBLE
                getBinding().infoLayout.visibility = View.GONE
            }
            // The next-button state is worked out only after the page is parsed, since it also
            // depends on the page's own next-article link.
            checkHasNextArticle(document)
        } catch (e: Exception) {
            // A failure part-way through leaves any views already updated as they are.
            Log.e(logTag, "提取文章信息失败: ${e.message}", e)
        }
    }

    /** 解析热文排行榜（在后台线程调用，结果切回主线程显示） */
    private fun loadHotRanking(document: Document) {
        // Runs on the IO dispatcher from loadArticleContent. It touches views only inside the
        // runOnUiThread block.
        val rankContainer = document.select(".reset-row-margin.rank-aside-sm").first() ?: return
        val hotArticles = ArrayList<OnlineArticle>()
        val rankItems = rankContainer.select(".rank-item")
        val contentDomain = getContentDomain()
        for ((index, item) in rankItems.withIndex()) {
            val link = item.select("a").first() ?: continue
            val rankNumber = item.select(".rank-num").first()
            val title = link.text()
            var url = link.attr("href")
            // The rank label falls back to the 1-based position, so the third item without a rank
            // element is shown as rank 3.
            val rank = rankNumber?.text() ?: (index + 1).toString()
            if (title.isBlank() || url.isBlank()) continue
            // Relative links are joined to the content domain by plain concatenation whether or
            // not they start with "/". They are skipped only when no domain is configured.
            if (!url.startsWith("http")) {
                if (contentDomain != null && url.startsWith("/")) {
                    url = contentDomain + url
                } else if (contentDomain == null) {
                    Log.e(logTag, "内容域名不存在，跳过热文排行榜相对链接: $url")
                    continue
                } else {
                    url = contentDomain + url
                }
            }
            // The id depends only on the position in the list, so the same position on different
            // pages gives the same id.
            val id = "hotranking_${index}_".hashCode().toLong()
            val description = "排行第${rank}名"
            hotArticles.add(
                OnlineArticle(
                    id, title, url, "", "热文排行榜", url,
                    source = "热文排行榜",
                    summary = description
                )
            )
        }
        // Results are posted only while the fragment is attached. The binding is checked again on
        // the main thread because the view can be destroyed before the post runs.
        if (hotArticles.isNotEmpty() && isAdded && !isDetached) {
            requireActivity().runOnUiThread {
                if (binding == null) return@runOnUiThread
                hotRankingAdapter?.updateData(hotArticles)
                // The footer slides up 50 px and fades in, which undoes the alpha of 0 that
                // openArticle and the entrance animation set.
                animateViewEntry(getBinding().footerLayout, translationY = 50f)
            }
        }
    }

    /** 解析相关推荐文章（在后台线程调用，结果切回主线程显示） */
    private fun loadRelatedArticles(document: Document) {
        val recommendContainer = document.select(".relative-recomm-container").first() ?: return
        val relatedArticles = ArrayList<OnlineArticle>()
        val links = recommendContainer.select("a.relative-recomm")
        val contentDomain = getContentDomain()
        // The column name comes from the page heading and is shared by every related item's
        // description.
        val columnName = document.select(".bold.text-dark-v1.f24.mb-lg-2").select("a").text() ?: ""
        for ((index, link) in links.withIndex()) {
            val title = link.select(".title").text()
            var url = link.attr("href")
            // The description adds the date that extractDateFromUrl reads from the URL as given,
            // before the URL is made absolute.
            val description = "栏目 $columnName 相关推荐 ${extractDateFromUrl(url)}"
            if (title.isBlank() || url.isBlank()) continue
            if (!url.startsWith("http")) {
                if (contentDomain != null && url.startsWith("/")) {
                    url = contentDomain + url
                } else if (contentDomain == null) {
                    Log.e(logTag, "内容域名不存在，跳过相关推荐相对链接: $url")
                    continue
                } else {
                    url = contentDomain + url
                }
            }
            // As with the hot ranking, the id comes from the position alone.
            val id = "related_$index".hashCode().toLong()
            // TextEllipsizer is given the description with a limit of 50.
            val summary = TextEllipsizer.ellipsize(description, 50)
            relatedArticles.add(
                OnlineArticle(
                    id, title, url, "", "相关推荐", url,
                    source = "相关推荐",
                    summary = summary
                )
            )
        }
        // Same posting rule as the hot ranking: attached fragment, then a binding check on the
        // main thread.
        if (relatedArticles.isNotEmpty() && isAdded && !isDetached) {
            requireActivity().runOnUiThread {
                if (binding == null) return@runOnUiThread
                relatedArticlesAdapter?.updateData(relatedArticles)
                animateViewEntry(getBinding().tagLayout, translationY = 50f)
            }
        }
    }

    /** 按下缩放动画结束后执行操作 */
    private fun animatePressAndRun(view: View, action: () -> Unit) {
        // The action runs when the 100 ms shrink ends, at the same moment as the scale-back
        // starts, so every tap routed through here is delayed by about 100 ms.
        view.animate()
            .scaleX(0.9f)
            .scaleY(0.9f)
            .setDuration(100)
            .withLayer()
            .withEndAction {
                view.animate().scaleX(1f).scaleY(1f).setDuration(100).withLayer().start()
                action()
            }
            .start()
    }

    /** 视图淡入并移动到原位 */
    private fun animateViewEntry(
        view: View,
        translationX: Float = 0f,
        translationY: Float = 0f,
        startDelay: Long = 0L
    ) {
        // The start offset and an alpha of 0 are applied at once, then the view animates back to
        // its own place over 300 ms.
        val interpolator = DecelerateInterpolator()
        view.translationX = translationX
        view.translationY = translationY
        view.alpha = 0f
        view.animate()
            .translationX(0f)
            .translationY(0f)
            .alpha(1f)
            .setStartDelay(startDelay)
            .setDuration(300)
            .setInterpolator(interpolator)
            .withLayer()
            .start()
    }

    /** 从文章链接中提取日期（年/月/日），无法匹配时返回null */
    private fun extractDateFromUrl(url: String): String? {
        // Requires a six-digit group, a slash, then at least three digits before ".html"; for
        // example, ".../123456/78901.html" yields "1234/56/78". Any other URL gives null.
        val match = Regex(".*/([0-9]{4})([0-9]{2})/([0-9]{2})[0-9]+\\.html").find(url) ?: return null
        return match.groupValues[1] + "/" + match.groupValues[2] + "/" + match.groupValues[3]
    }

    /**
     * 更新播放表面板的可见性
     * 根据是否有正在播放的内容来控制迷你播放器的显示
     */
    private fun updatePlayerVisibility() {
        try {
            // The mini player counts as active only when all three checks hold; a current item id
            // of -1 is read as no item.
            val isPlaying = PlayerManager.isPlaying()
            val hasQueue = PlayerManager.getQueue().isNotEmpty()
            val hasCurrentItem = PlayerManager.currentItem().id != -1L

            val mainActivity = requireActivity() as? MainActivity
            mainActivity?.let {
                if (isPlaying && hasQueue && hasCurrentItem) {
                    // The log messages name this combination as showing the mini player and the
                    // other as hiding it. When the host is not MainActivity, nothing changes.
                    it.updateBottomBar(false, false, false)
                    Log.d(logTag, "显示迷你播放器，底部导航栏保持隐藏")
                } else {
                    it.updateBottomBar(false, false, true)
                    Log.d(logTag, "已隐藏迷你播放器和底部导航栏")
                }
            }
        } catch (e: Exception) {
            // This also catches the IllegalStateException from requireActivity when the fragment
            // is detached.
            Log.e(logTag, "检测播放状态时出错", e)
        }
    }

    /**
     * 检测文章内容中是否有下一篇文章的链接
     */
    private fun checkHasNextArticle(document: Document) {
        try {
            // A list successor exists when the index lies inside the list and is not the last one;
            // for example, index 1 in a list of 3 qualifies but index 2 does not.
            val hasPlaylistNext = articleList.isNotEmpty() &&
                currentArticleIndex >= 0 &&
                currentArticleIndex < articleList.size - 1

            // A web successor needs a link with both a non-blank href and non-blank text, the same
            // test handleNextButtonClick applies before navigating.
            val hasWebNext = document.select(".next-article").first()
                ?.select(".next-page-title a")?.first()?.let { link ->
                    val url = link.attr("href")
                    val title = link.text()
                    url.isNotBlank() && title.isNotBlank()
                } ?: false

            setNextButtonEnabled(hasPlaylistNext || hasWebNext)
        } catch (e: Exception) {
            Log.e(logTag, "检测下一篇文章时出错", e)
            // On a parsing error the button is left enabled; a tap then falls through to
            // showNoNextArticle if nothing is found.
            setNextButtonEnabled(true)
        }
    }

    /**
     * 处理"下一篇"按钮点击
     * 优先使用已有文章列表，其次尝试从网页中提取下一篇文章链接
     */
    private fun handleNextButtonClick(document: Document) {
        // The passed list takes priority. With index 1 in a list of 3, item 2 is opened and the
        // index becomes 2; navigateToArticle and openArticle then set it again by matching the
        // URL.
        if (articleList.isNotEmpty() && currentArticleIndex >= 0 && currentArticleIndex < articleList.size - 1) {
            try {
                val nextArticle = articleList[currentArticleIndex + 1]
                currentArticleIndex++
                navigateToArticle(nextArticle)
                return
            } catch (e: IndexOutOfBoundsException) {
                Log.e(logTag, "访问下一篇文章时数组越界: currentIndex=$currentArticleIndex, listSize=${articleList.size}", e)
                // The index is reset and control falls through to the page's own next-article
                // link.
                currentArticleIndex = -1
            }
        }

        // apply, let and run are inline, so the return statements inside these lambdas leave
        // handleNextButtonClick itself.
        document.select(".next-article").first()?.apply {
            select(".next-page-title a").first()?.let { linkElement ->
                val nextArticleUrl = linkElement.attr("href")
                val nextArticleTitle = linkElement.text()

                if (nextArticleUrl.isNotBlank() && nextArticleTitle.isNotBlank()) {
                    // Unlike the list parsers, a relative link without a leading slash gets a "/"
                    // between the domain and the path here.
                    val fullNextArticleUrl = if (nextArticleUrl.startsWith("http")) {
                        nextArticleUrl
                    } else {
                        val contentDomain = getContentDomain()
                            ?: run {
                                Log.e(logTag, "内容域名不存在，跳过下一篇相对链接: $nextArticleUrl")
                                showNoNextArticle()
                                return
                            }
                        if (nextArticleUrl.startsWith("/")) contentDomain + nextArticleUrl
                        else "$contentDomain/$nextArticleUrl"
                    }

                    // The id is the hash of the full URL, so the same next link always gives the
                    // same id.
                    navigateToArticle(
                        OnlineArticle(
                            fullNextArticleUrl.hashCode().toLong(),
                            nextArticleTitle,
                            fullNextArticleUrl,
                            "",
                            "新闻",
                            fullNextArticleUrl
                        )
                    )
                    return
                }
            }
        }

        showNoNextArticle()
    }

    /** 获取当前绑定 */
    private fun getBinding(): ArticleBinding {
        // Throws instead of returning null so that a view accessed after onDestroyView fails
        // loudly; asynchronous paths check the binding field first.
        val currentBinding = binding
        if (currentBinding == null) {
            throw IllegalStateException("Fragment binding is null")
        }
        return currentBinding
    }

    /**
     * 获取内容域名
     * @return 内容域名，如果不存在则返回null
     */
    private fun getContentDomain(): String? {
        // A blank value is treated the same as a missing one, and every failed lookup logs an
        // error.
        val contentDomain = config?.getString("content_domain")
        if (contentDomain.isNullOrBlank()) {
            Log.e(logTag, "内容域名不存在，终止文章相关加载")
            return null
        }
        return contentDomain
    }

    /** 仅首次调用时延迟请求文章内容 */
    fun scheduleContentLoad() {
        // Runs at most once per view: onDestroyView clears the flag, so a view made again (back
        // from another screen) loads too. Later articles load through openArticle.
        if (!isContentRequested && isAdded && activity != null) {
            // The flag is set before the delay, so a second call during the 600 ms wait does not
            // schedule another load.
            isContentRequested = true
            try {
                // A failure in FragmentHelper does not stop the load.
                FragmentHelper.with(this).start()
            } catch (e: Exception) {
                // 失败时忽略，继续加载内容
            }
            view?.postDelayed({ requestArticleContent() }, 600)
        }
    }

    /** 请求文章内容（延迟加载完成后调用） */
    private fun requestArticleContent() {
        // The domain is looked up only for relative URLs. It is passed on to setRichText and stays
        // null for absolute ones.
        var contentDomain: String? = null

        // 如果不是完整URL，需要获取内容域名
        if (!articleUrl.startsWith("http")) {
            contentDomain = getContentDomain()
        }

        val fullArticleUrl = if (articleUrl.startsWith("http")) {
            articleUrl
        } else {
            // A relative URL with no domain shows the error in the body and ends here without
            // starting a fetch.
            contentDomain?.let { it + articleUrl } ?: run {
                showError("内容域名不存在，无法加载相对路径文章：$articleUrl")
                return
            }
        }

        Log.d(logTag, "加载文章URL: $fullArticleUrl")
        Log.d(logTag, "加载文章列表: $fullArticleUrl")

        // lifecycleScope follows the fragment rather than its view, so loadArticleContent can
        // resume after the view is gone; hence the binding checks inside it.
        lifecycleScope.launch {
            loadArticleContent(fullArticleUrl, contentDomain)
        }
    }

    /** 下载并显示文章正文、文章信息、相关推荐和热文排行榜 */
    private suspend fun loadArticleContent(url: String, contentDomain: String?) {
        try {
            // The network fetch runs on IO and the conversion on Default. html() joins all
            // matching content elements, and an empty string comes out if none match.
            val page = withContext(Dispatchers.IO) { Jsoup.connect(url).get() }
            val content = withContext(Dispatchers.Default) {
                convertHtmlToRichText(page.select(".article-content").html())
            }
            // Checked after the suspensions: if the view was destroyed meanwhile, the page is
            // dropped and document stays unchanged.
            if (binding == null) return
            document = page
            getBinding().skeletonView.visibility = View.GONE
            getBinding().bodyText.visibility = View.VISIBLE
            getBinding().bodyText.setRichText(content, contentDomain)
            extractArticleInfo(page)
            // Both list parsers run off the main thread and post their own UI updates, so this
            // step finishes before the lists appear.
            withContext(Dispatchers.IO) {
                loadRelatedArticles(page)
                loadHotRanking(page)
            }
        } catch (e: Exception) {
            // A failure at any step, including an HTTP error or a timeout, shows its message in
            // the body if the view still exists.
            Log.e(logTag, "加载文章失败: ${e.message}", e)
            if (binding != null) {
                showError(e.message ?: "")
            }
        }
    }

    /** 打开指定URL的文章（用于相关推荐／热文排行点击） */
    fun openArticle(url: String, title: String, isFromPlayQueue: Boolean) {
        // Ignored while detached or with no view, so list taps after teardown do nothing.
        if (!isAdded || binding == null) return

        resetForArticle(title)

        articleUrl = url
        articleTitle = title

        // The id includes the current time and is different on every call; the index update
        // matches by URL, not by this id.
        val navigationSource = "navigation_${System.currentTimeMillis()}_$url"
        val article = OnlineArticle(
            navigationSource.hashCode().toLong(),
            title,
            url,
            "",
            "新闻",
            url
        )

        // 更新当前文章在列表中的索引
        updateArticleIndex(article)
        // Runs before any playback below starts, so it reflects the player state from before this
        // article.
        updatePlayerVisibility()

        // 隐藏标签和按钮布局
        getBinding().tagLayout.alpha = 0f
        // The two list areas stay hidden until a new page fills them again; if a page has no
        // related or ranking items, they remain invisible.
        getBinding().footerLayout.alpha = 0f

        // 需要时以该文章作为播放列表开始播放
        if (isFromPlayQueue) {
            val playlist = ArticleMapper.toPlaylist(article)
            // With isFromPlayQueue, only this one article, mapped through ArticleMapper, is played
            // from position 0.
            PlayerManager.play(playlist, 0, true)
        }

        val scrollView = getBinding().scrollView
        val screenWidth = resources.displayMetrics.widthPixels.toFloat()
        // The page slides out to the left over 300 ms, jumps to the right edge, scrolls to the top
        // and slides back in.
        scrollView.animate()
            .translationX(-screenWidth)
            .alpha(0.7f)
            .setDuration(300)
            .setInterpolator(AccelerateInterpolator())
            .withLayer()
            .withEndAction {
                scrollView.translationX = screenWidth
                scrollView.scrollTo(0, 0)
                scrollView.animate()
                    .translationX(0f)
                    .alpha(1f)
                    .setDuration(300)
                    .setInterpolator(DecelerateInterpolator())
                    .withLayer()
                    .start()
                // The fetch starts together with the slide-in. onDestroyView cancels this
                // animation, and a cancelled ViewPropertyAnimator skips its end action, so no
                // request is made after teardown.
                requestArticleContent()
            }
            .start()
    }

    /** 播放当前文章和所有相关推荐文章 */
    private fun playAllArticles() {
        Log.d(logTag, "查看听文章传递的标题是否包含了内容：$articleTitle")
        
        // 创建当前文章对象
        val currentArticle = OnlineArticle(
            articleUrl.hashCode().toLong(),
            articleTitle,
            articleUrl,
            "",
            "新闻",
            articleUrl
        )
        
        // 创建播放列表，如果有应用传递的文章列表则使用它
        val playlistArticles = mutableListOf<OnlineArticle>()
        
        // 判断当前文章在应用传递的列表中的位置
        var currentIndex = -1
        // Queue rule: take the whole passed list; if the current article is missing (matched by
        // URL or title), put it first and start at 0. Then append related items not already
        // present, and append hot items only when the article had to be inserted.
        val hasExistingPlaylist = articleList.isNotEmpty()
        // 当前文章是否被插入到队列开头
        var insertedCurrentArticle = false
        
        // 如果有应用传递的文章列表，则使用该列表作为基础
        if (hasExistingPlaylist) {
            // 添加应用传递的所有文章，保持原列表中的索引位置
            playlistArticles.addAll(articleList)
            
            // 尝试在原列表中定位当前文章
            currentIndex = articleList.indexOfFirst { it.url == articleUrl || it.title == articleTitle }
            
            // 如果在原列表中找不到，则将当前文章添加到列表开头
            if (currentIndex == -1) {
                // Example: for a list [a, b, c] that does not contain the current article, the
                // queue becomes [current, a, b, c] and starts at 0.
                playlistArticles.add(0, currentArticle)
                currentIndex = 0
                insertedCurrentArticle = true
                Log.d(logTag, "在原始列表中未找到当前文章，添加到队列开头")
            }
            
            Log.d(logTag, "使用原始文章列表作为播放队列，共${playlistArticles.size}篇文章")
        } else {
            // 如果没有应用传递的列表，则只添加当前文章
            playlistArticles.add(currentArticle)
            currentIndex = 0
            Log.d(logTag, "没有原始文章列表，只添加当前文章")
        }
        
        Log.d(logTag, "当前播放队列文章数量：${playlistArticles.size}，当前文章索引：$currentIndex")
        
        // 添加相关推荐文章（如果有且不在列表中）
        relatedArticlesAdapter?.let { adapter ->
            val relatedItems = mutableListOf<OnlineArticle>()
            // toList() takes a copy of the adapter's items before iterating. Matching by URL or
            // title means a related item sharing only a title with a queued article is skipped.
            for (item in adapter.items.toList()) {
                // 检查是否已存在于播放列表中（通过URL或标题比较）
                val alreadyExists = playlistArticles.any { 
                    it.url == item.url || it.title == item.title 
                }
                
                if (!alreadyExists) {
                    relatedItems.add(item)
                }
            }
            
            // 将未重复的相关推荐文章添加到播放列表
            playlistArticles.addAll(relatedItems)
            Log.d(logTag, "添加${relatedItems.size}篇相关推荐文章（已去重）")
        }
        
        hotRankingAdapter?.let { adapter ->
            val hotItems = mutableListOf<OnlineArticle>()
            for (item in adapter.items.toList()) {
                // 检查是否已存在于播放列表中
                val alreadyExists = playlistArticles.any { 
                    it.url == item.url || it.title == item.title 
                }
                if (!alreadyExists) {
                    hotItems.add(item)
                }
            }
            
            // 只有当前文章不在原始列表中时才添加热文
            if (insertedCurrentArticle) {
                playlistArticles.addAll(hotItems)
            }
            Log.d(logTag, "热文排行榜文章${hotItems.size}篇（未添加到播放队列）")
        }
        
        // 播放文章队列，并指定当前文章为起始播放位置
        try {
            // The queue is played from currentIndex. When the current article was found in the
            // list, that index is its position in articleList, since nothing was inserted before
            // it.
            PlayerManager.play(playlistArticles, currentIndex, true)
            Log.d(logTag, "开始播放文章队列，总数：${playlistArticles.size}篇，当前索引：$currentIndex")
            
            // 播放开始后显示迷你播放器，底部导航栏保持隐藏
            val mainActivity = requireActivity() as? MainActivity
            mainActivity?.let {
                it.updateBottomBar(false, false, false)
                Log.d(logTag, "显示迷你播放器，底部导航栏保持隐藏")
            }
        } catch (e: Exception) {
            // A failed play shows a short toast instead of passing the exception on.
            Log.e(logTag, "播放文章失败: ${e.message}")
            Toast.makeText(requireContext(), "播放失败，请稍后重试", Toast.LENGTH_SHORT).show()
        }
    }

    /** 在正文区域显示错误信息 */
    private fun showError(message: String) {
        val currentBinding = getBinding()
        // The error label is written in the same bracket markup the body view renders, and the
        // body text is turned red.
        val errorText = "[b]错误：[/b]\n$message"
        currentBinding.bodyText.setRichText(errorText, null)
        getBinding().bodyText.setTextColor(Color.RED)
        currentBinding.skeletonView.visibility = View.GONE
        currentBinding.bodyText.visibility = View.VISIBLE
    }

    /** 显示加载骨架并重置文章信息区域 */
    private fun resetForArticle(title: String?) {
        // Shows the skeleton and hides the body; loadArticleContent or showError reverses this.
        getBinding().skeletonView.visibility = View.VISIBLE
        getBinding().skeletonView.startLoading()
        getBinding().bodyText.visibility = View.GONE
        if (title != null) {
            getBinding().titleText.text = title
        } else {
            getBinding().titleText.text = ""
        }
        getBinding().infoPlaceholder.visibility = View.VISIBLE
        getBinding().infoLayout.visibility = View.GONE
        // Alpha is set to 0 so that the fade-in in extractArticleInfo starts from transparent.
        getBinding().infoLayout.alpha = 0f
    }

    private fun showNoNextArticle() {
        try {
            // Shows a toast and disables the next button; an error while doing so is only logged.
            Toast.makeText(requireContext(), "没有下一篇", Toast.LENGTH_SHORT).show()
            setNextButtonEnabled(false)
        } catch (e: Exception) {
            Log.e(logTag, "显示没有下一篇状态时出错", e)
        }
    }

    private fun navigateToArticle(article: OnlineArticle) {
        // The index is updated here and again inside openArticle; both match by URL. Invalidating
        // the options menu rebuilds it for the new article.
        updateArticleIndex(article)
        openArticle(article.url, article.title, false)
        requireActivity().invalidateOptionsMenu()
    }

    private fun updateArticleIndex(article: OnlineArticle) {
        if (articleList.isNotEmpty()) {
            // Only the first entry with an equal URL counts, so when URLs repeat, the index lands
            // on the earliest one.
            val index = articleList.indexOfFirst { it.url == article.url }
            if (index >= 0 && index < articleList.size) {
                currentArticleIndex = index
                Log.d(logTag, "更新文章索引: $index/${articleList.size}")
                return
            }
            // When the URL is absent from a non-empty list, the article is added at its end.
            articleList.add(article)
            // Example: a list of 4 without this URL grows to 5 and the index becomes 4.
            currentArticleIndex = articleList.size - 1
            Log.d(logTag, "文章添加到列表末尾，新索引: $currentArticleIndex/${articleList.size}")
            return
        }
        // With no list at all, a one-item list is started and the index becomes 0.
        articleList.add(article)
        currentArticleIndex = 0
        Log.d(logTag, "创建新文章列表，索引: 0")
    }

    private fun setNextButtonEnabled(enabled: Boolean) {
        try {
            // commentButton serves as the next button; its label, alpha and text color all follow
            // the enabled state.
            val nextButton = getBinding().commentButton
            nextButton.isEnabled = enabled
            nextButton.alpha = if (enabled) 1f else 0.5f
            nextButton.text = if (enabled) "下一篇" else "没有下一篇"
            val colorRes = if (enabled) android.R.color.white else android.R.color.darker_gray
            nextButton.setTextColor(ContextCompat.getColor(nextButton.context, colorRes))
        } catch (e: Exception) {
            Log.e(logTag, "更新下一篇按钮状态时出错", e)
        }
    }

    /** 切换当前文章的收藏状态 */
    private fun toggleFavorite() {
        // The id is the hash of articleUrl, the same id playAllArticles gives the current article.
        val article = OnlineArticle(
            articleUrl.hashCode().toLong(),
            articleTitle,
            articleUrl,
            "",
            "新闻",
            articleUrl
        )
        lifecycleScope.launch {
            // The database toggle runs on IO, then the menu is invalidated on the main thread.
            withContext(Dispatchers.IO) { database.toggleFavorite(article) }
            requireActivity().invalidateOptionsMenu()
        }
    }

    /** 分享当前文章 */
    private fun shareArticle() {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // The shared text is the title and the stored URL on two lines; a relative URL is
            // shared as it is.
            putExtra(Intent.EXTRA_TEXT, "$articleTitle\n$articleUrl")
        }
        startActivity(Intent.createChooser(shareIntent, articleTitle))
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.article_menu, menu)
        view?.post { onPrepareMenu(menu) }
    }

    override fun onPrepareMenu(menu: Menu) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The index is read only when an article list is present. It is not checked here; the code
        // that reads it checks the range first.
        arguments?.let { args ->
            articleUrl = args.getString("extra_article_url", "")
            articleTitle = args.getString("extra_article_title", "")
            args.getString("extra_source_fragment", "")
            // API 33 and above use the typed getParcelableArrayList; older versions use the
            // deprecated untyped overload.
            val currentArticleList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelableArrayList("extra_article_list", OnlineArticle::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelableArrayList<OnlineArticle>("extra_article_list")
            }
            currentArticleList?.let {
                articleList = ArrayList(it)
                currentArticleIndex = args.getInt("extra_current_index", -1)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment manager adds the root view itself.
        binding = ArticleBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        // 停止所有可能在进行的动画
        getBinding().bodyText.animate().cancel()
        getBinding().tagLayout.animate().cancel()
        getBinding().footerLayout.animate().cancel()
        getBinding().scrollView.animate()?.cancel()

        super.onDestroyView()
        binding = null
        isContentRequested = false

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new service instance is created for each view.
        apiClient = OnlineNewsService()

        // Tied to viewLifecycleOwner, so the provider is removed when the view is destroyed and
        // shows its items only while the view is resumed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // 设置工具栏
        (requireActivity() as AppCompatActivity).setSupportActionBar(getBinding().toolbar)

        // 设置工具栏标题
        getBinding().toolbar.title = "内容正文："

        // 设置工具栏点击监听器
        getBinding().toolbar.setNavigationOnClickListener { animatePressAndRun(it) {     requireActivity().onBackPressedDispatcher.onBackPressed() } }

        // 设置工具栏导航图标
        getBinding().toolbar.navigationIcon = resources.getDrawable(R.drawable.menu_arrow, null)

        // 创建相关文章适配器（用于播放列表）
        val relatedAdapterClick = { article: OnlineArticle -> openArticle(article.url, article.title, false) }
        // Related items open without starting playback.
        relatedArticlesAdapter = ArticleAdapter(1, relatedAdapterClick)
        // The !! cannot fail here because the adapter was assigned on the line above.
        getBinding().commentsList.adapter = relatedArticlesAdapter!!
        getBinding().commentsList.layoutManager = LinearLayoutManager(requireContext())

        // 创建热文排行榜适配器（仅显示，不添加到播放队列）
        val hotRankingAdapterClick = { article: OnlineArticle -> 
            // 热文排行榜不主动添加到播放队列，直接打开文章并播放
            openArticle(article.url, article.title, true)
        }
        hotRankingAdapter = ArticleAdapter(0, hotRankingAdapterClick)
        getBinding().relatedList.adapter = hotRankingAdapter!!
        getBinding().relatedList.layoutManager = LinearLayoutManager(requireContext())

        // Acts as a reload: it clears the body and requests content directly, without going
        // through the once-per-view flag in scheduleContentLoad.
        getBinding().followButton.setOnClickListener {
            animatePressAndRun(it) {
                getBinding().bodyText.text = ""
                requestArticleContent()
            }
        }

        getBinding().bodyText.text = ""
        getBinding().bodyText.setImageClickListener(PresenterHolder(this))
        getBinding().saveButton.setOnClickListener { animatePressAndRun(it) {     toggleFavorite() } }

        getBinding().shareButton.setOnClickListener { animatePressAndRun(it) {     shareArticle() } }

        getBinding().commentButton.setOnClickListener {
            animatePressAndRun(it) {
                // Does nothing until a page has loaded and document is set.
                document?.let { doc -> handleNextButtonClick(doc) }
            }
        }

        // The stored size defaults to 24, and the title is always 2 larger than the body.
        val savedTextSize = PreferenceUtil.sharedPreferences.getFloat("article_text_size", 24f)
        getBinding().bodyText.setTextSize(savedTextSize)
        getBinding().titleText.setTextSize(savedTextSize + 2f)

        // 立即检查播放状态
        updatePlayerVisibility()
        
        // 显示加载状态
        resetForArticle(articleTitle)

        // 从右侧滑入的入场动画
        val screenWidth = resources.displayMetrics.widthPixels.toFloat()
        val toolbar = getBinding().toolbar
        val contentLayout = getBinding().scrollView
        val tagLayout = getBinding().tagLayout
        val titleView = getBinding().titleText
        val footerLayout = getBinding().footerLayout
        
        // 停止所有可能正在进行的动画
        toolbar.animate().cancel()
        titleView.animate().cancel()
        contentLayout.animate().cancel()
        tagLayout.animate().cancel()
        footerLayout.animate().cancel()
        
        // 在下一帧执行入场动画
        toolbar.post {
            // 快速初始化位置（无动画）
            toolbar.translationX = screenWidth
            toolbar.alpha = 0f

            titleView.translationX = screenWidth
            titleView.alpha = 0f

            contentLayout.translationX = screenWidth
            contentLayout.alpha = 0f

            tagLayout.alpha = 0f
            footerLayout.alpha = 0f

            toolbar.animate()
                .translationX(0f)
                .alpha(1f)
                .setDuration(300)
                .setInterpolator(DecelerateInterpolator())
                .start()
            titleView.animate()
                .translationX(0f)
                .alpha(1f)
                .setStartDelay(50)
                .setDuration(300)
                .setInterpolator(DecelerateInterpolator())
                .start()
            contentLayout.animate()
                .translationX(0f)
                .alpha(1f)
                .setStartDelay(100)
                .setDuration(300)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction { scheduleContentLoad() }
                .start()
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        Log.d(logTag, "菜单项被点击: ${menuItem.itemId}")
        return when (menuItem.itemId) {
            R.id.action_font_size -> {
                Log.d(logTag, "点击了字体大小菜单")
                val currentTextSize = PreferenceUtil.sharedPreferences.getFloat("article_text_size", 24f)
                val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_font_size_picker, null)
                val fontSizePicker = dialogView.findViewById<SeekBar>(R.id.font_size_picker)
                val previewText = dialogView.findViewById<TextView>(R.id.preview_text)
                SeekBarHelper.setup(fontSizePicker)

                // The bar's range tops out at 34, and the current size is truncated to an int, so
                // 24.5 starts at 24.
                fontSizePicker.max = 34
                fontSizePicker.progress = currentTextSize.toInt()
                previewText.text = "这是字体大小预览文本"
                previewText.textSize = currentTextSize

                fontSizePicker.setOnSeekBarChangeListener(
                    object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                            // Only the preview changes while dragging; nothing is saved until the
                            // positive button is pressed.
                            previewText.textSize = progress.toFloat()
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
                    }
                )

                AlertDialog.Builder(requireContext())
                    .setTitle("字体大小设置")
                    .setView(dialogView)
                    .setPositiveButton("确定") { _, _ ->
                        val newTextSize = fontSizePicker.progress.toFloat()
                        // The new size is saved and applied to the body at once, and the title
                        // gets the new size plus 2.
                        PreferenceUtil.sharedPreferences.edit().putFloat("article_text_size", newTextSize).apply()
                        getBinding().bodyText.setTextSize(newTextSize)
                        getBinding().titleText.setTextSize(newTextSize + 2)
                    }
                    .setNegativeButton("取消", null)
                    .show()
                true
            }
            R.id.action_save -> {
                Log.d(logTag, "点击了收藏文章菜单")
                toggleFavorite()
                true
            }
            R.id.action_play_all -> {
                Log.d(logTag, "点击了播放文章菜单")
                playAllArticles()
                true
            }
            else -> {
                Log.d(logTag, "未处理的菜单项: ${menuItem.itemId}")
                // Returning false leaves unknown items to other menu handlers.
                false
            }
        }
    }

    override fun onMenuClosed(menu: Menu) {
    }
}
