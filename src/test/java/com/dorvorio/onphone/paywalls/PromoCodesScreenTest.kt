package com.dorvorio.onphone.paywalls

import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.ScreenHost.click
import com.dorvorio.onphone.testing.ScreenHost.texts
import com.dorvorio.onphone.testing.ScreenHost.type
import com.dorvorio.onphone.ui.fragment.profile.PromoCodesFragment
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The promo codes screen (PromoCodesFragment) over stubs/server, driven through its Compose nodes. */
@RunWith(RobolectricTestRunner::class)
class PromoCodesScreenTest {
    @Before
    fun failures() = ScreenHost.catchFailures()

    @After
    fun stop() {
        stopKoin()
        ScreenHost.assertNoFailures()
    }

    @Test
    fun aCodeTypedOnTheFormIsAppliedOnTheServerAndListed() {
        ScreenHost.signIn("16505550611")
        val activity = ScreenHost.show(PromoCodesFragment())
        // No codes on the server yet: once loaded, the screen offers the form.
        awaitForm(activity)
        assertTrue(texts(activity).toString(), texts(activity).contains("Promo code"))

        type(activity, "welcome20")
        click(activity, "Apply")
        // The success dialog shows the discount the server gives for the code.
        assertTrue(texts(activity).toString(), texts(activity).any { it.startsWith("20") })
        click(activity, "Lbl discount")
        assertTrue(texts(activity).toString(), texts(activity).contains("WELCOME20"))
    }

    @Test
    fun anUnknownCodeIsRefusedAndNothingIsListed() {
        ScreenHost.signIn("16505550612")
        val activity = ScreenHost.show(PromoCodesFragment())
        awaitForm(activity)
        type(activity, "nosuchcode")
        click(activity, "Apply")
        val texts = texts(activity)
        assertTrue(texts.toString(), texts.contains("Title promo failure"))
        // Going back from the failure keeps the form, with nothing listed.
        click(activity, "Msg failure promo")
        assertTrue(texts(activity).contains("Promo code"))
        assertFalse(texts(activity).contains("NOSUCHCODE"))
    }

    /** Lets the screen load its codes until it offers the form (a busy machine answers slower). */
    private fun awaitForm(activity: android.app.Activity) = repeat(50) {
        if ("Promo code" !in texts(activity)) ScreenHost.settle()
    }
}
