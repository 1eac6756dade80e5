package com.dorvorio.onphone.testing

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.managers.ConnectivityStateHolder
import com.dorvorio.onphone.data.network.api.AuthApi
import com.dorvorio.onphone.di.databaseModule
import com.dorvorio.onphone.di.helpersModule
import com.dorvorio.onphone.di.logModule
import com.dorvorio.onphone.di.managersModule
import com.dorvorio.onphone.di.networkModule
import com.dorvorio.onphone.di.preferencesModule
import com.dorvorio.onphone.di.repositoryModule
import com.dorvorio.onphone.di.useCaseModule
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

/**
 * Shows the app's screens as the app builds them (its Koin modules, the fragment or the navigation
 * graph, the view models over stubs/server) for a user signed up by phone, and reads and drives them.
 */
object ScreenHost {
    val koin: Koin get() = GlobalContext.get()

    /** The app's token store is encrypted; its key store must exist before App starts. */
    fun keyStore() = TestKeyStore.install()

    /**
     * Firebase Sessions finds no service under Robolectric and throws on its own thread, where
     * Crashlytics would end the JVM: AppThreads sets that one aside and keeps any other for
     * [assertNoFailures].
     */
    fun catchFailures() = AppThreads.install()

    fun assertNoFailures() = AppThreads.assertNoneUncaught()

    /** Signs [digits] up by phone on the server the app is pointed at; its tokens become the app's. */
    fun signIn(digits: String): String = runBlocking {
        StubServer.pointAppAt(ApplicationProvider.getApplicationContext())
        val auth = koin.get<AuthApi>()
        val request = PhoneSignUp(phone = "+$digits", uuid = "device-$digits", deviceName = "test")
        auth.signUpPhone(request)
        val tokens = auth.activatePhone(request.copy(code = StubServer.smsCode(digits))).value!!
        koin.get<IWriteCredentialsRepository>().saveTokens(tokens.accessToken, tokens.refreshToken)
        tokens.accessToken
    }

    /**
     * App.onCreate started Koin before the test could point the app at the server or give it a key
     * store, and its billing start built the network singletons then: the same modules start again
     * over the server, and a new user signs up by phone.
     */
    fun startApp(app: Application): ScreenHost {
        keyStore()
        StubServer.pointAppAt(app)
        catchFailures()
        stopKoin()
        startKoin {
            androidContext(app)
            modules(
                logModule, managersModule, viewModelModule, helpersModule, repositoryModule,
                networkModule, preferencesModule, databaseModule, useCaseModule,
            )
        }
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
    private fun releaseComposeDispatchers() = listOf(AndroidUiDispatcher.CurrentThread, AndroidUiDispatcher.Main).forEach {
        val dispatcher = it[ContinuationInterceptor] as AndroidUiDispatcher
        val frame = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }
        (frame.get(dispatcher) as Choreographer.FrameCallback).doFrame(System.nanoTime())
    }

    /** An activity with the app's theme and a NavHostFragment, as MainActivity hosts the app's screens. */
    private fun navHost(): Pair<org.robolectric.android.controller.ActivityController<AppCompatActivity>, NavHostFragment> {
        releaseComposeDispatchers()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_OnPhone)
        val activity = controller.setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host)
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

    /** The app's navigation [graph] (the main one unless named) opened at [destination] with [args]; [block] gets the host's controller. */
    fun <T> open(destination: Int, args: Bundle, graph: Int = R.navigation.main_navigation, block: (AppCompatActivity, NavController) -> T): T {
        val (controller, host) = navHost()
        val nav = host.navController
        nav.setGraph(nav.navInflater.inflate(graph).apply { setStartDestination(destination) }, args)
        await { nav.currentDestination }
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

    fun click(view: View) {
        view.performClick()
        await { true }
    }

    /** Lets the main looper run until [value] gives a result. */
    private fun <T : Any> await(timeoutMs: Long = 10000, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }

    private var shown: Activity? = null

    fun show(fragment: Fragment): Activity {
        releaseComposeDispatchers()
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
        return Screen.texts(activity) + dialog.flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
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
}
