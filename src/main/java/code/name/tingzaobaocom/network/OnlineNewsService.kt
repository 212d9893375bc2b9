/*
 * Scrapes news pages from a base URL taken from PreferenceUtil and turns them into OnlineArticle
 * lists, using Jsoup on the IO dispatcher. Each public suspend function resolves the base URL
 * through getBaseUrl and fetches one page with a 10-second timeout. It then hands the selected
 * elements to a private extractor that appends to a mutable list. The hot list and the carousel
 * are persisted through PreferenceUtil and fall back to that copy when there is no URL, the result
 * is empty or a failure occurs. The other lists return empty on failure, and article details are
 * cached in memory in three maps keyed by URL.
 */
package code.name.tingzaobaocom.network

import android.util.Log
import code.name.tingzaobaocom.model.OnlineArticle
import code.name.tingzaobaocom.util.PreferenceUtil
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.select.Elements

class OnlineNewsService {
    
    // 文章详情缓存
    private val detailContentCache = ConcurrentHashMap<String, String>()
    private val detailTitleCache = ConcurrentHashMap<String, String>()
    /**
     * Holds the image URLs as one comma-joined string, which is empty when the article has no
     * usable image.
     */
    private val detailImageCache = ConcurrentHashMap<String, String>() // 存储多个图片URL

    
    // 获取基础URL
    private fun getBaseUrl(): String? {
        val baseUrl = PreferenceUtil.getCurrentContentBaseUrl()
        if (baseUrl.isEmpty()) {
            Log.d("OnlineNewsService", "未获取到内容域名，使用默认域名")
            return null

        }
        Log.d("OnlineNewsService","使用内容域名: $baseUrl")
        return baseUrl
    }
    
    // 获取文章列表
    suspend fun fetchArticleList(count: Int = 20): List<OnlineArticle> = withContext(Dispatchers.IO) {
        // 第一步：读取已缓存的数据
        val cachedArticles: List<OnlineArticle>? = try {
            // The cached list is read before any network work so that every fallback branch below
            // can return it. A failure to read it is treated like having no cache.
            PreferenceUtil.getCachedHotArticles()
        } catch (e: Exception) {
            null
        }

        // 第二步：尝试通过网络请求更新数据
        val baseUrl = getBaseUrl()
        // With no base URL, no request is made and the cached list, or an empty one, is returned.
        if (baseUrl == null) {
            return@withContext cachedArticles ?: emptyList()
        }

        try {
            Log.d("OnlineNewsService", "开始抓取文章列表: $baseUrl")
            
            val doc = Jsoup.connect(baseUrl).newRequest().timeout(10000).get() // 10秒超时
            val articles = mutableListOf<OnlineArticle>()
            
            // 提取文章数据
            val newsElements = doc.select(".summary-list-wrapper.line-lg.after-line")
            // The first section is capped at 16 whatever count is, so count only bounds the second
            // section. Example: count 20 with 16 items taken leaves remainingLimit 4, and with 10
            // taken it is 10. If articles.size already exceeds count, remainingLimit is negative
            // and the carousel adds nothing.
            extractArticlesFromElements(newsElements, articles, "热门焦点", 16)

            val topElements = doc.select(".carousel-inner.h100")
            val remainingLimit = count - articles.size
            extractArticlesFromElements(topElements, articles, "热门新闻", remainingLimit)

            Log.d("OnlineNewsService", "抓取完成，获取到文章: ${articles.size}")

            // 第四步：将新的数据写入缓存
            if (articles.isNotEmpty()) {
                PreferenceUtil.cacheHotArticles(articles)
                Log.d("OnlineNewsService", "热门文章已缓存")
                return@withContext articles
            } else {
                Log.w("OnlineNewsService", "网络返回空文章列表，使用缓存数据")
                return@withContext cachedArticles ?: emptyList()
            }
            
        } catch (e: IOException) {
            // Network and parse failures both fall back to the cached list; they are split only to
            // log different messages.
            Log.e("OnlineNewsService", "网络错误: ${e.message}")
            e.printStackTrace()
            return@withContext cachedArticles ?: emptyList()
        } catch (e: Exception) {
            Log.e("OnlineNewsService", "解析错误: ${e.message}")
            e.printStackTrace()
            return@withContext cachedArticles ?: emptyList()
        }
    }
    
