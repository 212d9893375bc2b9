/*
 * Builds a Ranking from the fragment arguments, puts its name in the toolbar and fetches its
 * articles once the view exists, listing them with an ArticleAdapter whose taps navigate to the
 * article details screen. When the fetch returns, the progress view is hidden and the empty view
 * is shown only if no articles came back. The fetch runs in the view's lifecycle scope, so it is
 * cancelled when the view is destroyed and never touches views that are gone.
 */
package code.name.tingzaobaocom.fragments.artists

import adapters.ArticleAdapter
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import code.name.tingzaobaocom.R
import code.name.tingzaobaocom.fragments.base.AbsMainActivityFragment
import com.google.android.material.appbar.MaterialToolbar
import helpers.NavigationHelper
import kotlinx.coroutines.launch
import ranking.Ranking
import ranking.RankingService

/**
 * The articles of one ranking, from the bundle's `ranking_name`, `ranking_url` and
 * `ranking_selector`; a tap opens the article.
 */
class RankingListFragment : AbsMainActivityFragment(R.layout.fragment_ranking_list) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // orEmpty turns each missing argument into an empty string, so a bundle without these keys
        // still builds a Ranking instead of throwing.
        val ranking = Ranking(
            args.getString("ranking_name").orEmpty(),
            0,
            args.getString("ranking_url").orEmpty(),
            args.getString("ranking_selector").orEmpty()
        )
        val toolbar = ViewCompat.requireViewById<MaterialToolbar>(view, R.id.rankingListToolbar)
        toolbar.title = ranking.name
        // The back arrow pops this screen off the navigation stack.
        toolbar.setNavigationOnClickListener { NavigationHelper.findNavController(this).navigateUp() }

        val progress = ViewCompat.requireViewById<View>(view, R.id.rankingListProgress)
        val empty = ViewCompat.requireViewById<View>(view, R.id.rankingListEmpty)
        // The details screen gets the article's url and title, plus a source tag naming this
        // fragment.
        val adapter = ArticleAdapter(0) { article ->
            NavigationHelper.findNavController(this).navigate(
                R.id.articleDetailsFragment,
                bundleOf(
                    "extra_article_url" to article.url,
                    "extra_article_title" to article.title,
                    "extra_source_fragment" to "RankingListFragment"
                )
            )
        }
        val list = ViewCompat.requireViewById<RecyclerView>(view, R.id.rankingListRecycler)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter

        // The closure holds progress, empty and adapter, so tying it to viewLifecycleOwner rather
        // than the fragment keeps it from updating a destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            val articles = RankingService.fetchArticles(ranking)
            progress.isVisible = false
            empty.isVisible = articles.isEmpty()
            adapter.updateData(articles)
        }
    }
}
