package code.name.tingzaobaocom.service

/** Where the audio is played; this app plays on the device only. */
enum class PlaybackLocation {
    LOCAL
}
