package code.name.tingzaobaocom.util

/** Section names shown by the fast scroller. */
object SectionUtil {

    /** The name's first letter in upper case ("" for a blank name), after a leading "The " when [skipArticle]. */
    @JvmStatic
    fun sectionName(name: String?, skipArticle: Boolean): String {
        val text = name?.trim() ?: return ""
        val shown = if (skipArticle) text.removePrefix("The ").trim() else text
        return shown.take(1).uppercase()
    }
}
