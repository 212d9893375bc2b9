package code.name.tingzaobaocom.model

/** An artist with the songs credited to it. */
data class Artist(val id: Long, val name: String, val songs: List<Song>)
