package code.name.tingzaobaocom.adapter.artist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.artist.RankingClickListener
import app.adapter.artist.RankingViewHolder
import code.name.tingzaobaocom.R
import code.name.tingzaobaocom.model.OnlineArticle
import com.bumptech.glide.RequestManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ranking.Ranking
import ranking.RankingService

/**
 * One card per ranking: its icon and name, and its articles loaded from the site when the card is
 * bound. onLoadingChanged reports true when a load starts and false once none is running.
 */
class RankingAdapter(
    private var rankings: List<Ranking>,
    private val requestManager: RequestManager,
    @JvmField val onRankingClick: (Ranking) -> Unit,
    @JvmField val onArticleClick: (OnlineArticle, Ranking) -> Unit,
    private val onLoadingChanged: (Boolean) -> Unit
) : RecyclerView.Adapter<RankingViewHolder>() {
    private val scope = MainScope()
    private val loads = HashMap<RankingViewHolder, Job>()

    fun updateData(rankings: List<Ranking>) {
        this.rankings = rankings
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rankings.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingViewHolder =
        RankingViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.item_ranking_card, parent, false))

    override fun onBindViewHolder(holder: RankingViewHolder, position: Int) {
        val ranking = rankings[position]
        holder.nameView.text = ranking.name
        requestManager.load(ranking.iconRes).into(holder.iconView)
        holder.headerView.setOnClickListener(RankingClickListener(this, ranking, 0))
        holder.moreView.setOnClickListener(RankingClickListener(this, ranking, 1))
        // A rebound holder drops its earlier load and rows; the id set here lets only this
        // ranking's articles bind.
        loads.remove(holder)?.cancel()
        holder.articlesContainer.removeAllViews()
        holder.lastRanking = ranking.id
        onLoadingChanged(true)
        loads[holder] = scope.launch {
            try {
                holder.bindArticles(RankingService.fetchArticles(ranking), ranking)
            } finally {
                if (loads[holder] === coroutineContext[Job]) loads.remove(holder)
                if (loads.isEmpty()) onLoadingChanged(false)
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        scope.cancel()
    }
}
