@file:JvmName("ViewExtensions")

package code.name.tingzaobaocom.extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/** Focuses the view and opens the soft keyboard on it. */
fun View.showKeyboard() {
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
