package code.name.tingzaobaocom.helper.menu

import androidx.fragment.app.FragmentActivity
import code.name.tingzaobaocom.R
import code.name.tingzaobaocom.model.OnlineArticle
import code.name.tingzaobaocom.model.Song
import player.PlayerManager

/** Carries out a selection menu's item on the selected songs. */
object SongsMenuHelper {

    /** Returns whether [menuItemId] was one of the selection menu's items. */
    @JvmStatic
    fun handleMenuClick(activity: FragmentActivity, songs: List<Song>, menuItemId: Int): Boolean {
        return when (menuItemId) {
            R.id.action_play_selection -> {
                PlayerManager.play(songs.map { toArticle(it) }, 0, true)
                true
            }
            else -> false
        }
    }

    // The playback queue holds articles; a song's fields carry over one to one.
    private fun toArticle(song: Song) = OnlineArticle(
        song.id, song.title, song.data, category = song.albumName, duration = song.duration,
        trackNumber = song.trackNumber, year = song.year, dateModified = song.dateModified, albumId = song.albumId,
        artistId = song.artistId, artistName = song.artistName, composer = song.composer ?: "",
        albumArtist = song.albumArtist ?: ""
    )
}
