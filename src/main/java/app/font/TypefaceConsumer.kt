package app.font

import android.graphics.Typeface

/** Told when a requested typeface has loaded. */
fun interface TypefaceConsumer {
    fun onTypefaceReady(typeface: Typeface)
}
