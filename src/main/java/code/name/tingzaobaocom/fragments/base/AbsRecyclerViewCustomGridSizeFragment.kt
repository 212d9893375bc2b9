package code.name.tingzaobaocom.fragments.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecyclerGridBinding
import code.name.tingzaobaocom.R
import code.name.tingzaobaocom.util.PreferenceUtil
import listeners.GridAdapterObserver

/**
 * A list screen with a toolbar, an empty state and grid-size / grid-style options. Subclasses
 * give the layout, adapter, layout manager and where the grid sizes are kept.
 */
abstract class AbsRecyclerViewCustomGridSizeFragment<A : RecyclerView.Adapter<*>, LM : RecyclerView.LayoutManager> :
    AbsMainActivityFragment(0) {
    var binding: RecyclerGridBinding? = null
    var adapter: A? = null

    val recyclerView: RecyclerView
        get() = binding!!.recyclerView

    val isLandscape: Boolean
        get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    abstract val titleRes: Int
    abstract val isPaddingEnabled: Boolean

    abstract fun getLayoutRes(): Int
    abstract fun createLayoutManager(): LM
    abstract fun createAdapter(): A
    abstract fun getEmptyMessageRes(): Int
    abstract fun getGridSize(): Int
    abstract fun getLandscapeGridSize(): Int
    abstract fun setGridSize(gridSize: Int)
    abstract fun setLandscapeGridSize(landscapeGridSize: Int)

    /** Runs before the layout manager and adapter are set. */
    abstract fun onPreLayout()

    /** Runs after a new grid size is saved. */
    abstract fun applyGridSettings()

    fun currentGridSize(): Int = if (isLandscape) getLandscapeGridSize() else getGridSize()

    fun itemLayoutRes(): Int = PreferenceUtil.artistGridStyle.layoutResId

    /** Saves the size for the current orientation. */
    fun setAndSaveGridSize(gridSize: Int) {
        if (isLandscape) setLandscapeGridSize(gridSize) else setGridSize(gridSize)
        applyGridSettings()
    }

    /** The list scrolls under the bars instead of clipping at its padding, unless padding is enabled. */
    fun setDrawUnderStatusbar() {
        recyclerView.clipToPadding = isPaddingEnabled
    }

    /** Shows the empty message while the adapter has no items. */
    fun checkIsEmpty() {
        val binding = binding ?: return
        binding.emptyText.setText(getEmptyMessageRes())
        binding.emptyView.isVisible = adapter?.itemCount == 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutRes(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = RecyclerGridBinding.bind(view)
        this.binding = binding
        mainActivity.setSupportActionBar(binding.toolbar)
        binding.toolbar.setTitle(titleRes)
        onPreLayout()
        recyclerView.layoutManager = createLayoutManager()
        adapter = createAdapter().also { it.registerAdapterDataObserver(GridAdapterObserver(this, 1)) }
        recyclerView.adapter = adapter
        setDrawUnderStatusbar()
        checkIsEmpty()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_grid_options, menu)
    }

    override fun onDestroyView() {
        // Detaching the adapter lets it stop its loads.
        recyclerView.adapter = null
        binding = null
        super.onDestroyView()
    }
}
