package app.presenter

import app.palette.SwatchColor

/** Shows an artist; takes on the colour picked from its image. */
fun interface ArtistPresenter {
    fun applyColor(color: SwatchColor)
}
