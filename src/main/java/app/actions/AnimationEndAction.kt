package app.actions

import code.name.tingzaobaocom.fragments.articles.ArticleDetailsFragment

/** End action of the article's content slide-in (TaskRunnable kind 3): kind 0 loads the content. */
class AnimationEndAction(private val fragment: ArticleDetailsFragment, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> fragment.scheduleContentLoad()
        }
    }
}
