/*
 * Shows one article list per ArticleApi category in a TabLayout, fetching each category over the
 * network and caching non-empty results per tab index for ten minutes. onViewCreated binds the
 * views, sets up the toolbar, builds the tabs, attaches the selection listener and adapter, then
 * loads tab 0. Selecting a tab sets currentPosition and calls loadCategoryNews, which either shows
 * the cached list at once or runs one coroutine fetch at a time under isLoading. Scroll states are
 * saved per tab index when a tab is left and on pause, and restored after a list is shown. binding
 * is non-null only between onViewCreated and onDestroyView.
 */
package code.name.tingzaobaocom.fragments.albums

import activities.ThemedActivity
import adapters.ArticleAdapter
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import code.name.tingzaobaocom.R
import code.name.tingzaobaocom.fragments.base.AbsMainActivityFragment
import code.name.tingzaobaocom.model.OnlineArticle
import code.name.tingzaobaocom.network.ArticleApi
import code.name.tingzaobaocom.views.TopAppBarLayout
import code.name.tingzaobaocom.views.insets.InsetsRecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textview.MaterialTextView
import app.ui.binding.TabbedListBinding
import kotlinx.coroutines.launch
import theme.ToolbarTint

class AlbumsFragment : AbsMainActivityFragment(R.layout.tabbed_list) {
    /**
     * Set in onViewCreated and cleared in onDestroyView; the fetch coroutine checks it for null
     * before touching views, since it can finish after the view is gone.
     */
    var binding: TabbedListBinding? = null
    private val apiService = ArticleApi()
    /**
     * Holds the raw result of the latest fetch only; each fetch replaces its contents.
     */
    private val articles = mutableListOf<OnlineArticle>()
    private lateinit var newsAdapter: ArticleAdapter
    private var currentPosition = 0

    // Store the complete list of displayed articles
    private val displayedArticles = mutableListOf<OnlineArticle>()

    // Cache for storing organized articles
    private val articleCache = mutableMapOf<Int, List<OnlineArticle>>()
    /**
     * Time of the last non-empty fetch per tab; a missing entry reads as 0, so the computed age is
     * huge and the cache counts as stale.
     */
    private val cacheTimestamps = mutableMapOf<Int, Long>()
    private val CACHE_EXPIRY_TIME = 10 * 60 * 1000L // 10 minutes
    /**
     * True from the start of a fetch until its finally block, so at most one fetch coroutine runs
     * at once.
     */
    private var isLoading = false
    /**
     * Keyed by tab index, holding LayoutManager snapshots taken in onTabUnselected and onPause.
     */
    private val scrollStates = mutableMapOf<Int, Parcelable?>()