    // 从HTML元素中提取文章数据
    private fun extractArticlesFromElements(elements: Elements, articles: MutableList<OnlineArticle>, category: String, limit: Int) {
        // Only the first limit elements are examined, and skipped ones still use up the limit.
        // With limit 7 and two of the first seven lacking a link, five articles are added. A
        // negative limit gives an empty range, so nothing is added.
        val actualLimit = minOf(limit, elements.size)
        for (i in 0 until actualLimit) {
            val element = elements[i]
            val linkElement = element.selectFirst("a") ?: continue



            // 提取文章URL
            val url = linkElement.attr("abs:href")
            // abs:href resolves the link against the document's base URI and is empty when it
            // cannot be resolved, so such entries are dropped.
            if (url.isEmpty()) continue
            
            // 提取文章标题
            val title = linkElement.attr("title")
            
            // 提取文章图片
            var imageUrl = ""
            val imgElement = element.selectFirst("img")
            if (imgElement != null) {
                // 检查data-original属性
                imageUrl = imgElement.attr("data-original")
                if (imageUrl.isEmpty()) {
                    // 检查src属性
                    imageUrl = imgElement.attr("src")
                }
            }
            
            // 提取文章时间、日期、作者
            val metaElement = element.selectFirst("p.time.bottom-reset")
            val metaText = metaElement?.text() ?: ""
            
            var time = ""
            var date = ""
            var author = ""
            
            if (metaText.isNotEmpty()) {
                // Positions in a split on single spaces map to time, date and author. "a b c d"
                // gives a, b and c and drops d; a single word leaves all three empty.
                val parts = metaText.split(" ")
                if (parts.size >= 3) {
                    time = parts[0]
                    date = parts[1]
                    author = parts[2]
                } else if (parts.size >= 2) {
                    time = parts[0]
                    date = parts[1]
                }
            }
            
            articles.add(OnlineArticle(
                title = title,
                url = url,
                category = category,
                imageUrl = imageUrl,
                time = time,
                date = date,
                author = author
            ))
        }
    }




    // 获取即时新闻
    suspend fun fetchBreakingNews(): List<OnlineArticle> = withContext(Dispatchers.IO) {
        try {
            // Unlike the hot list, breaking news has no persistent cache and no count limit. Any
            // failure, including a missing base URL, yields an empty list.
            val baseUrl = getBaseUrl() ?: return@withContext emptyList()
            
            Log.d("OnlineNewsService", "开始抓取即时新闻: $baseUrl")
            
            val doc = Jsoup.connect(baseUrl).newRequest().timeout(10000).get()
            val breakingNewsList = mutableListOf<OnlineArticle>()
            
            // 解析即时新闻元素
            val breakingElements = doc.select(".pdb10.real-article.relative")
            extractBreakingNewsFromElements(breakingElements, breakingNewsList)
            
            Log.d("OnlineNewsService", "抓取完成，获取到即时新闻: ${breakingNewsList.size}")
            
            return@withContext breakingNewsList
            
        } catch (e: IOException) {
            Log.e("OnlineNewsService", "网络错误: ${e.message}")
            e.printStackTrace()
            return@withContext emptyList()
        } catch (e: Exception) {
            Log.e("OnlineNewsService", "解析错误: ${e.message}")
            e.printStackTrace()
            return@withContext emptyList()
        }
    }
    
