package text

object TextEllipsizer {
    /** The text cut to [max] characters with "…" appended when it is longer. */
    fun ellipsize(text: String, max: Int): String = if (text.length <= max) text else text.take(max) + "…"
}
