/*
 * The view is a RecyclerView made in code with a vertical LinearLayoutManager. recyclerView()
 * throws between onDestroyView and the next onCreateView, because list is null then.
 */
package code.name.tingzaobaocom.fragments.songs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A screen with a vertical song list. */
class SongsFragment : Fragment() {
    private var list: RecyclerView? = null

    /** The list; only while the view exists. */
    fun recyclerView(): RecyclerView = list!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = RecyclerView(requireContext())
        view.layoutManager = LinearLayoutManager(requireContext())
        list = view
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment does not keep the destroyed list alive.
        list = null
    }
}