    // 从即时新闻元素中提取数据
    private fun extractBreakingNewsFromElements(elements: Elements, breakingNewsList: MutableList<OnlineArticle>) {
        for (element in elements) {
            // Elements without this link are skipped. The title comes from the link text, not a
            // title attribute, and the time text is stored whole as timeline.
            val linkElement = element.selectFirst("p.text a.one-line-cut") ?: continue
            
            // 提取文章URL
            val url = linkElement.attr("abs:href")
            if (url.isEmpty()) continue
            
            // 提取文章标题
            val title = linkElement.text()
            
            // 提取时间
            val timeElement = element.selectFirst("p.time.gray243F51")
            val timestamp = timeElement?.text() ?: ""
            
            // 提取缩略图
            var thumbnail = ""
            val imgElement = element.selectFirst("img")
            if (imgElement != null) {
                thumbnail = imgElement.attr("data-original")
                if (thumbnail.isEmpty()) {
                    thumbnail = imgElement.attr("src")
                }
            }
            
            breakingNewsList.add(OnlineArticle(
                title = title,
                url = url,
                timeline = timestamp,
                imageUrl = thumbnail
            ))
        }
    }
    
    // 加载更多新闻
    suspend fun loadMoreNews(level: Int): List<OnlineArticle> = withContext(Dispatchers.IO) {
        try {
            val baseUrl = getBaseUrl() ?: return@withContext emptyList()

            // 根据页码拼接列表页地址
            val pageUrl = when (level) {
                // Level maps to a fixed list page: 2 and 3 are pages 1 and 2 of tid 1, and 4 is
                // page 1 of tid 2. Level 1 or any other value returns an empty list without a
                // request.
                2 -> "$baseUrl/plus/list.php?tid=1&PageNo=1"
                3 -> "$baseUrl/plus/list.php?tid=1&PageNo=2"
                4 -> "$baseUrl/plus/list.php?tid=2&PageNo=1"
                else -> return@withContext emptyList()
            }
            
            Log.d("OnlineNewsService", "加载第${level}页新闻: $pageUrl")
            
            val doc = Jsoup.connect(pageUrl).newRequest().timeout(10000).get()
            val moreNewsList = mutableListOf<OnlineArticle>()
            // The category is derived from the page title rather than the level, so one name
            // applies to every item on the page.
            val categoryName = getCategoryFromTitle(doc.title())

            // 解析更多新闻元素
            val moreNewsElements = doc.select("a[href*='.html'].col-lg-4.col-12.list-block.no-gutters.row")
            // Several matching anchors can point to the same article. The distinctBy below keeps
            // the first occurrence of each URL, preserving page order.
            extractMoreNewsFromElements(moreNewsElements, moreNewsList, categoryName)
            
            // 去重：根据URL去重，保持顺序
            val uniqueNewsList = moreNewsList.distinctBy { it.url }
            
            Log.d("OnlineNewsService", "第${level}页加载完成，获取到新闻: ${uniqueNewsList.size}")
            
            return@withContext uniqueNewsList
            
        } catch (e: IOException) {
            Log.e("OnlineNewsService", "加载第${level}页网络错误: ${e.message}")
            e.printStackTrace()
            return@withContext emptyList()
        } catch (e: Exception) {
            Log.e("OnlineNewsService", "加载第${level}页解析错误: ${e.message}")
            e.printStackTrace()
            return@withContext emptyList()
        }
    }

    // 根据页面标题得到分类名称
    private fun getCategoryFromTitle(title: String): String {
        // Three known titles map to fixed category names. Any other title, including an empty one,
        // is used unchanged.
        return when (title) {
            "热点秒报" -> "热门新闻"
            "业界动态" -> "行业新闻"
            "今日规划" -> "计划列表"
            else -> title
        }
    }
    
