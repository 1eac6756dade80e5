/*
 * Tests the dial pad's view model and its calls delegate, wired by hand over real repositories
 * that reach the stub server through Koin. They use a fake address book holding one contact and an
 * analytics tracker that drops every event. setUp joins ScreenHost signed out, and each test signs
 * in before viewModel() builds the repositories, so both the delegate and the view model read the
 * same UserNumbersRepository. One test fetches the user's numbers, then types and deletes digits
 * to check the selected line, the contact match and the "+" floor. The other collects call events
 * to see an invalid number and a user without a line refused.
 */
package com.dorvorio.onphone.calls

import com.dorvorio.onphone.testing.ScreenHost.await
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.data.network.api.AuthApi
import com.dorvorio.onphone.data.network.api.CallApi
import com.dorvorio.onphone.data.network.api.NumbersApi
import com.dorvorio.onphone.data.network.api.ServiceApi
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.data.repository.CallsRepository
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.domain.transformers.NumberPurchaseRequestTransformer
import com.dorvorio.onphone.data.repository.PermissionRepository
import com.dorvorio.onphone.data.repository.PriceRepository
import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.data.repository.UserNumbersRepository
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.AnalyticEvent
import com.dorvorio.onphone.domain.analytic.property.UserProperty
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.model.item.PhoneNumber
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.domain.usecase.FlowUserNumber
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.GetOutgoingPrice
import com.dorvorio.onphone.domain.usecase.GetSelectedNumber
import com.dorvorio.onphone.domain.usecase.GetSelectedNumberCanVoice
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.GetVideoCallToken
import com.dorvorio.onphone.domain.usecase.IsVideoCallsEnabled
import com.dorvorio.onphone.domain.usecase.StartVideoCall
import com.dorvorio.onphone.domain.usecase.ToggleCallRec
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.viewmodel.CallsViewModel
import com.dorvorio.onphone.viewmodel.delegate.CallsDelegateImpl
import com.dorvorio.onphone.viewmodel.delegate.CallsDelegateImpl.CallEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.security.SecureRandom
import java.util.concurrent.LinkedBlockingQueue
import com.dorvorio.onphone.testing.ServerUser
import com.dorvorio.onphone.testing.ScreenHost

