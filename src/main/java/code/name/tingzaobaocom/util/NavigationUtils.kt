package code.name.tingzaobaocom.util

import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy

object NavigationUtils {
    /** True when [destination] or one of its parent graphs has the id [id]. */
    @JvmStatic
    fun matchesDestination(destination: NavDestination, id: Int): Boolean =
        destination.hierarchy.any { it.id == id }
}
