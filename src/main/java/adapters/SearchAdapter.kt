/*
 * Rows reuse the article-screen row layout with the image hidden. A tap calls
 * ArticleAdapter.openArticle with the whole result list, so the article screen gets every result
 * as its queue.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import code.name.tingzaobaocom.R
import code.name.tingzaobaocom.model.OnlineArticle

/** Search results: title, author and summary per row; a tap opens the article screen. */
class SearchAdapter : RecyclerView.Adapter<SearchAdapter.ViewHolder>() {
    /**
     * Assigning it does not refresh the list, so the caller has to notify the adapter afterwards.
     */
    @JvmField
    var dataSet: List<OnlineArticle> = emptyList()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = ViewCompat.requireViewById(view, R.id.title)
        val text: TextView = ViewCompat.requireViewById(view, R.id.text)
    }

    override fun getItemCount() = dataSet.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.pager_list_item, parent, false))
        // The holder keeps no image field, so the image is hidden once here and stays hidden when
        // the row is rebound.
        ViewCompat.requireViewById<View>(holder.itemView, R.id.image).visibility = View.GONE
        holder.itemView.setOnClickListener { view ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) ArticleAdapter.openArticle(view, dataSet, position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val article = dataSet[position]
        holder.title.text = article.title
        // A blank author or summary is left out, so no stray spaces lead or trail the line.
        holder.text.text = listOf(article.author, article.summary).filter { it.isNotBlank() }.joinToString("  ")
    }
}
