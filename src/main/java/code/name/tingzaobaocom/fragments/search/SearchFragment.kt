/*
 * Wires the search screen. Each clickable view goes to a SearchClickListener with its own code,
 * the keyboard action goes to a SearchEditorActionListener, and spoken input comes back through
 * speechLauncher. search queries the site in the fragment's lifecycle scope and replaces the
 * adapter's whole data set with the results. The binding exists only between onViewCreated and
 * onDestroyView, while the adapter lives as long as the fragment.
 */
package code.name.tingzaobaocom.fragments.search

import adapters.SearchAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FragmentSearchBinding
import app.ui.search.SearchClickListener
import app.ui.search.SearchEditorActionListener
import app.ui.search.SpeechResultListener
import code.name.tingzaobaocom.R
import code.name.tingzaobaocom.network.OnlineNewsService
import kotlinx.coroutines.launch

/** Searches the site for a keyword (typed or spoken) and lists the matching articles. */
class SearchFragment : Fragment(R.layout.fragment_search) {
    @JvmField
    var binding: FragmentSearchBinding? = null
    // One adapter per fragment, so the results are still listed when the user comes back from an article.
    @JvmField
    val searchAdapter = SearchAdapter()

    /**
     * registerForActivityResult has to be called before the fragment reaches the created state, so
     * the launcher is made while the field is initialised rather than in onViewCreated.
     */
    @JvmField
    val speechLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SpeechResultListener(this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentSearchBinding.bind(view)
        this.binding = binding
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = searchAdapter
        // One listener class serves all five views; the number tells it which view fired.
        binding.back.setOnClickListener(SearchClickListener(this, 0))
        binding.search.setOnClickListener(SearchClickListener(this, 1))
        binding.voice.setOnClickListener(SearchClickListener(this, 2))
        binding.clear.setOnClickListener(SearchClickListener(this, 3))
        binding.searchView.setOnClickListener(SearchClickListener(this, 4))
        binding.searchView.setOnEditorActionListener(SearchEditorActionListener(binding.searchView, this))
    }

    fun search(query: String) {
        // This scope belongs to the fragment, not its view, so a search can finish while the view
        // is gone; it only updates the adapter, never the binding.
        lifecycleScope.launch {
            val results = OnlineNewsService().searchArticles(query)
            searchAdapter.dataSet = results
            // The whole list is replaced, so every row is rebound rather than diffed.
            searchAdapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
