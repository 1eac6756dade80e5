package com.dorvorio.onphone.messages

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.activity.PlayVideoActivity
import com.dorvorio.onphone.ui.fragment.ImagePreviewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.annotation.Config
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.assertShowsControl
import android.widget.TextView

/** The message screens as the navigation graph opens them, each hosted in the app's own activity base. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessageScreensTest {

    @Before
    fun start() {
        startKoin { androidContext(ApplicationProvider.getApplicationContext()) }
    }

    @After
    fun stop() = stopKoin()

    /** At phone size the preview closes from its Close, back to the screen that opened it. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun anImageMessageOpensAPageForEachOfItsImagesAndClosesFromItsControl() {
        val urls = arrayOf("file:///sdcard/first.jpg", "file:///sdcard/second.jpg")
        ScreenHost.open(R.id.tabsFragment, null, plain = setOf(R.id.tabsFragment)) { activity, nav ->
            nav.navigate(AppNavDirections.ImagePreviewAction(urls))
            val preview = ScreenHost.await { (ScreenHost.shown(activity) as? ImagePreviewFragment)?.view }
            assertEquals(2, preview.findViewById<ViewPager2>(R.id.pager).adapter!!.itemCount)
            val close = preview.findViewById<TextView>(R.id.tabTitle)
            assertShowsControl(close, activity.getString(R.string.close))
            ScreenHost.click(close)
            ScreenHost.await { nav.currentDestination?.takeIf { it.id == R.id.tabsFragment } }
        }
    }

    /** At phone size its back, play and share controls show, described. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aVideoMessageOpensInThePlayerAndItsShareButtonOffersTheVideo() {
        val url = "http://127.0.0.1:1/media/clip.mp4"
        val intent = Intent(ApplicationProvider.getApplicationContext(), PlayVideoActivity::class.java)
            .putExtra("VideoPath", url)
        val activity = Robolectric.buildActivity(PlayVideoActivity::class.java, intent).setup().get()

        assertEquals(Uri.parse(url), activity.player!!.currentMediaItem!!.localConfiguration!!.uri)
        assertSame(activity.player, activity.binding.playerView.player)

        listOf(activity.binding.leftImage to R.string.back_button, activity.binding.centerImage to R.string.play_pause,
            activity.binding.rightImage to R.string.share_video).forEach { (control, word) -> assertShowsControl(control, activity.getString(word)) }
        ScreenHost.click(activity.binding.rightImage)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain" to url, share.type to share.getCharSequenceExtra(Intent.EXTRA_TEXT)?.toString())
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }
}
