/*
 * Opens message screens under Robolectric at a phone-sized configuration and checks what they show
 * and where their controls lead. The image preview is reached by navigating the app's graph
 * through ScreenHost. The video player is started directly with an intent. The two Compose screens
 * are set as the content of a bare ComponentActivity. The Compose tests read the semantics tree
 * through composeRoot and nodes, after settle has driven the main looper and layout. The
 * image-sheet test also draws the window to a bitmap to check pixels.
 */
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
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import androidx.core.view.drawToBitmap
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.compose.collectAsLazyPagingItems
import android.view.ViewGroup
import com.dorvorio.onphone.ui.compose.OnPhoneTheme
import com.dorvorio.onphone.ui.list.item.ContactNumberItem
import com.dorvorio.onphone.ui.screen.dialogue.ViewImageBottomSheetContent
import com.dorvorio.onphone.ui.screen.message.ContactsColumn
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.robolectric.annotation.GraphicsMode

/** The message screens as the navigation graph opens them, each hosted in the app's own activity base. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessageScreensTest {

    @Before
    fun start() {
        // Koin is started with only the Android context and no modules, and is stopped after each
        // test.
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
            // Waits until the shown fragment is the image preview and its view exists, and returns
            // that view.
            val preview = ScreenHost.await { (ScreenHost.shown(activity) as? ImagePreviewFragment)?.view }
            // Two URLs were passed, so the pager must hold one page for each.
            assertEquals(2, preview.findViewById<ViewPager2>(R.id.pager).adapter!!.itemCount)
            // The preview's Close control is the view with id tabTitle.
            val close = preview.findViewById<TextView>(R.id.tabTitle)
            assertShowsControl(close, activity.getString(R.string.close))
            ScreenHost.click(close)
            // Closing must return navigation to the tabs screen that opened the preview.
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

        // The "VideoPath" extra must become the URI of the player's current media item.
        assertEquals(Uri.parse(url), activity.player!!.currentMediaItem!!.localConfiguration!!.uri)
        // The same player instance must be attached to the on-screen player view.
        assertSame(activity.player, activity.binding.playerView.player)

        // Each control is paired with the string it must show and describe.
        listOf(activity.binding.leftImage to R.string.back_button, activity.binding.centerImage to R.string.play_pause,
            activity.binding.rightImage to R.string.share_video).forEach { (control, word) -> assertShowsControl(control, activity.getString(word)) }
        ScreenHost.click(activity.binding.rightImage)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share intent is the one wrapped inside the chooser.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The video is shared as its URL in plain text.
        assertEquals("text/plain" to url, share.type to share.getCharSequenceExtra(Intent.EXTRA_TEXT)?.toString())
        // No stream is attached, so the file itself is not sent.
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }

    /**
     * setContent adds a ComposeView as the first child of the content frame, and its first child
     * is the Compose host view that implements RootForTest.
     */
    private fun composeRoot(activity: ComponentActivity) =
        (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as RootForTest

    /** The Compose nodes of [activity]'s content. */
    private fun nodes(activity: ComponentActivity): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        // Depth-first, parent before children, over the unmerged tree, so nodes merged into a
        // parent are still listed separately.
        fun node(n: SemanticsNode) { out += n; n.children.forEach(::node) }
        node(composeRoot(activity).semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    /** Lets the pages load and the content lay out again, which Robolectric does not do by itself on a state change. */
    private fun settle(activity: ComponentActivity) = repeat(30) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        (composeRoot(activity) as android.view.View).run {
            forceLayout()
            // EXACTLY keeps the root at its present width and height, so only the content is laid
            // out again.
            measure(android.view.View.MeasureSpec.makeMeasureSpec(width, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(height, android.view.View.MeasureSpec.EXACTLY))
            layout(left, top, right, bottom)
        }
        Thread.sleep(20)
    }

    /** At phone size the image sheet's close and save controls are drawn over a picture that fills its top. */
    @OptIn(ExperimentalMaterial3Api::class)
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theImageSheetsCloseAndSaveShowOverThePicture() {
        ScreenHost.releaseComposeDispatchers()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            OnPhoneTheme {
                Column {
                    // The picture slot is a solid red box 400 dp tall, so any pixel still red is
                    // bare picture.
                    ViewImageBottomSheetContent("picture.png", { Box(Modifier.fillMaxWidth().height(400.dp).background(Color.Red)) },
                        {}, rememberModalBottomSheetState(), rememberCoroutineScope(), {})
                }
            }
        }
        settle(activity)
        val shot = activity.window.decorView.drawToBitmap()
        // For each control, finds the one node whose description contains its string; a red pixel
        // at that node's centre would mean nothing is drawn there over the picture.
        listOf(R.string.close, R.string.save_image).forEach { word ->
            val control = nodes(activity).single { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(activity.getString(word)) == true }
            val centre = control.boundsInWindow.center
            assertNotEquals(activity.getString(word), Color.Red.toArgb(), shot.getPixel(centre.x.toInt(), centre.y.toInt()))
        }
    }

    /** A new message's contact list, scrolled to the end of its first page, stays there when the next page comes in. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theContactListKeepsItsPlaceWhenItsNextPageComesIn() {
        // 100 contacts numbered 0 to 99, each with a phone number padded to four digits, so
        // contact 7 gets "+12025550007".
        val contacts = (0 until 100).map { ContactNumberItem(it.toLong(), false, "Contact $it", "+1202555%04d".format(it)) }
        val source = object : PagingSource<Int, ContactNumberItem>() {
            override fun getRefreshKey(state: PagingState<Int, ContactNumberItem>): Int? = null
            override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ContactNumberItem> {
                val from = params.key ?: 0
                // Pages of 20 starting at keys 0, 20 and up to 80; there is no previous page, and
                // the next key becomes null once it would reach 100.
                return LoadResult.Page(contacts.subList(from, from + 20), null, (from + 20).takeIf { it < contacts.size })
            }
        }
        ScreenHost.releaseComposeDispatchers()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            OnPhoneTheme {
                ContactsColumn(
                    items = remember { Pager(PagingConfig(pageSize = 20, initialLoadSize = 20)) { source }.flow }.collectAsLazyPagingItems(),
                    appItems = remember { flowOf(PagingData.empty<ContactNumberItem>()) }.collectAsLazyPagingItems(),
                    onContactSelected = {},
                )
            }
        }
        settle(activity)
        // The contact list is taken to be the only node that offers ScrollToIndex.
        val list = nodes(activity).single { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
        // Index 19 is the last item of the first page, which brings the next page in.
        list.config[SemanticsActions.ScrollToIndex].action!!.invoke(19)
        settle(activity)
        val texts = ScreenHost.texts(activity)
        // After the second page arrives, contact 19 must still be shown and contact 0 must not, so
        // the list kept its place; the shown texts are the failure message.
        assertTrue(texts.toString(), "Contact 19" in texts && "Contact 0" !in texts)
    }
}