    // 从更多新闻元素中提取数据
    private fun extractMoreNewsFromElements(elements: Elements, moreNewsList: MutableList<OnlineArticle>, categoryName: String) {
        for (element in elements) {
            // Each element is parsed inside its own try, so one malformed entry is logged and
            // skipped without losing the rest of the page.
            try {
                // The selected elements are the anchors themselves, so the URL and child elements
                // are read from the element directly.
                val aElement = element
                
                // 提取URL
                val url = aElement.attr("abs:href")
                if (url.isNullOrEmpty()) {

                    continue
                }

                // 提取标题
                val titleElement = aElement.selectFirst("h3.h6.col-9.pl-0")
                val title = titleElement?.text()?.trim() ?: ""
                // Items without a title are dropped even when their URL is valid.
                if (title.isNullOrEmpty()) {

                    continue
                }

                // 提取摘要
                var summary = ""
                val summaryElement = aElement.selectFirst("h6.font-16.text-gray248893.lh1r8_8.one-line-cut")
                 summary = summaryElement?.text()?.trim() ?: ""

                // 提取作者 - 从 font-12.text-medium 中提取 class="material-icons mr-2 font-14">account_circle</i>的父节点自身文字(ownText)
                var author = ""
                // ownText of the icon's parent gives the text sitting directly beside the icon. It
                // excludes the icon's own account_circle text and any nested elements.
                val accountCircleIcon = aElement.select("i.material-icons.mr-2.font-14").find { it.text().trim()=="account_circle" }
                accountCircleIcon?.let {
                    val parentElement = it.parent()
                    val authorText = parentElement?.ownText() ?: ""
                    if(authorText!="") {
                        author = authorText
                    }
                }


                
                // 提取缩略图
                var thumbnail = ""
                // Only an img inside noscript is considered. Here src is preferred over
                // data-original, the reverse of the order used in extractArticlesFromElements.
                val imgElement = aElement.selectFirst("noscript img")
                if (imgElement != null) {
                    thumbnail = imgElement.attr("src")
                    if (thumbnail.isNullOrEmpty()) {
                        thumbnail = imgElement.attr("data-original") ?: ""
                    }
                }
                
                // 创建OnlineArticle对象并添加到列表
                moreNewsList.add(OnlineArticle(
                    title = title,
                    url = url,
                    category = categoryName,
                    imageUrl = thumbnail,
                    summary = summary,
                    author = author
                ))
                
            } catch (e: Exception) {
                Log.e("OnlineNewsService", "解析新闻元素时出错: ${e.message}")
                continue
            }
        }
        

    }

