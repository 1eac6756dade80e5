package com.dorvorio.onphone.testing

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.graphics.Rect
import android.os.SystemClock
import android.view.Choreographer
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.createGraph
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.managers.ConnectivityStateHolder
import com.dorvorio.onphone.data.network.api.AuthApi
import com.dorvorio.onphone.di.networkModule
import com.dorvorio.onphone.di.viewModelModule
import com.dorvorio.onphone.domain.model.request.PhoneSignUp
import com.dorvorio.onphone.domain.repository.auth.IWriteCredentialsRepository
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlin.coroutines.ContinuationInterceptor
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import android.content.Context
import androidx.room.Room
import com.auth0.android.jwt.JWT
import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.managers.CaptchaManager
import com.dorvorio.onphone.data.managers.HomeTabHolder
import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.managers.TokenManager
import com.dorvorio.onphone.data.mapper.ScheduledMessageMapper
import com.dorvorio.onphone.data.network.api.ContactsApi
import com.dorvorio.onphone.data.network.api.DeviceApi
import com.dorvorio.onphone.data.network.api.SocialNetworksApi
import com.dorvorio.onphone.data.network.call.NetworkCallAdapterFactory
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.AuthRepository
import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.data.repository.CheckInRepository
import com.dorvorio.onphone.data.repository.CountriesRepository
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.data.repository.FileRepository
import com.dorvorio.onphone.data.repository.NumbersRepository
import com.dorvorio.onphone.data.repository.PermissionRepository
import com.dorvorio.onphone.data.repository.PurchaseRepository
import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.data.repository.ScheduledMessageRepository
import com.dorvorio.onphone.data.repository.SmsRepository
import com.dorvorio.onphone.data.repository.SocialNetworksRepository
import com.dorvorio.onphone.data.repository.TranslateRepository
import com.dorvorio.onphone.data.repository.UserNumbersRepository
import com.dorvorio.onphone.domain.analytic.event.AnalyticEvent
import com.dorvorio.onphone.domain.analytic.property.UserProperty
import com.dorvorio.onphone.domain.model.request.IdentityRequest
import com.dorvorio.onphone.domain.model.response.GetSdkTokenResponse
import com.dorvorio.onphone.domain.model.response.IdentityResponse
import com.dorvorio.onphone.domain.model.response.LoginType
import com.dorvorio.onphone.domain.repository.ITranslateRepository
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.domain.repository.media.IFileRepository
import com.dorvorio.onphone.domain.repository.service.IBuyNumberRepository
import com.dorvorio.onphone.domain.repository.service.ICountriesRepository
import com.dorvorio.onphone.domain.repository.service.INumbersRepository
import com.dorvorio.onphone.domain.repository.sms.IDialoguesRepository
import com.dorvorio.onphone.domain.repository.sms.IMessageRepository
import com.dorvorio.onphone.domain.repository.sms.IScheduledMessageRepository
import com.dorvorio.onphone.domain.repository.sms.ISupportMessagesRepository
import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import com.dorvorio.onphone.domain.transformers.NumberPurchaseRequestTransformer
import com.dorvorio.onphone.domain.usecase.ActivateWithPhone
import com.dorvorio.onphone.domain.usecase.BuyNumber
import com.dorvorio.onphone.domain.usecase.BuyOnboardingNumberUseCase
import com.dorvorio.onphone.domain.usecase.DevLogs
import com.dorvorio.onphone.domain.usecase.FlowMessages
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.domain.usecase.GetAvailableCountries
import com.dorvorio.onphone.domain.usecase.GetContactFromNumber
import com.dorvorio.onphone.domain.usecase.GetDialogues
import com.dorvorio.onphone.domain.usecase.GetEsimPlanPrices
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.GetLastSupportMessage
import com.dorvorio.onphone.domain.usecase.GetNumbers
import com.dorvorio.onphone.domain.usecase.GetSocialNetworkNumberByCountryCode
import com.dorvorio.onphone.domain.usecase.GetSocialNetworks
import com.dorvorio.onphone.domain.usecase.GetSubscriptionalNumber
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.GetUserNumbersPurchaseRequests
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import com.dorvorio.onphone.domain.usecase.IsNeedBundleRegulation
import com.dorvorio.onphone.domain.usecase.NumberForSmsSelection
import com.dorvorio.onphone.domain.usecase.RemoveMessagesSupportBadgeCount
import com.dorvorio.onphone.domain.usecase.RenameEsimName
import com.dorvorio.onphone.domain.usecase.ScheduledSms
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.domain.usecase.SetFailedNumberPurchaseRequest
import com.dorvorio.onphone.domain.usecase.ShouldShowNotSupportSmsForCountry
import com.dorvorio.onphone.domain.usecase.ShouldShowNotSupportSmsForNumber
import com.dorvorio.onphone.domain.usecase.SignIn
import com.dorvorio.onphone.domain.usecase.SignInWithCaptcha
import com.dorvorio.onphone.domain.usecase.SignUp
import com.dorvorio.onphone.domain.usecase.SignUpWithCaptcha
import com.dorvorio.onphone.domain.usecase.SignUpWithGoogle
import com.dorvorio.onphone.domain.usecase.Sms
import com.dorvorio.onphone.domain.usecase.SupportChat
import com.dorvorio.onphone.domain.usecase.TranslateUseCase
import com.dorvorio.onphone.domain.usecase.UpdateAutoRenewal
import com.dorvorio.onphone.domain.usecase.UpdateIdentity
import com.dorvorio.onphone.domain.usecase.UpdateMessages
import com.dorvorio.onphone.domain.usecase.UpdateTokenUseCase
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.viewmodel.PermissionWallChecker
import com.dorvorio.onphone.viewmodel.delegate.EsimSupportDelegateImpl
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.FrameLayout
import android.widget.TextView
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.Security
import java.security.cert.Certificate
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator

