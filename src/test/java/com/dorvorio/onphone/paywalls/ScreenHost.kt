package com.dorvorio.onphone.paywalls

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.network.api.AuthApi
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.domain.model.request.PhoneSignUp
import com.dorvorio.onphone.testing.Screen
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.testing.TestKeyStore
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Shows one of the app's screens as the app builds it (App with its Koin modules, the fragment,
 * its view model over stubs/server), for a user signed up by phone, and reads and drives it.
 */
object ScreenHost {
    /** The app's token store is encrypted; its key store must exist before App starts. */
    fun keyStore() = TestKeyStore.install()

    /**
     * Firebase's session client finds no service under Robolectric and throws on its own thread,
     * where Crashlytics would end the JVM; such failures are set aside, any other is kept.
     */
    val failures = mutableListOf<Throwable>()

    fun catchFailures() = Thread.setDefaultUncaughtExceptionHandler { thread, e ->
        if (!thread.name.startsWith("Firebase")) failures += e
    }

    fun signIn(digits: String): String = runBlocking {
        StubServer.pointAppAt(ApplicationProvider.getApplicationContext())
        val koin = GlobalContext.get()
        val auth = koin.get<AuthApi>()
        val request = PhoneSignUp(phone = "+$digits", uuid = "device-$digits", deviceName = "test")
        auth.signUpPhone(request)
        val tokens = auth.activatePhone(request.copy(code = StubServer.smsCode(digits))).value!!
        koin.get<CredentialsRepository>().saveTokens(tokens.accessToken, tokens.refreshToken)
        tokens.accessToken
    }

    private var shown: Activity? = null

    fun show(fragment: Fragment): Activity {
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

    private fun nodes(activity: Activity): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun node(n: SemanticsNode) { out += n; n.children.forEach(::node) }
        fun walk(v: View) {
            if (v is RootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        dialogWindow()?.let(::walk)
        return out
    }

    /** The texts of the screen's views and Compose nodes, and of a dialog on top of it. */
    fun texts(activity: Activity): List<String> {
        val dialog = mutableListOf<SemanticsNode>()
        fun node(n: SemanticsNode) { dialog += n; n.children.forEach(::node) }
        fun walk(v: View) {
            if (v is RootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        dialogWindow()?.let(::walk)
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