    // 获取文章详情
    suspend fun fetchArticleDetails(url: String): Triple<String, String, String> = withContext(Dispatchers.IO) {
        // 检查缓存
        val cachedContent = detailContentCache[url]
        // A cache hit needs all three entries; if any is missing, the page is fetched and parsed
        // again.
        val cachedTitle = detailTitleCache[url]
        val cachedImage = detailImageCache[url]
        
        if (cachedContent != null && cachedTitle != null && cachedImage != null) {
            return@withContext Triple(cachedContent, cachedTitle, cachedImage)
        }

        
        try {
            // The URL is used exactly as given, so it must be absolute, like those produced by the
            // extractors through abs:href.
            val doc = Jsoup.connect(url).newRequest().timeout(10000).get()
            
            // 处理可能的警告信息
            doc.select("div.warning").remove()
            
            // 提取标题 - 兼容不同网站结构
            val titleElement = doc.select("h1.article-title").firstOrNull()
            // The title falls back to a fixed placeholder string, so it is never empty after a
            // successful parse.
            val title = titleElement?.text()?.trim() ?: "无法获取标题"
            
            // 提取内容 - 兼容不同网站结构
            var articleBody = doc.select("#article-body")

            // 如果没有找到通用选择器，尝试其他常见的内容选择器
            if (articleBody.isEmpty()) {
                // The body lookup falls back from #article-body to common article containers and
                // finally the whole body, so some text is collected even on unfamiliar layouts.
                articleBody = doc.select("article, .article-content, .content, .post-content, .entry-content")
                if (articleBody.isEmpty()) {
                    // 最后尝试获取所有body内容
                    articleBody = doc.select("body")
                }
            }

            // 提取文本内容，保持段落结构
            val contentBuilder = StringBuilder()

            // 遍历所有可能的内容元素
            val contentSelector = "p, h1, h2, h3, h4, h5, h6, div, span, li"
            // Element.select includes the element itself when it matches. In the container check
            // below, size > 1 therefore means the element holds at least one matching descendant.
            val contentElements = articleBody.select(contentSelector)
            val takenElements = mutableListOf<Element>()
            for (element in contentElements) {
                // An element inside one already taken is part of its text, and a container with no
                // text of its own leaves its text to the elements inside it.
                if (element.parents().any { it in takenElements }) continue
                if (element.ownText().isBlank() && element.select(contentSelector).size > 1) continue
                val text = element.text().trim()
                if (text.isNotEmpty()) {
                    // Example: <div><p>A</p><p>B</p></div> skips the div, takes both p elements
                    // and builds "      A\n      B\n".
                    contentBuilder.append("      ").append(text).append("\n")
                    takenElements.add(element)
                }
            }
            // trim removes the first paragraph's indent and the trailing newline, so the indent is
            // added back once at the front. The example becomes "      A\n      B". With no text
            // collected, the content is only spaces, which counts as blank.
            val content = "      " + contentBuilder.toString().trim()

            // 提取图片URL - 获取所有图片（最多五张）
            val imageElements = doc.select("#article-body img")
            // Images are read only from #article-body, even when the text came from a fallback
            // selector, so such pages return an empty image string.
            val imageUrls = mutableListOf<String>()
            
            // 提取最多五张图片的URL
            for (i in 0 until minOf(5, imageElements.size)) {
                // Only the first five img elements are checked and empty src values are skipped,
                // so fewer than five URLs can result. Each src is kept as written.
                val imgUrl = imageElements[i].attr("src")
                if (imgUrl.isNotEmpty()) {
                    imageUrls.add(imgUrl)
                }
            }
            
            // 将所有图片URL用逗号连接起来
            val imageUrlString = imageUrls.joinToString(",")
            


            // 缓存结果
            if (content.isNotBlank()) {
                // Blank content, such as the all-spaces result above, is not cached, so the next
                // call for that URL fetches again.
                detailContentCache[url] = content
                detailTitleCache[url] = title
                detailImageCache[url] = imageUrlString
            }
            
            return@withContext Triple(content, title, imageUrlString)
            
        } catch (e: IOException) {
            // Failures return three empty strings and cache nothing, so callers can treat empty
            // content as a failed load.
            Log.e("OnlineNewsService", "抓取文章详情失败: ${e.message}")
            e.printStackTrace()
            return@withContext Triple("", "", "")
        } catch (e: Exception) {
            Log.e("OnlineNewsService", "解析文章详情失败: ${e.message}")
            e.printStackTrace()
            return@withContext Triple("", "", "")
        }
    }
    