/**
 * Shows the app's screens as the app builds them (its Koin modules, the fragment or the navigation
 * graph, the view models over stubs/server) for a user signed up by phone, and reads and drives them.
 */
object ScreenHost {
    val koin: Koin get() = GlobalContext.get()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun viewTexts(activity: Activity): List<String> {
        idle()
        val out = mutableListOf<String>()
        fun node(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            n.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
            n.children.forEach(::node)
        }
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is RootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        return out
    }

    /** Draws the window into a PNG (needs @GraphicsMode(NATIVE)); returns the file. */
    fun screenshot(activity: Activity, file: File): File {
        idle()
        val root = activity.window.decorView
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }


    /**
     * Firebase Sessions finds no service under Robolectric and throws on its own thread, where
     * Crashlytics would end the JVM: AppThreads sets that one aside and keeps any other for
     * [assertNoFailures].
     */
    fun catchFailures() = AppThreads.install()

    fun assertNoFailures() = AppThreads.assertNoneUncaught()

    /** Signs [digits] up by phone on the server the app is pointed at, on the device [uuid]; its tokens become the app's. */
    fun signIn(digits: String, uuid: String = "device-$digits", deviceName: String = "test"): String = runBlocking {
        val auth = koin.get<AuthApi>()
        val request = PhoneSignUp(phone = "+$digits", uuid = uuid, deviceName = deviceName)
        // A number signed in before (by another test of the class) has an older code in the log.
        val logged = StubServer.logSize()
        auth.signUpPhone(request)
        val tokens = auth.activatePhone(request.copy(code = StubServer.smsCode(digits, after = logged))).value!!
        koin.get<IWriteCredentialsRepository>().saveTokens(tokens.accessToken, tokens.refreshToken)
        tokens.accessToken
    }

    /**
     * The app as App.onCreate started it (over the key store and the server that HostSetup gave it
     * first), with a new user signed up by phone.
     */
    fun startApp(app: Application): ScreenHost {
        catchFailures()
        signIn("1202" + Random.nextInt(1000000, 9999999))
        return this
    }

    /** The screens' view models as the app's module defines them, and BaseFragment's connectivity state as managersModule does. */
    fun loadScreenModules(koin: Koin) = koin.loadModules(
        listOf(viewModelModule, module { single { ConnectivityStateHolder() } }), allowOverride = true,
    )

