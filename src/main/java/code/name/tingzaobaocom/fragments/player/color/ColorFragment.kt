/*
 * The whole view is one MaterialToolbar made in code, exposed through Binding, which exists only
 * between onCreateView and onDestroyView.
 */
package code.name.tingzaobaocom.fragments.player.color

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.MaterialToolbar

/** A player screen whose toolbar takes the colour of what is playing. */
class ColorFragment : Fragment() {

    class Binding(val colorView: MaterialToolbar)

    var binding: Binding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val toolbar = MaterialToolbar(requireContext())
        binding = Binding(toolbar)
        return toolbar
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to the destroyed view; callers must expect
        // null.
        binding = null
    }
}