    // 搜索文章
    suspend fun searchArticles(keyWordText: String): List<OnlineArticle> = withContext(Dispatchers.IO) {
        // 检查搜索关键词是否为空
        if (keyWordText.isBlank()) {
            Log.w("OnlineNewsService", "搜索关键词为空")
            return@withContext emptyList()
        }

        // A blank keyword has already returned an empty list; from here on, a missing base URL
        // does the same.
        try {
            val baseUrl = getBaseUrl() ?: return@withContext emptyList()
            
            Log.d("OnlineNewsService", "获取到的内容域名: $baseUrl")
            
            // 对搜索关键词进行URL编码
            val encodedKeyWordText = java.net.URLEncoder.encode(keyWordText, "GB2312")
            
            // The keyword is percent-encoded using GB2312 bytes rather than UTF-8 before it is
            // appended as the q parameter.
            val searchUrl = "$baseUrl/plus/search.php?kwtype=0&mid=0&q=$encodedKeyWordText"
            
            Log.d("OnlineNewsService", "搜索关键词: $keyWordText")
            Log.d("OnlineNewsService", "编码后关键词: $encodedKeyWordText")
            Log.d("OnlineNewsService", "完整搜索URL: $searchUrl")
            
            val doc = Jsoup.connect(searchUrl).newRequest().timeout(10000).get()
            
            Log.d("OnlineNewsService", "搜索页面获取成功，开始解析")
            
            val searchResults = mutableListOf<OnlineArticle>()
            
            // 尝试更宽泛的选择器来匹配搜索结果
            val searchResultElements = doc.select("#more-container a[href*='.html'].col-12.list-block.flex")
            Log.d("OnlineNewsService", "找到搜索结果元素数量: ${searchResultElements.size}")
            
            // The broader selector is tried only when the specific one matches nothing, so results
            // from the two are never mixed.
            if (searchResultElements.isEmpty()) {
                // 尝试备用选择器
                val alternativeElements = doc.select("#more-container a[href*='.html']")
                Log.d("OnlineNewsService", "尝试备用选择器，找到元素数量: ${alternativeElements.size}")
                if (alternativeElements.isNotEmpty()) {
                    extractSearchResultsFromElements(alternativeElements, searchResults, keyWordText)
                }
            } else {
                extractSearchResultsFromElements(searchResultElements, searchResults, keyWordText)
            }
            
            // The cap of ten is applied after every element has been parsed, and take keeps the
            // first ten in page order.
            Log.d("OnlineNewsService", "搜索完成，获取到文章: ${searchResults.size}")

            // 限制结果数量为10条
            val limitedResults = if (searchResults.size > 10) {
                Log.d("OnlineNewsService", "限制搜索结果为10条")
                searchResults.take(10)
            } else {
                searchResults
            }

            return@withContext limitedResults
            
        } catch (e: IOException) {
            Log.e("OnlineNewsService", "搜索网络错误: ${e.message}")
            e.printStackTrace()
            return@withContext emptyList()
        } catch (e: Exception) {
            Log.e("OnlineNewsService", "搜索解析错误: ${e.message}")
            e.printStackTrace()
            return@withContext emptyList()
        }
    }
    
