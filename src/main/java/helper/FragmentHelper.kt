package helper

import androidx.fragment.app.Fragment

/** `FragmentHelper.with(fragment).start()` starts the fragment's postponed enter transition. */
class FragmentHelper private constructor(private val fragment: Fragment) {

    fun start() = fragment.startPostponedEnterTransition()

    companion object {
        fun with(fragment: Fragment) = FragmentHelper(fragment)
    }
}