/**
 * The dial pad (CallsViewModel with its calls delegate) over the user's numbers on stubs/server and
 * a phone address book holding one contact.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CallsDialTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var koin: Koin
    /**
     * Runs the event collector of the second test off the main thread. tearDown cancels it so the
     * collector does not outlive the test.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Ada's number is the one typed digit by digit in the first test, so a full match yields her
     * name.
     */
    private val ada = ContactModel("Ada", "King", listOf(PhoneNumber("mobile", "+12025550123")), null, 1L)

    /**
     * Only getContactsFromPhone returns anything. The flows are empty and getContactBy gives null,
     * so any contact match must come from that list.
     */
    private val addressBook = object : GetContactsRepo {
        override fun flowContacts(): Flow<List<ContactModel>> = flowOf(emptyList())
        override fun flowContact(id: Long): Flow<ContactModel?> = flowOf(null)
        override suspend fun fetchContacts() = Unit
        override suspend fun getContactsFromPhone(): List<ContactModel> = listOf(ada)
        override suspend fun getContactBy(number: String): ContactModel? = null
    }

    private val analytics = object : AnalyticTracker {
        override fun log(event: AnalyticEvent) = Unit
        override fun setUserProperties(property: UserProperty) = Unit
    }

    @Before
    fun setUp() {
        koin = ScreenHost.join(app, signedIn = false)
    }

    @After
    fun tearDown() {
        scope.cancel()
        ScreenHost.stop(koin)
    }

    /**
     * Both fields are set by viewModel(). The second test calls the delegate directly, and the
     * first reuses numbers to fetch the lines.
     */
    private lateinit var delegate: CallsDelegateImpl
    private lateinit var numbers: UserNumbersRepository

    private fun viewModel(): CallsViewModel {
        // Initialised before any formatting, including the formatNumber call the first test makes
        // itself.
        PhoneNumberFormatter.init(app)
        numbers = UserNumbersRepository(app, koin.get<NumbersApi>(), koin.get<AppDatabase>().numbersDao(), NumberPurchaseRequestTransformer())
        val calls = CallsRepository(app, koin.get<CallApi>(), koin.get<AuthApi>(), koin.get<AppDatabase>().recordDao(), addressBook)
        // The place-call rules checked here end before the credits are asked for.
        val noIdentity = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IUserRepository::class.java)) { _, m, _ ->
            error("unexpected ${m.name}")
        } as IUserRepository
        // One helper instance is passed to both the delegate and the view model.
        val helper = PhoneNumberHelper(app)
        // The delegate is kept in a field and handed to the view model, so startAudioCall on it
        // emits through the view model's getCallEvents.
        delegate = CallsDelegateImpl(
            AppPrefs(app), GetUserNumbers(numbers), StartVideoCall(calls), PermissionRepository(app), FlowSelectedNumbers(numbers),
            GetOutgoingPrice(PriceRepository(koin.get<ServiceApi>())), GetIdentity(noIdentity), helper, ToggleCallRec(numbers),
            GetSelectedNumberCanVoice(numbers), GetVideoCallToken(calls), analytics,
            IsVideoCallsEnabled(RegulationsRepository(app, koin.get<ServiceApi>())),
        )
        return CallsViewModel(
            FlowSelectedNumbers(numbers), BadgeRepository(koin.get<AppDatabase>().badgesDao()), app, helper, FlowUserNumber(numbers),
            AppRepository(app, koin.get<ServiceApi>()), addressBook, delegate, GetSelectedNumber(numbers), analytics,
        )
    }

    @Test
    fun dialPadShowsTheLineCallingOutAndTheContactOfTheTypedNumber() {
        val user = ServerUser.create()
        // Signed in before viewModel() so that the repositories act for this user.
        user.signIn(koin)
        val viewModel = viewModel()
        // LiveData mediators only follow their sources while observed. Without these empty
        // observers, contactNameLiveData would stay null.
        viewModel.phoneNumberMediator.observeForever {}
        viewModel.contactNameLiveData.observeForever {}
        // The main screen fetches the user's numbers when it starts.
        runBlocking { GetUserNumbers(numbers).onlyFromApi() }

        // await repeats until the block gives a non-null value, and takeIf turns an empty string
        // into null, so this waits for a real line.
        await { viewModel.uiStateFlow.value.selectedNumber?.takeIf { it.isNotEmpty() } }
        // drop(1) removes the leading "+". For example, "+12025550100" becomes "12025550100",
        // formatted here for "US".
        assertEquals(PhoneNumberFormatter.formatNumber(user.number.drop(1), "US"), viewModel.uiStateFlow.value.selectedNumber)

        assertEquals("+", viewModel.phoneNumber.value)
        "12025550123".forEach { viewModel.appendDigit(it.toString()) }
        // All eleven digits make "+12025550123", which is Ada's number, shown as first name and
        // last name.
        assertEquals("Ada King", await { viewModel.contactNameLiveData.value })
        viewModel.deleteDigit()
        // "+1202555012" matches no contact. The block yields Unit only once the name is null,
        // which ends the wait.
        await { Unit.takeIf { viewModel.contactNameLiveData.value == null } }
        // Twenty deletes exceed the ten digits left, showing that the "+" is never removed.
        repeat(20) { viewModel.deleteDigit() }
        assertEquals("+", viewModel.phoneNumber.value)
    }

    @Test
    fun callIsRefusedToAnInvalidNumberAndWithoutALine() {
        // Signed up, with no number yet.
        val phone = "1650" + (1_000_000 + SecureRandom().nextInt(8_999_999))
        // Signs up a fresh random US number, then activates it with the stub's SMS code, leaving a
        // signed-in user who owns no line.
        StubServer.json("POST", "/api/v1.1/signup/phone", JSONObject().put("phone", "+$phone"), null)
        val tokens = StubServer.json("POST", "/api/v1/signup/phone/activate",
            JSONObject().put("phone", "+$phone").put("code", StubServer.smsCode(phone)).put("uuid", phone), null) as JSONObject
        // The tokens are saved before viewModel(), so the repositories act for this user.
        koin.get<CredentialsRepository>().saveTokens(tokens.getString("accessToken"), tokens.getString("refreshToken"))
        val viewModel = viewModel()
        val events = LinkedBlockingQueue<CallEvent>()
        scope.launch { viewModel.getCallEvents().collect { events += it } }
        // Gives the launched collector time to subscribe before the first call is started.
        Thread.sleep(200)

        // "+123" is too short to be a number, so the delegate emits InvalidPhoneNumber.
        delegate.startAudioCall(Place.Dial, "+123")
        // poll returns null until an event is queued, so await waits for the next one.
        assertEquals(CallEvent.InvalidPhoneNumber, await { events.poll() })
        // The number is valid, but the user has no line to call from, so the delegate asks them to
        // buy a number.
        delegate.startAudioCall(Place.Dial, "+12025550123")
        assertEquals(CallEvent.BuyNumber, await { events.poll() })
    }
}
