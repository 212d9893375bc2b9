package mapper

import code.name.tingzaobaocom.model.OnlineArticle
import code.name.tingzaobaocom.model.Song

/** Articles as playback items. */
object ArticleMapper {
    /** A queue holding only [article]. */
    fun toPlaylist(article: OnlineArticle): List<OnlineArticle> = listOf(article)

    /** The song that plays [article] from its own `data`. */
    fun toSong(article: OnlineArticle) = Song(
        article.id, article.title, article.trackNumber, article.year, article.duration, article.data,
        article.dateModified, article.albumId, article.category, article.artistId, article.artistName,
        article.composer, article.albumArtist
    )
}
