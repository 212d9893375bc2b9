package ranking

/**
 * A ranking of the news site: its tab name and icon, the page listing it (several pages joined by
 * a comma) and the CSS selector of the ranking block on those pages.
 */
data class Ranking(val name: String, val iconRes: Int, val url: String, val selector: String) {
    /** Identifies the ranking; a view holder keeps it to tell whether loaded articles are still its own. */
    @JvmField
    val id: String = "$name|$url|$selector"
}
