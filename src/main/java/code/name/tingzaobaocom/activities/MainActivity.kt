package code.name.tingzaobaocom.activities

import activities.ThemedActivity
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import code.name.tingzaobaocom.R
import com.google.android.material.navigation.NavigationBarView
import player.PlayerManager
import ui.navigation.NavigationMenuListener
import java.lang.ref.WeakReference

/** The start: a navigation host above a mini player and the bottom navigation. */
class MainActivity : ThemedActivity() {
    private lateinit var navController: NavController
    private lateinit var bottomNav: NavigationBarView
    private lateinit var miniPlayer: View
    private lateinit var miniPlayerTitle: TextView
    private lateinit var miniPlayerButton: ImageButton
    private var miniPlayerHidden = false
    private val playerChanged = { updateMiniPlayer(miniPlayerHidden, false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        bottomNav = findViewById<NavigationBarView>(R.id.navigation)
        miniPlayer = findViewById<View>(R.id.miniPlayer)
        miniPlayerTitle = findViewById<TextView>(R.id.miniPlayerTitle)
        miniPlayerButton = findViewById<ImageButton>(R.id.miniPlayerButton)

        navController =
            (supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment).navController
        bottomNav.setOnItemSelectedListener { NavigationUI.onNavDestinationSelected(it, navController) }
        // The checked item follows the destination.
        navController.addOnDestinationChangedListener(
            NavigationMenuListener(WeakReference(bottomNav), navController)
        )
        // The screens of the bottom bar show it; the others hide it (the article screen then
        // decides about the mini player itself).
        navController.addOnDestinationChangedListener { _, destination, _ ->
            updateBottomBar(bottomNav.menu.findItem(destination.id) != null, false, false)
        }
        miniPlayerButton.setOnClickListener { togglePlayback() }
        // The mini player follows the service: its queue opening, the next item, pause and resume.
        PlayerManager.onChanged = playerChanged
    }

    override fun onDestroy() {
        if (PlayerManager.onChanged === playerChanged) PlayerManager.onChanged = null
        super.onDestroy()
    }

    fun updateBottomBar(visible: Boolean, animate: Boolean, hideMiniPlayer: Boolean) {
        show(bottomNav, visible, animate)
        miniPlayerHidden = hideMiniPlayer
        updateMiniPlayer(hideMiniPlayer, animate)
    }

    /** Shows the current article's title, or hides the mini player when nothing is queued. */
    private fun updateMiniPlayer(hide: Boolean, animate: Boolean) {
        val current = PlayerManager.currentItem()
        miniPlayerTitle.text = current.title
        miniPlayerButton.setImageResource(
            if (PlayerManager.isPlaying()) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
        )
        show(miniPlayer, !hide && current.id != -1L, animate)
    }

    private fun togglePlayback() {
        PlayerManager.togglePause()
        updateMiniPlayer(false, false)
    }

    private fun show(view: View, shown: Boolean, animate: Boolean) {
        view.animate().cancel()
        if (!animate) {
            view.alpha = 1f
            view.isVisible = shown
            return
        }
        if (shown && !view.isVisible) {
            view.alpha = 0f
            view.isVisible = true
        }
        view.animate().alpha(if (shown) 1f else 0f).withEndAction { view.isVisible = shown }
    }
}
