package com.dorvorio.onphone.recents

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.ui.fragment.main.ContactsFragment
import com.dorvorio.onphone.ui.fragment.main.recents.RecentsFragment
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The get-a-number links of the contacts and recents screens, for a user without a number, open the country choice. */
@RunWith(RobolectricTestRunner::class)
class GetNumberLinksTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    companion object {
        @BeforeClass
        @JvmStatic
        fun keyStore() = ScreenHost.keyStore()
    }

    @After
    fun stop() = stopKoin()

    private fun opensCountryChoice(screen: Int, link: (androidx.fragment.app.Fragment) -> android.view.View) {
        val screens = ScreenHost.startApp(app)
        screens.signIn("1650558" + (1000..9999).random())
        screens.open(screen, null, plain = setOf(R.id.selectNewNumberCountryFragment)) { activity, nav ->
            ScreenHost.click(link(ScreenHost.shown(activity)))
            ScreenHost.waitFor("the country choice") { nav.currentDestination?.id == R.id.selectNewNumberCountryFragment }
        }
        ScreenHost.assertNoFailures()
    }

    @Test
    fun contactsActionButton() = opensCountryChoice(R.id.contactsFragment) { (it as ContactsFragment).binding!!.appBarBinding.actionButton }

    @Test
    fun recentsNumberSelector() = opensCountryChoice(R.id.recentsFragment) { (it as RecentsFragment).binding!!.numberSelector }
}
