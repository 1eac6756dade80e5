package com.dorvorio.onphone.messages

import android.app.Application
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.network.api.AuthApi
import com.dorvorio.onphone.data.network.api.CallApi
import com.dorvorio.onphone.data.network.api.NumbersApi
import com.dorvorio.onphone.data.network.api.ServiceApi
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.CallsRepository
import com.dorvorio.onphone.data.repository.PermissionRepository
import com.dorvorio.onphone.data.repository.PriceRepository
import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.data.repository.UserNumbersRepository
import com.dorvorio.onphone.domain.transformers.NumberPurchaseRequestTransformer
import com.dorvorio.onphone.domain.usecase.Blacklist
import com.dorvorio.onphone.domain.usecase.FlowContacts
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.GetIncomingMessagesBadges
import com.dorvorio.onphone.domain.usecase.GetOutgoingPrice
import com.dorvorio.onphone.domain.usecase.GetSelectedNumberCanVoice
import com.dorvorio.onphone.domain.usecase.GetVideoCallToken
import com.dorvorio.onphone.domain.usecase.IsVideoCallsEnabled
import com.dorvorio.onphone.domain.usecase.StartVideoCall
import com.dorvorio.onphone.domain.usecase.ToggleCallRec
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.viewmodel.delegate.CallsDelegateImpl
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.Sms
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.ScreenHost.await
import com.dorvorio.onphone.testing.ServerUser
import com.dorvorio.onphone.ui.list.item.DialogueListItem
import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2
import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2.UiEvent
import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel
import com.dorvorio.onphone.viewmodel.SharedViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The dialogue list of the recents screen V2 through DialoguesViewModelV2, built with the app's
 * own objects over stubs/server, on the number the recents screen has selected.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialoguesV2Test {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var koin: Koin
    private val scope = CoroutineScope(Dispatchers.Default)
    private lateinit var a: ServerUser
    private lateinit var b: ServerUser
    private lateinit var vm: DialoguesViewModelV2
    private val presenter = object : PagingDataPresenter<DialogueListItem>(Dispatchers.Default) {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<DialogueListItem>) = Unit
    }

    /** B writes to A; A signs in and opens the list on A's number. */
    @Before
    fun setUp() {
        koin = ScreenHost.join(app, signedIn = false)
        a = ServerUser.create()
        b = ServerUser.create()
        runBlocking {
            b.signIn(koin)
            koin.get<GetUserNumbers>().onlyFromApi()
            koin.get<Sms>().text("Are you there?", a.number, b.numberId, null)
            a.signIn(koin)
            koin.get<GetUserNumbers>().onlyFromApi()
        }
        val selected = object : SharedViewModel {
            override fun getSelectedNumberFlow() =
                flowOf(RecentsVersionTwoViewModel.SelectedNumber(a.number, a.numberId))

            override fun getSearchQueryFlow() = flowOf("")
        }
        val db = koin.get<AppDatabase>()
        val numbers = UserNumbersRepository(app, koin.get<NumbersApi>(), db.numbersDao(), NumberPurchaseRequestTransformer())
        val calls = CallsRepository(app, koin.get<CallApi>(), koin.get<AuthApi>(), db.recordDao(), koin.get())
        val delegate = CallsDelegateImpl(
            AppPrefs(app), GetUserNumbers(numbers), StartVideoCall(calls), PermissionRepository(app),
            FlowSelectedNumbers(numbers), GetOutgoingPrice(PriceRepository(koin.get<ServiceApi>())),
            GetIdentity(koin.get()), PhoneNumberHelper(app), ToggleCallRec(numbers), GetSelectedNumberCanVoice(numbers),
            GetVideoCallToken(calls), koin.get(), IsVideoCallsEnabled(RegulationsRepository(app, koin.get()))
        )
        vm = DialoguesViewModelV2(
            app, koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), FlowContacts(koin.get()),
            delegate, Blacklist(calls, db.blacklistDao()), selected, GetIncomingMessagesBadges(koin.get()), koin.get()
        )
        scope.launch { vm.dialoguesPagingData.collectLatest { presenter.collectFrom(it) } }
    }

    @After
    fun tearDown() {
        scope.cancel()
        ScreenHost.stop(koin)
    }

    private fun digits(number: String) = number.filter(Char::isDigit)

    /** The dialogue row with B once [condition] holds for it, or null once the row is gone. */
    private fun rowWithB(condition: (DialogueListItem.ContactItem?) -> Boolean): DialogueListItem.ContactItem? {
        var row: DialogueListItem.ContactItem? = null
        ScreenHost.waitFor("the row with B") {
            row = presenter.snapshot().items.filterIsInstance<DialogueListItem.ContactItem>()
                .find { digits(it.dialogue.toNumber) == digits(b.number) }
            condition(row)
        }
        return row
    }

    @Test
    fun theListShowsTheServersDialogueWhichOpensAndCanBeDeleted() {
        val row = rowWithB { it != null }!!
        assertEquals("Are you there?", row.dialogue.message)

        val effects = mutableListOf<DialoguesViewModelV2.NavigationEffect>()
        scope.launch { vm.effects.toList(effects) }
        Thread.sleep(100)
        vm.onEvent(UiEvent.DialogueClicked(row))
        val effect = await("the dialogue effect") { effects.firstOrNull() }
        assertEquals(a.numberId, (effect as DialoguesViewModelV2.NavigationEffect.ToDialogue).numberId)

        vm.onEvent(UiEvent.Delete(row))
        rowWithB { it == null }
        assertEquals(0, (a.get("/api/v1/users/numbers/${a.numberId}/dialogues") as JSONArray).length())
    }

    @Test
    fun blockingADialogueBlocksTheNumberOnTheServerAndMarksTheRow() {
        val row = rowWithB { it != null }!!
        assertTrue(!row.isBlocked)

        vm.onEvent(UiEvent.UpdateBlocked(row))
        assertTrue(rowWithB { it?.isBlocked == true }!!.isBlocked)
        val blacklist = a.get("/api/v1/users/blacklist") as JSONArray
        assertEquals(listOf(digits(b.number)), (0 until blacklist.length()).map { digits(blacklist.getString(it)) })
    }
}
