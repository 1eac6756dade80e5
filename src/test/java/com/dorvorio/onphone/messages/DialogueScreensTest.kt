package com.dorvorio.onphone.messages

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.managers.ConnectivityStateHolder
import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.managers.call.CallActiveChecker
import com.dorvorio.onphone.data.network.api.AuthApi
import com.dorvorio.onphone.data.network.api.CallApi
import com.dorvorio.onphone.data.network.api.NumbersApi
import com.dorvorio.onphone.data.network.api.ServiceApi
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.data.repository.CallsRepository
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.data.repository.PermissionRepository
import com.dorvorio.onphone.data.repository.PriceRepository
import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.data.repository.UserNumbersRepository
import com.dorvorio.onphone.databinding.DialogueScreenBinding
import com.dorvorio.onphone.databinding.NewMessageBinding
import com.dorvorio.onphone.databinding.SupportDialogueBinding
import com.dorvorio.onphone.domain.analytic.event.AnalyticEvent
import com.dorvorio.onphone.domain.analytic.property.UserProperty
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.repository.service.IPurchaseRepository
import com.dorvorio.onphone.domain.repository.sms.IMessageRepository
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import com.dorvorio.onphone.domain.transformers.NumberPurchaseRequestTransformer
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.GetOutgoingPrice
import com.dorvorio.onphone.domain.usecase.GetSelectedNumberCanVoice
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.GetVideoCallToken
import com.dorvorio.onphone.domain.usecase.IsVideoCallsEnabled
import com.dorvorio.onphone.domain.usecase.RemoveCallsBadgeCount
import com.dorvorio.onphone.domain.usecase.RemoveMessagesBadgeCount
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.domain.usecase.ShouldShowInvite
import com.dorvorio.onphone.domain.usecase.Sms
import com.dorvorio.onphone.domain.usecase.StartVideoCall
import com.dorvorio.onphone.domain.usecase.ToggleCallRec
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.testing.Screen
import com.dorvorio.onphone.viewmodel.DialogueViewModel
import com.dorvorio.onphone.viewmodel.MessagesViewModel
import com.dorvorio.onphone.viewmodel.NewMessageViewModel
import com.dorvorio.onphone.viewmodel.SupportDialogueViewModel
import com.dorvorio.onphone.viewmodel.delegate.CallsDelegateImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.Koin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * The message screens as the navigation graph shows them (a NavHostFragment over main_navigation),
 * with their view models as the app's definitions build them, over stubs/server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialogueScreensTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var koin: Koin

    private object NoAnalytics : AnalyticTracker {
        override fun log(event: AnalyticEvent) {}
        override fun setUserProperties(property: UserProperty) {}
    }

    private inline fun <reified T> nothing(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Before
    fun setUp() {
        koin = MessagesGraph.start(app)
        // Firebase's session client finds no session service under Robolectric and throws on its own
        // thread; Crashlytics' handler would end the test JVM, so such errors are only printed.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
        koin.loadModules(listOf(module {
            single<AnalyticTracker> { NoAnalytics }
            single { ConnectivityStateHolder() }
            // Never initialised, so it knows no purchase: the unpaid user sees the banner.
            single {
                BillingRepository(app, SendPurchase(nothing<IPurchaseRepository>(), nothing<IUserRepository>()),
                    RemoteConfigManager(), NoAnalytics, AppPrefs(app))
            }
            viewModel {
                MessagesViewModel(app, get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
            }
            viewModel { NewMessageViewModel(get(), get(), get(), PermissionRepository(app)) }
            viewModel { SupportDialogueViewModel(app, get(), MutableStateFlow(""), get(), get()) }
            viewModel { params -> dialogue(params.get(), params.get()) }
        }))
    }

    @After
    fun tearDown() = MessagesGraph.stop(koin)

    private fun dialogue(numberId: String, withNumber: String): DialogueViewModel {
        val db = koin.get<AppDatabase>()
        val numbers = UserNumbersRepository(app, koin.get<NumbersApi>(), db.numbersDao(), NumberPurchaseRequestTransformer())
        val calls = CallsRepository(app, koin.get<CallApi>(), koin.get<AuthApi>(), db.recordDao(), koin.get())
        val delegate = CallsDelegateImpl(
            AppPrefs(app), GetUserNumbers(numbers), StartVideoCall(calls), PermissionRepository(app),
            FlowSelectedNumbers(numbers), GetOutgoingPrice(PriceRepository(koin.get<ServiceApi>())),
            GetIdentity(nothing()), PhoneNumberHelper(app), ToggleCallRec(numbers),
            GetSelectedNumberCanVoice(numbers), GetVideoCallToken(calls), NoAnalytics,
            IsVideoCallsEnabled(RegulationsRepository(app, koin.get()))
        )
        return DialogueViewModel(
            koin.get(), koin.get(), app, koin.get(), koin.get(), numberId, withNumber, MutableStateFlow(""),
            koin.get(), RemoveMessagesBadgeCount(db.badgesDao(), db.numbersDao()), koin.get(), koin.get(), NoAnalytics,
            ShouldShowInvite(koin.get(), CallActiveChecker(app)), delegate, RemoveCallsBadgeCount(db.badgesDao()),
            koin.get(),
        )
    }

    private fun signIn(user: ServerUser) = runBlocking {
        koin.get<CredentialsRepository>().saveTokens(user.accessToken, user.refreshToken)
        koin.get<GetUserNumbers>().onlyFromApi()
    }

    private fun <T : Any> await(what: String, read: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(50)
        }
    }

    /** The app's graph in a host activity, opened at [destination]. */
    private fun open(destination: Int, args: android.os.Bundle? = null): Pair<AppCompatActivity, NavController> {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_OnPhone)
        val activity = controller.setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val nav = host.navController
        nav.setGraph(nav.navInflater.inflate(R.navigation.main_navigation).apply { setStartDestination(destination) }, args)
        Screen.idle()
        return activity to nav
    }

    /** The view of the screen the graph shows now. */
    private fun hostedView(activity: AppCompatActivity) =
        activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!.requireView()

    @Test
    fun aNumberWithoutConversationsListsTheSupportChatAloneWithTheAddMessagesPrompt() {
        val a = ServerUser.create()
        signIn(a)

        val (activity, _) = open(R.id.messagesFragment)
        val prompt = activity.findViewById<android.view.View>(R.id.fmAddMessages)
        await("the support chat alone") { prompt.takeIf { it.visibility == android.view.View.VISIBLE } }
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.rvDialogues).adapter!!.itemCount)
    }
}