    /**
     * Shows the articles of the tab at position, from cache when fresh, else from a fetch; UI from
     * a fetch is applied only if that tab is still current when it ends.
     */
    private fun loadCategoryNews(position: Int) {
        // While a fetch is running, further calls return at once; the flag is cleared in the
        // finally block of that fetch, which then loads the tab chosen meanwhile.
        if (isLoading) return
        // Tabs are added in the order of ArticleApi.categories, so a tab index doubles as an index
        // into that list.
        val category = ArticleApi.categories[position]

        // Check cache
        val cachedArticles = articleCache[position]
        val cacheTime = cacheTimestamps[position] ?: 0L
        // Example: cached at time t and checked at t + 9 min gives 540000 < 600000, a hit; at t +
        // 11 min it fails and a new fetch runs.
        val isCacheValid = System.currentTimeMillis() - cacheTime < CACHE_EXPIRY_TIME

        // Empty lists are never stored, but the isNotEmpty check keeps an empty entry from
        // counting as a hit; a hit leaves isLoading untouched.
        if (cachedArticles != null && cachedArticles.isNotEmpty() && isCacheValid) {
            // Display cached data directly
            displayedArticles.clear()
            displayedArticles.addAll(cachedArticles)
            newsAdapter.setArticles(displayedArticles)

            // Restore scroll state
            val scrollState = scrollStates[position]
            if (scrollState != null) {
                // Posted so the restore runs on a later pass of the UI thread, after the adapter
                // has been given the new items.
                binding!!.pageLabel.post {
                    (binding?.pageLabel as InsetsRecyclerView?)?.layoutManager?.onRestoreInstanceState(scrollState)
                }
            }

            // Hide loading view, show list
            binding!!.pageImage.visibility = View.GONE
            binding!!.pageLabel.visibility = View.VISIBLE
            // contentLayout is the empty/error panel; it is hidden whenever the list is shown.
            binding!!.contentLayout.visibility = View.GONE
            return
        }

        // Show loading view during actual loading
        isLoading = true
        // pageImage acts as the loading view until the fetch settles.
        binding!!.pageImage.visibility = View.VISIBLE
        binding!!.pageLabel.visibility = View.GONE
        binding!!.contentLayout.visibility = View.GONE

        lifecycleScope.launch {
            try {
                // 按分类获取文章
                val fetchedArticles = apiService.fetchArticles(category)
                articles.clear()
                articles.addAll(fetchedArticles)

                // The mapped copies keep every field of the fetched article except type, which is
                // set to the category title.
                displayedArticles.clear()
                // 转换文章并设置正确的 type
                val categoryArticles = articles.map { article ->
                    OnlineArticle(
                        id = article.id,
                        title = article.title,
                        data = article.data,
                        date = article.date,
                        category = article.category,
                        url = article.url,
                        duration = article.duration,
                        trackNumber = article.trackNumber,
                        year = article.year,
                        dateModified = article.dateModified,
                        albumId = article.albumId,
                        type = category.title,
                        artistId = article.artistId,
                        artistName = article.date,
                        composer = article.composer,
                        albumArtist = article.albumArtist,
                        imageUrl = article.imageUrl,
                        author = article.author
                    )
                }
                displayedArticles.addAll(categoryArticles)

                // Update UI (a tab left while it loaded shows nothing of it)
                if (!isAdded || binding == null || position != currentPosition) return@launch
                if (displayedArticles.isNotEmpty()) {
                    // Cache data
                    articleCache[position] = displayedArticles.toList()
                    cacheTimestamps[position] = System.currentTimeMillis()

                    // Update list
                    newsAdapter.setArticles(displayedArticles)
                    // Hide loading view, show list
                    binding!!.pageImage.visibility = View.GONE
                    binding!!.pageLabel.visibility = View.VISIBLE

                    // Restore scroll position
                    binding!!.pageLabel.post {
                        // Read when the posted block runs, not when it was posted.
                        val scrollState = scrollStates[position]
                        if (scrollState != null) {
                            (binding?.pageLabel as InsetsRecyclerView?)?.layoutManager?.onRestoreInstanceState(scrollState)
                        }
                    }
                } else {
                    // Show empty state
                    binding!!.pageImage.visibility = View.GONE
                    binding!!.pageLabel.visibility = View.GONE
                    binding!!.contentLayout.visibility = View.VISIBLE
                    (binding!!.titleText as MaterialTextView).text = getString(R.string.no_articles_in_category)
                }
            } catch (e: Exception) {
                // Errors for a tab the user has already left are only printed, not shown.
                if (isAdded && binding != null && position == currentPosition) {
                    binding!!.pageImage.visibility = View.GONE
                    binding!!.pageLabel.visibility = View.GONE
                    binding!!.contentLayout.visibility = View.VISIBLE
                    (binding!!.titleText as MaterialTextView).text = "加载失败"
                }
                e.printStackTrace()
            } finally {
                // Cleared before the reload check so the recursive call is not rejected by the
                // guard.
                isLoading = false
                // Example: tab 0 is loading and the user picks tab 2; that call returns at the
                // guard, and when fetch 0 ends, 0 != 2 triggers loadCategoryNews(2).
                if (position != currentPosition && binding != null) loadCategoryNews(currentPosition)
            }
        }
    }

