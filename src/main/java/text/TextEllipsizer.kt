package text

object TextEllipsizer {
    /** The text cut to [max] characters with "…" appended when it is longer. */
    fun ellipsize(s: String, max: Int): String = if (s.length <= max) s else s.take(max) + "…"
}
