/*
 * A plain song record. emptySong sets every numeric field to -1 and every text field empty, as a
 * placeholder for no song.
 */
package code.name.tingzaobaocom.model

/** A playable item: [data] is the address of its audio. */
data class Song(
    val id: Long,
    val title: String,
    val trackNumber: Int,
    val year: Int,
    val duration: Long,
    val data: String,
    val dateModified: Long,
    val albumId: Long,
    val albumName: String,
    val artistId: Long,
    val artistName: String,
    val composer: String?,
    val albumArtist: String?
) {
    companion object {
        /**
         * Exposed to Java as a static field, with no getter.
         */
        @JvmField
        val emptySong = Song(-1, "", -1, -1, -1, "", -1, -1, "", -1, "", "", "")
    }
}
