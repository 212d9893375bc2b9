package app.palette

/** A colour picked from an image's palette. */
data class SwatchColor(val color: Int)
