package code.name.tingzaobaocom.fragments.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import code.name.tingzaobaocom.activities.MainActivity

/** A screen shown inside [MainActivity]; it may add items to the options menu. */
abstract class AbsMainActivityFragment(@LayoutRes layout: Int) : Fragment(layout) {

    val mainActivity: MainActivity
        get() = requireActivity() as MainActivity

    /** Fades between screens when navigating from here. */
    val navOptions: NavOptions = NavOptions.Builder()
        .setEnterAnim(android.R.anim.fade_in)
        .setExitAnim(android.R.anim.fade_out)
        .setPopEnterAnim(android.R.anim.fade_in)
        .setPopExitAnim(android.R.anim.fade_out)
        .build()

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }
}
