package playback

/** A player of one audio item at a time, driven by MusicService and PlaybackController. */
interface AudioPlayer {
    /** True once the current data source is prepared and until the next one is set. */
    val isPrepared: Boolean
    val isReleased: Boolean

    fun audioSessionId(): Int

    /** Prepares [path] asynchronously; [completion] gets whether it can be started. */
    fun setDataSource(path: String, completion: (Boolean) -> Unit)

    fun start()

    fun pause()

    fun isPlaying(): Boolean

    /** Volume 0..1 for both channels. */
    fun setVolume(volume: Float)

    fun release()
}
