/*
 * Tests ForceUpdateActivity, launched through Robolectric with a "skippable" extra. Koin is
 * started with only an AppUpdateManager, so the activity resolves nothing else. click finds a
 * Compose node by its text and runs its click action, idling before and after. The tests check the
 * started store intent and whether back finishes the activity.
 */
package com.dorvorio.onphone.signin

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.managers.AppUpdateManager
import com.dorvorio.onphone.ui.activity.ForceUpdateActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.dorvorio.onphone.testing.ScreenHost

/** The force-update screen: the update button leads to the store, a blocking screen keeps back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ForceUpdateActivityTest {
    @Before
    fun setUp() {
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(module { single { AppUpdateManager(androidContext()) } })
        }
    }

    @After
    fun tearDown() = stopKoin()

    private fun launch(skippable: Boolean): ForceUpdateActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ForceUpdateActivity::class.java)
            .putExtra("skippable", skippable)
        // setup() drives the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(ForceUpdateActivity::class.java, intent).setup().get()
    }

    private fun click(activity: ForceUpdateActivity, text: String) {
        ScreenHost.idle()
        // Walks the view tree level by level from the decor view: each level is the children of
        // the previous level's ViewGroups, and an empty level ends the sequence. The first
        // RootForTest found is the Compose root; first throws if none exists.
        val root = activity.window.decorView.let { v ->
            generateSequence(listOf(v)) { level -> level.flatMap { (it as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
                .flatten().first { it is RootForTest } as RootForTest
        }
        // True when this node or any descendant carries text t.
        fun SemanticsNode.has(t: String): Boolean =
            config.getOrNull(SemanticsProperties.Text)?.any { it.text == t } == true || children.any { it.has(t) }
        // Children are searched before the node itself, so the deepest clickable match wins. For a
        // clickable container holding a clickable button with the text, the button is chosen.
        fun find(n: SemanticsNode): SemanticsNode? =
            n.children.firstNotNullOfOrNull(::find) ?: n.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && it.has(text) }
        // The unmerged tree keeps child nodes separate. A missing node or action fails through !!.
        find(root.semanticsOwner.unmergedRootSemanticsNode)!!.config[SemanticsActions.OnClick].action!!.invoke()
        ScreenHost.idle()
    }

    @Test
    fun updateOpensTheStorePageWhenNoInAppUpdateStarts() {
        val activity = launch(skippable = false)
        assertTrue(ScreenHost.texts(activity).contains(activity.getString(R.string.update_message)))

        click(activity, activity.getString(R.string.update_app))

        // With no in-app update started, the button must open the store page for this package.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("market://details?id=${activity.packageName}"), started.data)
    }

    @Test
    fun onlyASkippableScreenLetsBackLeave() {
        val blocking = launch(skippable = false)
        // The blocking screen must stay open on back, while the skippable one finishes.
        blocking.onBackPressedDispatcher.onBackPressed()
        assertFalse(blocking.isFinishing)

        val skippable = launch(skippable = true)
        skippable.onBackPressedDispatcher.onBackPressed()
        assertTrue(skippable.isFinishing)
    }
}
