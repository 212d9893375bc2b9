/*
 * Shows a fixed set of ranking lists as tabs above a list, with every ranking address built from a
 * content domain read from remote config. Picking a ranking by index hands that single ranking to
 * the adapter. The adapter reports its loading state back through a callback that toggles the
 * progress bar. Grid size and item layout choices are stored in shared preferences and marked in
 * the options menu, and changing the layout builds a new adapter. With no usable domain the
 * ranking list is empty, the tabs are hidden and the empty message is shown instead.
 */
package code.name.tingzaobaocom.fragments.artists

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager

import code.name.tingzaobaocom.App
import code.name.tingzaobaocom.R
import code.name.tingzaobaocom.adapter.artist.RankingAdapter
import code.name.tingzaobaocom.fragments.GridStyle
import code.name.tingzaobaocom.fragments.base.AbsRecyclerViewCustomGridSizeFragment
import code.name.tingzaobaocom.util.PreferenceUtil

import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout

import helpers.NavigationHelper

import listeners.GridAdapterObserver
import listeners.RankingTabListener

import ranking.Ranking
import ranking.RankingService

class ArtistsFragment :
    AbsRecyclerViewCustomGridSizeFragment<
        RankingAdapter,
        LinearLayoutManager
    >() {

    // Fixed when the fragment is constructed. It holds three entries when a domain exists and is
    // empty otherwise, and later code checks for the empty case instead of null.
    val rankings: List<Ranking>
    // Index into rankings that is loaded when the view is created and again after a layout style
    // change. It starts at 0, the first ranking.
    var selectedTab = 0

    init {
        // The domain is null when config is null, when getString yields null, or when the value is
        // blank. A blank value is treated like a missing one, so the error is logged in all three
        // cases.
        val domain = RankingService.config?.getString("content_domain")?.takeIf { it.isNotBlank() } ?:
            run {
                Log.e("RankingService", "内容域名不存在，终止排行榜配置加载")
                null
            }
        rankings =
            domain?.let {
                // Every url is the domain with a path appended. The third entry's url string holds
                // two addresses joined by a comma rather than a single address.
                listOf(
                    Ranking("三天排行榜", R.drawable.ic_rank_three_days, "$domain/plus/search.php?kwtype=0&mid=0&q=", ".carousel.carousel-news-rank-aside.slide"),
                    Ranking("一周排行榜", R.drawable.ic_rank_week, "$domain/realtime/", ".carousel.carousel-news-rank-aside.slide"),
                    Ranking("热门排行榜", R.drawable.ic_rank_hot, "$domain/plus/list.php?tid=2,${domain}/plus/list.php?tid=1", ".carousel-news-rank-aside")
                )
            } ?: emptyList()
    }
    override val titleRes: Int
        get() = R.string.rankings

    // LinearLayoutManager(context) lays items out vertically, one per row, whatever grid size is
    // stored.
    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(requireActivity())
    }

    override val isPaddingEnabled: Boolean
        get() = false

    override fun getGridSize(): Int {
        // The resource default applies only when the key has never been written. App.instance!!
        // throws if the application instance is not set.
        return PreferenceUtil.sharedPreferences.getInt("artist_grid_size", App.instance!!.resources.getInteger(R.integer.default_grid_columns))
    }

    override fun getLandscapeGridSize(): Int {
        return PreferenceUtil.sharedPreferences.getInt("artist_grid_size_land", App.instance!!.resources.getInteger(R.integer.default_grid_columns_land))
    }

    override fun setGridSize(gridSize: Int) {
        // The androidx edit extension applies the change asynchronously by default, so a read
        // right after this line in the same process still sees the new value.
        PreferenceUtil.sharedPreferences.edit { putInt("artist_grid_size", gridSize) }
    }

    override fun setLandscapeGridSize(landscapeGridSize: Int) {
        PreferenceUtil.sharedPreferences.edit { putInt("artist_grid_size_land", landscapeGridSize) }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_ranking

    override fun createAdapter(): RankingAdapter {
        // The adapter starts with no rankings. Data arrives only through updateData in
        // selectRanking, and its three callbacks route clicks to navigation and loading state to
        // showProgress.
        return RankingAdapter(
            rankings = emptyList(),
            requestManager = Glide.with(this),
            onRankingClick = { ranking ->
                // 获取 NavController 和 Bundle
                val navController = NavigationHelper.findNavController(this@ArtistsFragment)
                val bundle =
                    bundleOf(
                        Pair("category_name", ""),
                        Pair("category_tid", 0),
                        Pair("category_pinyin", ""),
                        Pair("ranking_name", ranking.name),
                        Pair("ranking_url", ranking.url),
                        Pair("ranking_selector", ranking.selector)
                    )

                // 执行导航操作
                navController.navigate(R.id.rankingListFragment, bundle, null, null)
            },
            onArticleClick = { article, _ ->
                // 获取 NavController 和 Bundle
                val navController = NavigationHelper.findNavController(this@ArtistsFragment)
                val bundle =
                    bundleOf(
                        Pair("extra_article_url", article.url),
                        Pair("extra_article_title", article.title),
                        Pair("extra_source_fragment", "RankingFragment")
                    )
                // 执行导航操作
                navController.navigate(R.id.articleDetailsFragment, bundle, null, null)
            },
            onLoadingChanged = { isLoading ->
                view?.post {
                    // Posting runs the update later on the view's UI thread. If the view is
                    // already gone, the call is skipped and nothing is shown.
                    showProgress(isLoading)
                }
            }
        )
    }

    override fun getEmptyMessageRes(): Int = R.string.no_rankings

    override fun onPreLayout() {

    }

    override fun applyGridSettings() {

    }

    // 切换排行榜
    fun selectRanking(position: Int) {
        // For example, with three rankings, position 3 or -1 takes this branch. The progress bar
        // and list are hidden and the empty view shows the message. If there is no view, nothing
        // happens at all.
        if (rankings.isEmpty() || position < 0 || position >= rankings.size) {
            val message = getString(R.string.no_rankings)
            val root = view ?: return
            val progressBar = root.findViewById<View>(R.id.progressBar)
            val emptyView = root.findViewById<View>(android.R.id.empty)
            val emptyText = root.findViewById<TextView>(R.id.emptyText)
            progressBar.setVisibility(View.GONE)
            recyclerView.visibility = View.GONE
            emptyView.setVisibility(View.VISIBLE)
            emptyText.text = message
            return
        }
        // The progress bar is shown before data is handed over. Hiding it again depends on the
        // adapter's onLoadingChanged callback.
        showProgress(true)
        val ranking = rankings[position]
        // Only the selected ranking is passed, so the adapter holds a one-element list.
        adapter?.updateData(listOf(ranking))
        recyclerView.scrollToPosition(0)
    }

    // 显示或隐藏进度条，并隐藏空视图
    fun showProgress(isLoading: Boolean) {
        // Every call also makes the list visible and hides the empty view. A later call therefore
        // undoes the empty state set by selectRanking.
        val root = view ?: return
        val progressBar = root.findViewById<View>(R.id.progressBar)
        val emptyView = root.findViewById<View>(android.R.id.empty)

        progressBar.setVisibility(if (isLoading) View.VISIBLE else View.GONE)
        recyclerView.visibility = View.VISIBLE
        emptyView.setVisibility(View.GONE)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        super.onCreateOptionsMenu(menu, inflater)
        val gridSizeItem = menu.findItem(R.id.action_grid_size)
        if (App.instance!!.resources.configuration.orientation ==
            Configuration.ORIENTATION_LANDSCAPE
        ) {
            gridSizeItem.setTitle(R.string.action_grid_size)
        }
        val gridSizeMenu = gridSizeItem.subMenu!!
        // The item matching the stored size is checked. A size outside 1 to 8 leaves every size
        // item unchecked.
        when (currentGridSize()) {
            1 -> gridSizeMenu.findItem(R.id.action_grid_size_1).isChecked = true
            2 -> gridSizeMenu.findItem(R.id.action_grid_size_2).isChecked = true
            3 -> gridSizeMenu.findItem(R.id.action_grid_size_3).isChecked = true
            4 -> gridSizeMenu.findItem(R.id.action_grid_size_4).isChecked = true
            5 -> gridSizeMenu.findItem(R.id.action_grid_size_5).isChecked = true
            6 -> gridSizeMenu.findItem(R.id.action_grid_size_6).isChecked = true
            7 -> gridSizeMenu.findItem(R.id.action_grid_size_7).isChecked = true
            8 -> gridSizeMenu.findItem(R.id.action_grid_size_8).isChecked = true
        }
        val maxGrid =
            if (isLandscape) {
                resources.getInteger(R.integer.max_grid_columns_land)
            } else {
                resources.getInteger(R.integer.max_grid_columns)
            }

        // Sizes above the maximum are hidden. For example, maxGrid 4 hides sizes 5 to 8. Sizes 1
        // and 2 are never hidden here.
        if (maxGrid < 8) {
            gridSizeMenu.findItem(R.id.action_grid_size_8).setVisible(false)
        }
        if (maxGrid < 7) {
            gridSizeMenu.findItem(R.id.action_grid_size_7).setVisible(false)
        }
        if (maxGrid < 6) {
            gridSizeMenu.findItem(R.id.action_grid_size_6).setVisible(false)
        }
        if (maxGrid < 5) {
            gridSizeMenu.findItem(R.id.action_grid_size_5).setVisible(false)
        }
        if (maxGrid < 4) {
            gridSizeMenu.findItem(R.id.action_grid_size_4).setVisible(false)
        }
        if (maxGrid < 3) {
            gridSizeMenu.findItem(R.id.action_grid_size_3).setVisible(false)
        }
        val gridStyleItem = menu.findItem(R.id.action_layout_type)
        val gridStyleMenu = gridStyleItem.subMenu!!

        // Determine the current style and check the corresponding menu item
        when (itemLayoutRes()) {
            R.layout.item_card ->
                gridStyleMenu
                    .findItem(
                        R.id.action_layout_card
                    ).isChecked = true

            R.layout.item_grid ->
                gridStyleMenu
                    .findItem(
                        R.id.action_layout_grid
                    ).isChecked = true

            R.layout.item_card_color ->
                gridStyleMenu
                    .findItem(
                        R.id.action_layout_card_color
                    ).isChecked = true

            R.layout.item_image ->
                gridStyleMenu
                    .findItem(
                        R.id.action_layout_image
                    ).isChecked = true

            R.layout.item_grid_circle ->
                gridStyleMenu
                    .findItem(
                        R.id.action_layout_circular
                    ).isChecked = true

            R.layout.item_image_gradient ->
                gridStyleMenu
                    .findItem(
                        R.id.action_layout_gradient_image
                    ).isChecked = true
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // With no item animator, adapter updates redraw without change animations.
        recyclerView.itemAnimator = null
        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)

        if (rankings.isEmpty()) {
            tabLayout.setVisibility(View.GONE)
        } else {
            // Existing tabs are cleared before adding, so the tab list matches rankings one for
            // one.
            tabLayout.removeAllTabs()
            tabLayout.setVisibility(View.VISIBLE)

            rankings.forEach {
                val tab = tabLayout.newTab().apply {
                    setText(it.name)

                    // An iconRes of zero or below is treated as no icon.
                    if (it.iconRes > 0) {
                        setIcon(it.iconRes)
                    }
                }
                // Only the first tab added is selected at once. The tab at selectedTab is then
                // selected, and an index past the end gives null and is skipped.
                tabLayout.addTab(tab, tabLayout.tabCount == 0)
            }
            tabLayout
                .getTabAt(selectedTab)
                ?.apply {
                    select()
                }
            // The listener is added only after the tabs are built and selected, so those
            // programmatic selections do not reach it.
            tabLayout.addOnTabSelectedListener(RankingTabListener(1, this))
        }
        // This runs even when rankings is empty, where it takes the empty-message branch of
        // selectRanking.
        selectRanking(selectedTab)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Items of the grid size menu.
        val gridSize =
            when (item.getItemId()) {
                // Each size item maps to its column count. Any other item gives 0, which marks it
                // as not a grid-size item.
                R.id.action_grid_size_1 -> 1
                R.id.action_grid_size_2 -> 2
                R.id.action_grid_size_3 -> 3
                R.id.action_grid_size_4 -> 4
                R.id.action_grid_size_5 -> 5
                R.id.action_grid_size_6 -> 6
                R.id.action_grid_size_7 -> 7
                R.id.action_grid_size_8 -> 8
                else -> 0
            }
        if (gridSize > 0) {
            item.setChecked(true)
            // Saving and applying the size is left to the base class.
            setAndSaveGridSize(gridSize)
            return true
        }

        // Items of the grid style menu.
        val gridLayoutRes =
            when (item.itemId) {
                R.id.action_layout_card -> R.layout.item_card
                R.id.action_layout_grid -> R.layout.item_grid
                R.id.action_layout_card_color -> R.layout.item_card_color
                R.id.action_layout_image -> R.layout.item_image
                R.id.action_layout_circular -> R.layout.item_grid_circle
                R.id.action_layout_gradient_image -> R.layout.item_image_gradient
                else -> PreferenceUtil.artistGridStyle.layoutResId
            }

        // Choosing the style already in use also fails this check. It ends at super, and the
        // method returns false either way.
        if (gridLayoutRes != PreferenceUtil.artistGridStyle.layoutResId) {
            item.setChecked(true)
            PreferenceUtil.sharedPreferences.edit {
                putInt(
                    "artist_grid_style_home",
                    GridStyle.values().first { it.layoutResId == gridLayoutRes }.id
                )
            }
            // A new adapter is built so the new item layout takes effect. It starts with no
            // rankings, so the selected one is loaded into it.
            adapter = createAdapter()
            // The observer is attached to the newly built adapter, since the replaced adapter is
            // dropped.
            adapter?.registerAdapterDataObserver(GridAdapterObserver(this, 2))
            setDrawUnderStatusbar()
            // binding!! throws if the view binding has been cleared, for example after the view is
            // destroyed.
            binding!!.recyclerView.adapter = adapter
            selectRanking(selectedTab)
            return true
        }
        super.onOptionsItemSelected(item)
        return false
    }
}
