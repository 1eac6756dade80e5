package com.dorvorio.onphone.esim

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.network.api.EsimApi
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.testing.ScreenHost.await
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.ui.fragment.esim.instructions.provider.EsimAddToPhoneProviderFragment
import com.dorvorio.onphone.viewmodel.esim.EsimDetailsViewModel
import com.google.android.material.tabs.TabLayout
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Installing a bought eSIM on the phone: the provider screen's QR page and its manual page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EsimInstallScreensTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        koin = ScreenHost.join(context)
        ScreenHost.catchFailures()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theInstructionsShowTheServersQrCodeAndActivationCode() {
        ScreenHost.payCredits(koin)
        val repository = koin.get<EsimRepository>()
        runBlocking { repository.purchaseEsimPlan(listOf("US"), 1000) }
        val esim = runBlocking { koin.get<EsimApi>().getEsims().value!!.single() }
        runBlocking { repository.getEsimPlans() }
        // The details screen's "install instructions" marks the eSIM that the instructions show.
        EsimDetailsViewModel(esim.id, repository, koin.get(), koin.get()).onInstallInstructionsClicked()
        await { repository.searchQuery.takeIf { it == esim.id.toString() } }

        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.Theme_OnPhone)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, EsimAddToPhoneProviderFragment()).commitNow()
        val root = activity.findViewById<android.view.View>(android.R.id.content)

        // The QR page: its image decodes back to the eSIM's QR data.
        // Waits for the image that decodes: the view may show another bitmap before the QR code is drawn.
        val decoded = await {
            (root.findViewById<ImageView>(R.id.esimAddSettingsQrView)?.drawable as? BitmapDrawable)?.bitmap?.let { qr ->
                val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
                runCatching { MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))) }.getOrNull()
            }
        }
        assertEquals(esim.qrCodeData, decoded.text)
        // The page under the tabs is drawn: the QR code is on screen.
        assertTrue(root.findViewById<ImageView>(R.id.esimAddSettingsQrView).getGlobalVisibleRect(Rect()))
        // Its share button carries a word.
        assertTrue(root.findViewById<TextView>(R.id.shareQrCode).text.isNotEmpty())

        // The manual page shows the activation code, and its copy button puts it on the clipboard.
        root.findViewById<TabLayout>(R.id.esimAddProviderTabs).let { it.selectTab(it.getTabAt(1)) }
        val code = await { root.findViewById<TextView>(R.id.activationCode)?.takeIf { it.text == esim.matchingId } }
        ScreenHost.click(root.findViewById<TextView>(R.id.copy).also { assertTrue(it.text.isNotEmpty()) })
        val clipboard = context.getSystemService(ClipboardManager::class.java)
        assertEquals(code.text, clipboard.primaryClip!!.getItemAt(0).text)

        // Swiped back to the QR page, a tap on the manual tab brings the manual page again.
        val pager = root.findViewById<ViewPager2>(R.id.esimAddProviderViewPager)
        pager.currentItem = 0
        ScreenHost.idle()
        ScreenHost.click(root.findViewById<TabLayout>(R.id.esimAddProviderTabs).getTabAt(1)!!.view)
        assertEquals(1, pager.currentItem)
    }
}