    /**
     * Compose updates a window on the main thread's AndroidUiDispatcher (and applies snapshot
     * writes on AndroidUiDispatcher.Main): one of each for the whole JVM, made in the first test
     * that composes. An earlier test whose composition is still running when it ends (an activity
     * left alive, as DateTimePickerTest's) can leave one with a dispatch marked as posted while
     * Robolectric has dropped that message with the test's looper: it never posts again, and every
     * later screen composes once and never recomposes. Running the dispatcher's frame here does its
     * queued work and clears the marks.
     */
    fun releaseComposeDispatchers() = listOf(AndroidUiDispatcher.CurrentThread, AndroidUiDispatcher.Main).forEach {
        val dispatcher = it[ContinuationInterceptor] as AndroidUiDispatcher
        val frame = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }
        (frame.get(dispatcher) as Choreographer.FrameCallback).doFrame(System.nanoTime())
    }

    /**
     * An activity with the app's theme and a NavHostFragment in a container of its own, as
     * MainActivity hosts the app's screens: the host's view takes its container's id, and a
     * Snackbar puts itself in the view with the content id, which must not be the host's.
     */
    private fun navHost(): Pair<org.robolectric.android.controller.ActivityController<AppCompatActivity>, NavHostFragment> {
        releaseComposeDispatchers()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_OnPhone)
        val activity = controller.setup().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(container.id, host)
            .setPrimaryNavigationFragment(host).commitNow()
        shown = activity
        return controller to host
    }

    /** A graph that holds the screen under test ([start]) and the destinations its actions lead to. */
    fun open(start: Int, graph: NavGraphBuilder.() -> Unit): NavHostFragment {
        val host = navHost().second
        host.navController.graph = host.navController.createGraph(startDestination = start, builder = graph)
        return host
    }

    /**
     * The app's navigation [graph] (the main one unless named) opened at [destination] with [args];
     * [block] gets the host's controller. The destinations in [plain] show an empty fragment: the
     * tabs, for one, need MainActivity around them.
     */
    fun <T> open(
        destination: Int, args: Bundle?, graph: Int = R.navigation.main_navigation, plain: Set<Int> = emptySet(),
        block: (AppCompatActivity, NavController) -> T,
    ): T {
        val (controller, host) = navHost()
        val nav = host.navController
        val inflated = nav.navInflater.inflate(graph).apply { setStartDestination(destination) }
        plain.forEach { (inflated.findNode(it) as FragmentNavigator.Destination).setClassName(Fragment::class.java.name) }
        nav.setGraph(inflated, args)
        await { nav.currentDestination }
        settle()
        return try {
            block(controller.get(), nav)
        } finally {
            controller.pause().stop().destroy()
        }
    }

    /** The fragment the navigation host shows now. */
    fun shown(activity: AppCompatActivity): Fragment {
        await { true }
        return (activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!
    }

    fun navigate(nav: NavController, destination: Int, args: Bundle) {
        nav.navigate(destination, args)
        await { nav.currentDestination?.takeIf { it.id == destination || it.parent?.id == destination } }
    }

    /**
     * Taps [view] as a finger does: a view below the fold is first scrolled into sight, then a
     * down and an up at its centre go through its window, so whatever covers it or takes the
     * touch on its way (a scrolling parent, a disabled view) gets it as on a device.
     */
    fun click(view: View) {
        check(view.isShown && view.width > 0 && view.height > 0) { "not shown, a finger can't tap it: $view" }
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        idle()
        // The centre of what shows of it, as it is drawn (a turned icon, a row half under its list's edge).
        val shown = Rect().takeIf(view::getGlobalVisibleRect)
        checkNotNull(shown) { "hidden, a finger can't tap it: $view" }
        val x = shown.exactCenterX()
        val y = shown.exactCenterY()
        val root = view.rootView
        check(x < root.width && y < root.height) { "off the window, a finger can't tap it: $view" }
        val down = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0).apply {
                source = InputDevice.SOURCE_TOUCHSCREEN
                root.dispatchTouchEvent(this)
                recycle()
            }
            idle()
        }
        // A list clicks its item once the pressed state has shown.
        ShadowLooper.idleMainLooper(ViewConfiguration.getPressedStateDuration().toLong(), TimeUnit.MILLISECONDS)
        await { true }
    }

    /**
     * Runs the main looper until [value] gives something, its clock moving with the wall clock so
     * that the view models' delays pass (the server answers on OkHttp's threads).
     */
    fun <T : Any> await(timeoutMs: Long = 10000, what: String = "a value", value: () -> T?): T {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    fun <T : Any> await(what: String, value: () -> T?): T = await(15000, what, value)

    /** [await] for a [condition], with [what] it waited for in its failure. */
    fun waitFor(what: String = "a condition", condition: () -> Boolean) {
        await(15000, what) { condition().takeIf { it } }
    }

    private var shown: Activity? = null

    fun show(fragment: Fragment): Activity {
        releaseComposeDispatchers()
        // FileProvider keeps the roots it first read, an earlier test's data folders: the app's
        // shared files would be looked for there.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        shown = activity
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        settle()
        return activity
    }

    /**
     * Lets the server and the database answer, and the screen lay out its frames: Compose fills a
     * lazy list when it is measured, which Robolectric does not do by itself on a state change.
     */
    fun settle() = repeat(30) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        shown?.window?.decorView?.let(::relayout)
        dialogWindow()?.let(::relayout)
        Thread.sleep(20)
    }

    private fun relayout(v: View) {
        if (v is RootForTest && v.width > 0) {
            v.forceLayout()
            v.measure(
                View.MeasureSpec.makeMeasureSpec(v.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.height, View.MeasureSpec.EXACTLY),
            )
            v.layout(v.left, v.top, v.right, v.bottom)
        }
        if (v is ViewGroup) (0 until v.childCount).forEach { relayout(v.getChildAt(it)) }
    }

    private fun dialogWindow(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    private fun semantics(v: View, out: MutableList<SemanticsNode>) {
        fun node(n: SemanticsNode) { out += n; n.children.forEach(::node) }
        if (v is RootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
        if (v is ViewGroup) (0 until v.childCount).forEach { semantics(v.getChildAt(it), out) }
    }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        semantics(activity.window.decorView, out)
        dialogWindow()?.let { semantics(it, out) }
        return out
    }

    /** The texts of the screen's views and Compose nodes, and of a dialog on top of it. */
    fun texts(activity: Activity): List<String> {
        val dialog = mutableListOf<SemanticsNode>()
        dialogWindow()?.let { semantics(it, dialog) }
        return viewTexts(activity) + dialog.flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }

    fun type(activity: Activity, text: String) {
        val field = nodes(activity).first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle()
    }

    /** Clicks the innermost clickable Compose node that shows [text]. */
    fun click(activity: Activity, text: String) {
        fun hasText(n: SemanticsNode): Boolean =
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || n.children.any(::hasText)
        val target = nodes(activity).last { it.config.getOrNull(SemanticsActions.OnClick) != null && hasText(it) }
        target.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Clicks the Compose node described as [description] (an icon button). */
    fun clickDescribed(activity: Activity, description: String) {
        val icon = nodes(activity).last { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
        generateSequence(icon) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Analytics go to outside services; the joined classes of [join] only record them here. */
    val events = mutableListOf<AnalyticEvent>()

    /**
     * Firebase as App starts it (the manifest lists its component registrars), for this test's
     * application: one left from an earlier test holds that test's files dir.
     */
    fun firebase(context: Context) {
        FirebaseApp.getApps(context).forEach { it.delete() }
        FirebaseApp.initializeApp(
            context,
            FirebaseOptions.Builder().setApplicationId("1:000000000000:android:0000000000000000")
                .setApiKey("stub").setProjectId("onphone-stub").build()
        )
    }

    /**
     * The classes that view models and use cases built in a test need, joined as the app's Koin
     * definitions join them (sign-in, number search and purchase, eSIM, dialogues, scheduled
     * messages, translation) over the app's network module pointed at stubs/server and an in-memory
     * AppDatabase; no tokens are kept yet. Firebase's storage bucket (a local folder, stubs/) holds
     * the lists the app reads from it. With [signedIn], a new user signs up through the app's use cases.
     */
    fun join(context: Context, signedIn: Boolean = true, socialNetworks: String = SOCIAL_NETWORKS): Koin {
        catchFailures()
        firebase(context)
        File(context.filesDir, "firebase-storage").apply {
            mkdirs()
            File(this, "social_networks_android.json").writeText(socialNetworks)
            File(this, "not_regulated_countries.json").writeText("[\"US\", \"GB\"]")
        }
        events.clear()
        shown = null
        stopKoin()
        val koin = startKoin {
            androidContext(context)
            modules(networkModule, joined)
        }.koin
        koin.get<IWriteCredentialsRepository>().removeTokens()
        if (signedIn) signUp(koin)
        return koin
    }

    /** Ends what [join] started. */
    fun stop(koin: Koin) {
        koin.get<AppDatabase>().close()
        stopKoin()
    }

    private var phones = 0

    /** Signs a new user up through the app's use cases, with the code the server "sent". */
    fun signUp(koin: Koin): String = runBlocking {
        val digits = "1650253" + (4000 + (ProcessHandle.current().pid() % 50) * 100 + phones++).toString()
        koin.get<SignUp>().execute("+$digits")
        koin.get<ActivateWithPhone>().execute("+$digits", StubServer.smsCode(digits))
        digits
    }

    /** Credits bought in the store (a paid token only the tests make) and handed on by SendPurchase. */
    fun payCredits(koin: Koin, product: String = "2004") = runBlocking {
        koin.get<SendPurchase>().execute(product, StubServer.paidToken(product))
    }

    /** The identity as the server holds it now. */
    suspend fun identity(): IdentityResponse = koin.get<ContactsApi>().getIdentity().value!!

    /** An API that the network module does not define, built as its definitions build them. */
    inline fun <reified T> api(): T = Retrofit.Builder()
        .baseUrl(StubServer.baseUrl)
        .client(koin.get<OkHttpClient>(named("authenticated")))
        .addCallAdapterFactory(NetworkCallAdapterFactory())
        .addConverterFactory(GsonConverterFactory.create(koin.get()))
        .build().create(T::class.java)

    /** Four or more networks: the country screen puts its "countries" label after the first four. */
    const val SOCIAL_NETWORKS = """[
        {"name": "WhatsApp", "page_id": "101"}, {"name": "Telegram", "page_id": "102"},
        {"name": "Tinder", "page_id": "103"}, {"name": "Steam", "page_id": "104"},
        {"name": "PayPal", "page_id": "105"}]"""

    /**
     * The identity read from the API and kept in memory, as IdentityRepository does without its
     * Room cache; a failure to drop the device (the account already deleted) is only logged.
     */
    private class Identities(private val api: ContactsApi, private val devices: DeviceApi, private val credentials: IReadCredentialsRepository) : IUserRepository {
        val cache = MutableStateFlow<IdentityResponse?>(null)
        override fun getIdentityFlowFromCache(): Flow<IdentityResponse?> = cache
        override suspend fun getIdentityFromCache() = cache.value
        override suspend fun getIdentityFromApi() = api.getIdentity().value!!
        override suspend fun saveIdentityToCache(identity: IdentityResponse) { cache.value = identity }
        override suspend fun deleteUser() { api.deleteIdentity() }
        override suspend fun updateUser(params: IdentityRequest) { api.updateIdentity(params) }
        override suspend fun updateDevice(token: String) = error("not used")
        override suspend fun deleteDevice() {
            val token = credentials.accessToken ?: return
            runCatching { JWT(token).getClaim("jti").asInt()?.let { devices.deleteDevice(it) } }
        }
        override suspend fun getSdkToken(provider: String?): GetSdkTokenResponse = error("not used")
        override suspend fun profileDisconnect(loginType: LoginType) { api.disconnectLogin(loginType.value) }
    }

    private val joined = module {
        single { CredentialsRepository(androidContext()) } binds
            arrayOf(IReadCredentialsRepository::class, IWriteCredentialsRepository::class)
        single { Room.inMemoryDatabaseBuilder(androidContext(), AppDatabase::class.java).allowMainThreadQueries().build() }
        single<AnalyticTracker> {
            object : AnalyticTracker {
                override fun log(event: AnalyticEvent) { events += event }
                override fun setUserProperties(property: UserProperty) {}
            }
        }
        single<IUserRepository> { Identities(get(), get(), get()) }
        single { PhoneNumberHelper(androidContext()) }
        single { AppPrefs(androidContext()) }
        single { RemoteConfigManager() }
        single { DevLogs() }
        single { HomeTabHolder() }
        // Sign-in
        single { AppRepository(androidContext(), get(), lazy { get<RemoteConfigManager>() }) }
        single { AuthRepository(get(), androidContext(), get()) }
        single { TokenManager(get(), get()) }
        single { PermissionWallChecker(PermissionRepository(androidContext()), get()) }
        single { BillingRepository(androidContext() as Application, get(), get(), get(), get()) }
        factory { SignUp(get<AuthRepository>(), androidContext(), get()) }
        factory { SignIn(get<AuthRepository>(), get()) }
        factory { SignUpWithCaptcha(get<AuthRepository>(), get()) }
        factory { SignInWithCaptcha(get<AuthRepository>(), get()) }
        factory { ActivateWithPhone(get<AuthRepository>(), get(), get(), get(), androidContext(), get()) }
        factory { SignUpWithGoogle(get<AuthRepository>(), get(), get(), get()) }
        factory { CaptchaManager(get(), get(), get(), get()) }
        factory { UpdateTokenUseCase(get(), get(), get()) }
        // Numbers: search, purchase, the user's numbers
        single { get<AppDatabase>().numberRequestsDao() }
        single { NumbersRepository(get(), get(), get()) } binds arrayOf(INumbersRepository::class, IBuyNumberRepository::class)
        single<ICountriesRepository> { CountriesRepository(get(), get()) }
        single { api<SocialNetworksApi>() }
        single { SocialNetworksRepository(get()) }
        single { RegulationsRepository(androidContext(), get()) }
        single<IUserNumbersRepository> {
            UserNumbersRepository(androidContext() as Application, get(), get<AppDatabase>().numbersDao(), NumberPurchaseRequestTransformer())
        }
        single { BadgeRepository(get<AppDatabase>().badgesDao()) }
        factory { GetAvailableCountries(get(), get(), get()) }
        factory { GetNumbers(get(), get()) }
        factory { BuyNumber(get()) }
        factory { GetSocialNetworks(get()) }
        factory { GetSocialNetworkNumberByCountryCode(get()) }
        factory { IsNeedBundleRegulation(get()) }
        factory { ShouldShowNotSupportSmsForCountry(get(), get(), get()) }
        factory { GetIdentity(get()) }
        factory { IdentityFlow(get()) }
        factory { UpdateIdentity(get()) }
        factory { SendPurchase(PurchaseRepository(get()), get()) }
        factory { GetSubscriptionalNumber(get(), get()) }
        factory { GetUserNumbersPurchaseRequests(get()) }
        factory { SetFailedNumberPurchaseRequest(get()) }
        factory { GetUserNumbers(get()) }
        factory { CheckInRepository(get(), get(), get(), get()) }
        factory { BuyOnboardingNumberUseCase(get(), get(), get(), get(), get(), get()) }
        // eSIM
        single { EsimRepository(get(), get(), get()) }
        factory { GetEsimPlanPrices(get()) }
        factory { RenameEsimName(get()) }
        factory { UpdateAutoRenewal(get()) }
        factory { EsimSupportDelegateImpl(get()) }
        // Dialogues; the phone has no contacts
        single {
            val db = get<AppDatabase>()
            SmsRepository(androidContext(), db.dialogueDao(), get(), db.messageDao(), db.supportMessageDao(), get(), db.identityDao(), get())
        } binds arrayOf(IDialoguesRepository::class, IMessageRepository::class, ISupportMessagesRepository::class)
        single<GetContactsRepo> {
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GetContactsRepo::class.java)) { _, method, _ ->
                if (method.name == "flowContacts") flowOf(emptyList<Any>()) else null
            } as GetContactsRepo
        }
        single<IFileRepository> { FileRepository(androidContext()) }
        single { ScheduledMessageRepository(get(), get<AppDatabase>().scheduledMessageDao(), ScheduledMessageMapper(), get(), get()) } binds
            arrayOf(IScheduledMessageRepository::class)
        single<ITranslateRepository> { TranslateRepository(get(), get(), androidContext()) }
        factory { GetContactFromNumber(get()) }
        factory { GetDialogues(get(), get()) }
        factory { Sms(get()) }
        factory { FlowMessages(get()) }
        factory { UpdateMessages(get()) }
        factory { SupportChat(get()) }
        factory { ScheduledSms(get(), get()) }
        factory { TranslateUseCase(get()) }
        factory { NumberForSmsSelection(get()) }
        factory { FlowSelectedNumbers(get()) }
        factory { GetLastSupportMessage(get()) }
        factory { ShouldShowNotSupportSmsForNumber(get(), get(), get()) }
        factory { RemoveMessagesSupportBadgeCount(get<AppDatabase>().badgesDao()) }
    }
}

/**
 * The Android key store that the JVM under Robolectric lacks: an "AndroidKeyStore" provider whose
 * every alias holds an AES-256 key kept in memory, so the app's encrypted preferences open in
 * tests (MasterKey finds its key, the preferences' keyset is wrapped with it).
 */
object TestKeyStore {
    fun install() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(object : Provider("AndroidKeyStore", "1.0", "in-memory key store for tests") {
                init {
                    put("KeyStore.AndroidKeyStore", Spi::class.java.name)
                }
            })
        }
    }

    private val keys: MutableMap<String, Key> = Collections.synchronizedMap(mutableMapOf())

    class Spi : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key =
            keys.getOrPut(alias) { KeyGenerator.getInstance("AES").apply { init(256) }.generateKey() }

        override fun engineContainsAlias(alias: String) = true
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = true
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = Unit
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = Unit
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineGetCreationDate(alias: String) = Date()
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }
}
