package com.dorvorio.onphone.testing

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue

/**
 * [control] shows whole in its window with its art (an image or a background behind one still to
 * come) and tells a reader what it does: [description].
 */
fun assertShowsControl(control: ImageView, description: String) {
    assertShownWhole(control)
    assertTrue("$control ($description) shows nothing", control.drawable != null || control.background != null)
    assertEquals(description, control.contentDescription?.toString())
}

/** [control], a word that takes a tap, shows whole in its window and reads [word]. */
fun assertShowsControl(control: TextView, word: String) {
    assertShownWhole(control)
    assertEquals(word, control.text.toString())
}

private fun assertShownWhole(control: View) {
    ScreenHost.idle()
    val shown = Rect()
    assertTrue("$control is not shown whole", control.isShown && control.getGlobalVisibleRect(shown) &&
        shown.width() == control.width && shown.height() == control.height && control.height > 0)
}
