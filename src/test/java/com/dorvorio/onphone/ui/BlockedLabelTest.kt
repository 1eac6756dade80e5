package com.dorvorio.onphone.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import com.dorvorio.onphone.R
import com.dorvorio.onphone.testing.Screen
import com.dorvorio.onphone.ui.components.BlockedLabel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BlockedLabelTest {
    @Test
    fun blockedLabelShowsItsStringResource() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { MaterialTheme { BlockedLabel() } }
        assertTrue(Screen.texts(activity).contains(activity.getString(R.string.blocked_label)))
    }
}
