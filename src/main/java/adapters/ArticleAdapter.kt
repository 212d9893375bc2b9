/*
 * Which constructor runs picks the mode. A null activity gives summary rows whose taps go to
 * onClick. A set activity gives date/author rows with a Glide image, and their taps call
 * openArticle. Rows always read items, a private copy of the given list. openArticle is also used
 * by SearchAdapter to open the article screen with a list as its queue.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import code.name.tingzaobaocom.R
import code.name.tingzaobaocom.model.OnlineArticle
import com.bumptech.glide.Glide

/**
 * Article rows. Built with an activity (category lists) a row shows title, date/author and image,
 * and a tap opens the article screen with the whole list; built with a kind (article screen) a row
 * shows title and summary, kind 0 also its rank, and a tap goes to onClick.
 */
class ArticleAdapter private constructor(
    private val activity: FragmentActivity?,
    private val layoutRes: Int,
    private val kind: Int,
    private val onClick: ((OnlineArticle) -> Unit)?
) : RecyclerView.Adapter<ArticleAdapter.ViewHolder>() {

    /**
     * Only setArticles and the first constructor assign it, each with a fresh copy, so later
     * changes to the caller's list show only after setArticles runs again.
     */
    var items: List<OnlineArticle> = emptyList()
        private set

    constructor(activity: FragmentActivity, list: List<OnlineArticle>, layoutRes: Int) :
        this(activity, layoutRes, -1, null) {
        items = list.toList()
    }

    /**
     * No activity is passed, which puts onBindViewHolder into summary mode and hides the image.
     */
    constructor(kind: Int, onClick: (OnlineArticle) -> Unit) : this(null, R.layout.pager_list_item, kind, onClick)

    fun setArticles(list: List<OnlineArticle>) {
        items = list.toList()
        notifyDataSetChanged()
    }

    fun updateData(list: List<OnlineArticle>) = setArticles(list)

    /**
     * The inflated layout must contain all four ids, since requireViewById throws when one is
     * missing, even for the rank and image that some modes hide.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rank: TextView = ViewCompat.requireViewById(view, R.id.rank)
        val image: ImageView = ViewCompat.requireViewById(view, R.id.image)
        val title: TextView = ViewCompat.requireViewById(view, R.id.title)
        val text: TextView = ViewCompat.requireViewById(view, R.id.text)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))
        holder.itemView.setOnClickListener { view ->
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            // onClick returns Unit, which is never null, so the elvis branch runs only when no
            // onClick was given.
            onClick?.invoke(items[position]) ?: openArticle(view, items, position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val article = items[position]
        holder.title.text = article.title
        holder.rank.visibility = if (kind == 0) View.VISIBLE else View.GONE
        holder.rank.text = (position + 1).toString()
        if (activity == null) {
            holder.text.text = article.summary
            holder.image.visibility = View.GONE
        } else {
            // Blank parts are dropped before joining. Date "A" and author "B" give "A  B", and a
            // blank author gives just "A".
            holder.text.text = listOf(article.date, article.author).filter { it.isNotBlank() }.joinToString("  ")
            holder.image.visibility = View.VISIBLE
            // A blank URL becomes null, so Glide loads nothing and the recycled row shows the
            // placeholder instead of the previous row's image.
            Glide.with(activity).load(article.imageUrl.ifBlank { null })
                .placeholder(R.drawable.image_placeholder).into(holder.image)
        }
    }

    companion object {
        /** Opens the article screen on list[index], handing it the list as its reading queue. */
        fun openArticle(view: View, list: List<OnlineArticle>, index: Int) {
            val article = list[index]
            // The list is copied into an ArrayList so the bundle can carry it. findNavController
            // throws if the view is not inside a navigation host.
            view.findNavController().navigate(
                R.id.articleDetailsFragment,
                bundleOf(
                    "extra_article_url" to article.url,
                    "extra_article_title" to article.title,
                    "extra_article_list" to ArrayList(list),
                    "extra_current_index" to index
                )
            )
        }
    }
}
