package com.dorvorio.onphone.messages

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.activity.PlayVideoActivity
import com.dorvorio.onphone.ui.fragment.ImagePreviewFragment
import org.junit.Assert.assertEquals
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

    @Test
    fun anImageMessageOpensAPageForEachOfItsImages() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val urls = arrayOf("file:///sdcard/first.jpg", "file:///sdcard/second.jpg")
        val fragment = ImagePreviewFragment().apply { arguments = AppNavDirections.ImagePreviewAction(urls).arguments }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ScreenHost.idle()

        val pager = fragment.requireView().findViewById<ViewPager2>(R.id.pager)
        assertEquals(2, pager.adapter!!.itemCount)
    }

    @Test
    fun aVideoMessageOpensInThePlayerAndItsShareButtonOffersTheVideo() {
        val url = "http://127.0.0.1:1/media/clip.mp4"
        val intent = Intent(ApplicationProvider.getApplicationContext(), PlayVideoActivity::class.java)
            .putExtra("VideoPath", url)
        val activity = Robolectric.buildActivity(PlayVideoActivity::class.java, intent).setup().get()

        assertEquals(Uri.parse(url), activity.player!!.currentMediaItem!!.localConfiguration!!.uri)
        assertSame(activity.player, activity.binding.playerView.player)

        ScreenHost.click(activity.binding.rightImage)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(Uri.parse(url), share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }
}