    /**
     * Inflates the shared tabbed menu, drops the sort action, and tints the remaining icons
     * against the toolbar's background colour.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_tabbed_fragment, menu)
        menu.removeItem(R.id.action_sort_order)
        ToolbarTint.tintMenuIcons(
            requireContext(),
            (binding!!.appBar as TopAppBarLayout).toolbar,
            menu,
            ThemedActivity.getToolbarBackgroundColor((binding!!.appBar as TopAppBarLayout).toolbar)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the fetch coroutine's binding checks stop it from touching released views.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Scroll state is saved here, keyed by the tab showing when the fragment pauses, and when a
        // tab is left.
        scrollStates[currentPosition] = (binding!!.pageLabel as InsetsRecyclerView).layoutManager?.onSaveInstanceState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = TabbedListBinding.bind(view)

        // 设置标题 (before the toolbar becomes the action bar, so the activity's title does not replace it)
        (binding!!.appBar as TopAppBarLayout).setTitle(getString(R.string.albums_audio))

        // 设置 toolbar
        mainActivity.setSupportActionBar((binding!!.appBar as TopAppBarLayout).toolbar)
        // Back press sends an empty "return_to_squares" result, pops this fragment, then forces
        // the activity's navigation view visible.
        mainActivity.supportActionBar?.show()

        // 返回按钮的点击处理
        (binding!!.appBar as TopAppBarLayout).toolbar.setNavigationOnClickListener {
            // 通知 SquaresFragment 恢复显示 bottom navigation
            parentFragmentManager.setFragmentResult("return_to_squares", Bundle())


            // 返回上一页
            parentFragmentManager.popBackStack()

            // 确保父 fragment 显示 bottom navigation
            requireActivity().window.decorView.findViewById<View>(R.id.navigation)?.let { bottomNav ->
                bottomNav.visibility = View.VISIBLE
            }
        }

        // 添加分类标签
        for (category in ArticleApi.categories) {
            // The first tab is added as selected before the listener exists, so no onTabSelected
            // fires and onViewCreated loads tab 0 itself.
            val tab = (binding!!.tabs as TabLayout).newTab().setText(category.title)

            // Category keys not listed here fall back to the generic article icon.
            val iconRes = when (category.key) {
                "gangao" -> R.drawable.ic_hk
                "taihai" -> R.drawable.ic_tw
                "pinglun" -> R.drawable.ic_gate
                "guoji" -> R.drawable.ic_cn
                "renwu" -> R.drawable.ic_love
                "jiaodian" -> R.drawable.ic_us
                else -> R.drawable.ic_article  // 其他分类使用默认图标
            }

            if (iconRes > 0) {
                tab.setIcon(iconRes)
            }

            (binding!!.tabs as TabLayout).addTab(tab, (binding!!.tabs as TabLayout).tabCount == 0)
        }

        // 设置标签选择监听
        (binding!!.tabs as TabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab is treated as the first one.
                currentPosition = tab?.position ?: 0
                loadCategoryNews(currentPosition)
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val list = binding!!.pageLabel as InsetsRecyclerView
                // Saved only while the list is visible, so leaving a tab during loading or in the
                // empty state keeps its earlier position.
                if (tab != null && list.visibility == View.VISIBLE) scrollStates[tab.position] = list.layoutManager?.onSaveInstanceState()
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // 初始化适配器
        newsAdapter = ArticleAdapter(requireActivity(), mutableListOf(), R.layout.pager_list_item)
        (binding!!.pageLabel as InsetsRecyclerView).apply {
            adapter = newsAdapter
            layoutManager = LinearLayoutManager(requireContext())
            // No item animator, so replacing the whole list with setArticles does not animate.
            itemAnimator = null
        }

        // 默认加载第一个分类
        loadCategoryNews(0)
    }

    /**
     * Only search is consumed; it navigates with the inherited navOptions, and any other item
     * returns false for other handlers.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_search -> {
                findNavController().navigate(
                    R.id.searchFragment,
                    null,
                    navOptions,
                    null
                )
                true
            }
            else -> false
        }
    }
}
