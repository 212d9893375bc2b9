/*
 * Builds the player view in code rather than inflating a layout. A vertical LinearLayout holds the
 * toolbar, cover, title, text and button inside a CoordinatorLayout root. Every view is handed to
 * a TabbedListBinding that lives only while the view does.
 */
package code.name.tingzaobaocom.fragments.player.tiny

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import app.ui.binding.TabbedListBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

/**
 * A small player screen: toolbar, cover, title, text and a button, held in a [TabbedListBinding]
 * of variant 0 (its `tabs` is the toolbar).
 */
class TinyPlayerFragment : Fragment() {

    var binding: TabbedListBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val toolbar = MaterialToolbar(context)
        val cover = AppCompatImageView(context)
        val title = MaterialTextView(context)
        val text = MaterialTextView(context)
        val button = MaterialButton(context)
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        // The order views are added is their on-screen order, top to bottom.
        listOf(toolbar, cover, title, text, button).forEach { content.addView(it) }
        val root = CoordinatorLayout(context)
        root.addView(content)
        // Arguments must follow TabbedListBinding's constructor order; the toolbar goes in the
        // last slot.
        binding = TabbedListBinding(root, cover, content, button, title, text, toolbar)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed views are not kept alive.
        binding = null
    }
}
