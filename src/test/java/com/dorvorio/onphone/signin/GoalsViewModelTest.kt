/*
 * Checks GoalsViewModel built from the Koin graph that ScreenHost.join sets up, with every
 * dependency but the eSIM delegate resolved by type. Each test picks a goal through choose, which
 * fills the list and waits until the three options show and only the picked one is selected. It
 * then calls onContinue and waits for the emitted events. Collectors start on
 * Dispatchers.Main.immediate before onContinue, so no emission is missed, and are cancelled
 * afterwards. stopKoin in tearDown lets the next setUp build a fresh graph.
 */
package com.dorvorio.onphone.signin

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.NumbersRepository
import com.dorvorio.onphone.domain.model.UserGoal
import com.dorvorio.onphone.viewmodel.GoalsViewModel
import com.dorvorio.onphone.viewmodel.delegate.EsimSupportDelegateImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.dorvorio.onphone.testing.ScreenHost

/** The goal screen's view model as its Koin definition joins it, for a signed-in user of stubs/server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GoalsViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var koin: Koin
    private lateinit var delegate: EsimSupportDelegateImpl
    private lateinit var vm: GoalsViewModel

    @Before
    fun setUp() {
        koin = ScreenHost.join(context)
        delegate = koin.get()
        // The delegate fetched on the line above is passed in as the fifth argument, so this test
        // and the view model share that one instance.
        vm = GoalsViewModel(koin.get(), koin.get(), koin.get(), koin.get(), delegate, koin.get(), koin.get())
    }

    @After
    fun tearDown() = stopKoin()

    private fun choose(goal: UserGoal) {
        vm.fillItems()
        // Waits until exactly three items exist, because a shorter list maps to null and the wait
        // goes on.
        val items = ScreenHost.await { vm.items.value?.takeIf { it.size == 3 } }
        assertEquals(listOf(UserGoal.Calls, UserGoal.Registration, UserGoal.Esim), items.map { it.option })
        items.single { it.option == goal }.onClick(goal)
        // singleOrNull yields null for zero or several selected items, so this waits until the
        // picked goal is the only selection.
        ScreenHost.await { vm.items.value?.singleOrNull { it.isSelected }?.takeIf { it.option == goal } }
    }

    @Test
    fun chosenGoalIsKeptForTheNumberAndTheSignedInUserGoesOn() {
        val events = mutableListOf<GoalsViewModel.NavigationEvent>()
        // Collection starts before onContinue, so the Navigate event is recorded.
        val collecting = CoroutineScope(Dispatchers.Main.immediate).launch { vm.navigationFlow.collect { events += it } }
        choose(UserGoal.Registration)

        vm.onContinue()
        // Any other kind of navigation event is ignored.
        val next = ScreenHost.await { events.filterIsInstance<GoalsViewModel.NavigationEvent.Navigate>().firstOrNull() }
        collecting.cancel()

        // Choosing Registration alone stores exactly that one goal.
        assertEquals(listOf(UserGoal.Registration), koin.get<NumbersRepository>().numberOnceConfig.userGoals)
        assertTrue(next.authorized)
        assertTrue(next.registrationOnly)
    }

    @Test
    fun anEsimOnlyGoalLeadsToTheEsimSupportScreenUntilItIsAgreed() {
        val events = mutableListOf<EsimSupportDelegateImpl.NavigationEvent>()
        val collecting = CoroutineScope(Dispatchers.Main.immediate).launch { vm.getEsimSupportEvents().collect { events += it } }
        choose(UserGoal.Esim)
        vm.onContinue()
        ScreenHost.await { events.firstOrNull() }
        // single() also proves that no other event came before the agreement.
        assertEquals(EsimSupportDelegateImpl.NavigationEvent.SupportScreen, events.single())

        // With the agreement saved, the same onContinue now leads to the eSIM screen instead.
        koin.get<AppPrefs>().setAgreeEsimSupport()
        vm.onContinue()
        ScreenHost.await { events.getOrNull(1) }
        collecting.cancel()
        assertEquals(EsimSupportDelegateImpl.NavigationEvent.EsimScreen, events[1])
        assertFalse(koin.get<NumbersRepository>().numberOnceConfig.userGoals.contains(UserGoal.Calls))
    }
}