    // 从搜索结果元素中提取数据
    private fun extractSearchResultsFromElements(elements: Elements, searchResults: MutableList<OnlineArticle>, keyword: String) {
        // As in extractMoreNewsFromElements, each anchor is parsed in its own try, so a failing
        // element is logged and skipped.
        for (element in elements) {
            try {

                // 处理每一个 <a> 元素
                val aElement = element
                
                // 提取URL
                val url = aElement.attr("abs:href")
                if (url.isNullOrEmpty()) {
                    continue
                }
                
                // 提取标题 - 优先从h4提取
                var title = aElement.selectFirst("h4")?.text()?.trim() ?: ""

                // 如果h4为空，尝试从h3提取
                if (title.isNullOrEmpty()) {
                    title = aElement.selectFirst("h3")?.text()?.trim() ?: ""
                }
                
                // 如果仍然为空，尝试从img的alt属性提取
                if (title.isNullOrEmpty()) {
                    val imgElement = aElement.selectFirst("img")
                    title = imgElement?.attr("alt")?.trim() ?: ""
                }

                // The title falls back from h4 to h3 to the image's alt text. An anchor with none
                // of these is skipped.
                if (title.isNullOrEmpty()) {

                    continue
                }

                // 提取摘要
                val summary = aElement.selectFirst("h6")?.text()?.trim() ?: ""

                // 提取作者 - 优先从通用i代码提取
                var author = ""
                // 首先尝试提取account_circle的父节点文字
                val accountCircleIcon = aElement.select("i.material-icons.mr-2.font-14").find { it.text().trim()=="account_circle" }
                accountCircleIcon?.let {
                    val parentElement = it.parent()
                    val authorText = parentElement?.ownText() ?: ""
                    if(authorText!="") {
                        author = authorText
                    }
                }

                // 如果account_circle提取失败，尝试其他选择器
                if (author.isNullOrEmpty()) {
                    // 尝试获取其他可能包含作者信息的元素
                    val timeElement = aElement.selectFirst("i.material-icons.mr-2.font-14")
                    // If no account_circle author is found, the first icon element is searched for
                    // span children. The second span's text is used when there are at least two.
                    if (timeElement != null) {
                        // 提取第二个span的文本内容，这通常是时间信息
                        val spanElements = timeElement.select("span")
                        if (spanElements.size >= 2) {
                            author = spanElements[1]?.text()?.trim() ?: ""
                        }
                    }
                }
                
                // 查找匹配的分类（通过关键词匹配）
                val category = PreferenceUtil.findMatchingCategory(keyword)

                // 提取缩略图
                var thumbnail = ""
                // The category lookup above depends only on the keyword, so every result of one
                // search gets the same category. The thumbnail order matches
                // extractMoreNewsFromElements, with src before data-original.
                val imgElement = aElement.selectFirst("noscript img")
                if (imgElement != null) {
                    thumbnail = imgElement.attr("src")
                    if (thumbnail.isNullOrEmpty()) {
                        thumbnail = imgElement.attr("data-original") ?: ""
                    }
                }
                
                // 创建OnlineArticle对象
                searchResults.add(OnlineArticle(
                    title = title,
                    url = url,
                    category = category,
                    summary = summary,
                    author = author,
                    imageUrl = thumbnail
                ))
                
            } catch (e: Exception) {
                Log.e("OnlineNewsService", "解析搜索结果时出错: ${e.message}")
                continue
            }
        }
    }

    // 获取轮播文章列表
    suspend fun slideImgArticleList(): List<OnlineArticle> = withContext(Dispatchers.IO) {
        // The carousel cache is read first so that the no-URL, empty and failure paths can all
        // return it.
        val cachedCarouselArticles=PreferenceUtil.getCachedCarouselArticles()
        val baseUrl = getBaseUrl()?: return@withContext cachedCarouselArticles ?: emptyList()
        try {
            Log.d("OnlineNewsService", "开始抓取轮播文章列表: $baseUrl")

            val doc = Jsoup.connect(baseUrl).newRequest().timeout(10000).get()
            val carouselArticles = mutableListOf<OnlineArticle>()


            val carouselElements = doc.select(".carousel-inner.h100")
            // The hot-list extractor is reused on the carousel container, taking at most seven
            // items under its own category name.
            extractArticlesFromElements(carouselElements, carouselArticles, "轮播新闻", 7)

            Log.d("OnlineNewsService", "抓取完成，获取到轮播文章: ${carouselArticles.size}")

            // 缓存轮播文章
            if (carouselArticles.isNotEmpty()) {
                // Only a non-empty result replaces the cached carousel. An empty one falls through
                // to the cached copy below.
                PreferenceUtil.cacheCarouselArticles(carouselArticles)
                Log.d("OnlineNewsService", "轮播文章已缓存")
                return@withContext carouselArticles
            }

            Log.w("OnlineNewsService", "网络返回空轮播文章，使用缓存数据")
            return@withContext cachedCarouselArticles ?: emptyList()

        } catch (e: IOException) {
            Log.e("OnlineNewsService", "网络错误: ${e.message}")
            e.printStackTrace()
            return@withContext cachedCarouselArticles ?: emptyList()
        } catch (e: Exception) {
            Log.e("OnlineNewsService", "解析错误: ${e.message}")
            e.printStackTrace()
            return@withContext cachedCarouselArticles ?: emptyList()
        }
    }





    
}
