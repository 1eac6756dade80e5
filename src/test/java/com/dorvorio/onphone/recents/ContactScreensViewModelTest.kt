/*
 * Drives the contact screens' view models, built by hand over a Koin graph that ScreenHost joins
 * signed out, against the stubs/server. setUp must run in the order shown: the graph comes first,
 * because the database, the APIs and ContactsRepo are all taken from it, and only then is a fresh
 * ServerUser signed in. Each test saves contacts through SaveContact, works the view model, and
 * spins the main looper with waitFor until LiveData or recorded flow events settle. It then reads
 * the server's state back through user.get. tearDown hands the same Koin to ScreenHost.stop.
 */
package com.dorvorio.onphone.recents

import android.content.Context
import android.os.Looper
import android.provider.ContactsContract
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.network.api.AuthApi
import com.dorvorio.onphone.data.network.api.CallApi
import com.dorvorio.onphone.data.network.api.ServiceApi
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.CallsRepository
import com.dorvorio.onphone.data.repository.PriceRepository
import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.analytic.event.AnalyticEvent
import com.dorvorio.onphone.domain.analytic.property.UserProperty
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import com.dorvorio.onphone.domain.usecase.Blacklist
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.GetOutgoingPrice
import com.dorvorio.onphone.domain.usecase.GetSelectedNumberCanVoice
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.GetVideoCallToken
import com.dorvorio.onphone.domain.usecase.IsVideoCallsEnabled
import com.dorvorio.onphone.domain.usecase.StartVideoCall
import com.dorvorio.onphone.domain.usecase.ToggleCallRec
import com.dorvorio.onphone.viewmodel.ContactViewViewModel
import com.dorvorio.onphone.viewmodel.delegate.CallsDelegateImpl
import java.lang.reflect.Proxy
import com.dorvorio.onphone.data.network.api.NumbersApi
import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.data.repository.ContactsRepo
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.domain.transformers.NumberPurchaseRequestTransformer
import com.dorvorio.onphone.data.repository.PermissionRepository
import com.dorvorio.onphone.data.repository.UserNumbersRepository
import com.dorvorio.onphone.databinding.ImageTextBinding
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.model.item.PhoneNumber
import com.dorvorio.onphone.domain.usecase.DeleteContact
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.domain.usecase.SaveContact
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.list.item.ClickablePhoneNumberItem
import com.dorvorio.onphone.ui.list.item.ContactItem
import com.dorvorio.onphone.ui.list.item.TextValueItem
import com.dorvorio.onphone.viewmodel.ContactEditViewModel
import com.dorvorio.onphone.viewmodel.ContactsViewModel
import com.dorvorio.onphone.viewmodel.SelectContactViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.dorvorio.onphone.testing.ServerUser
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.ScreenHost.waitFor

/**
 * The contacts list, the contact editor and the contact picker through their view models, joined to
 * ContactsRepo, the contact use cases and the user's numbers over stubs/server, with the phone book
 * of ContactsAndBlacklistTest served by the contacts provider.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContactScreensViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var koin: Koin
    private lateinit var contacts: ContactsRepo
    private lateinit var db: AppDatabase
    private lateinit var user: ServerUser

    @Before
    fun setUp() {
        koin = ScreenHost.join(context, signedIn = false)
        db = koin.get()
        contacts = ContactsRepo(context, db.contactDao(), koin.get())
        user = ServerUser.create()
        user.signIn(koin)
    }

    @After
    fun tearDown() = ScreenHost.stop(koin)

    /** Runs the main looper until [done] holds, the IO work of the view models meanwhile going on. */
    private fun <T> Flow<T>.record(): MutableList<T> {
        val seen = mutableListOf<T>()
        // With an UNDISPATCHED start on Main.immediate, the collector subscribes before record
        // returns, so an event emitted right after the call is still caught. The list is filled on
        // the main thread while the test reads it there too.
        CoroutineScope(Dispatchers.Main.immediate).launch(start = CoroutineStart.UNDISPATCHED) { collect { seen += it } }
        return seen
    }

    private fun numbers() = UserNumbersRepository(context as android.app.Application, koin.get<NumbersApi>(),
        db.numbersDao(), NumberPurchaseRequestTransformer())

    /**
     * Joins the list view model from the same ContactsRepo the tests save into, so saved contacts
     * reach its first tab.
     */
    private fun contactsViewModel(): ContactsViewModel {
        val numbers = numbers()
        return ContactsViewModel(FlowSelectedNumbers(numbers), contacts, PermissionRepository(context),
            PhoneNumberHelper(context), BadgeRepository(db.badgesDao()))
    }

    /** The names the rows of a contacts list show, headers as "#X". */
    private fun shown(items: List<*>): List<String> = items.map { item ->
        when (item) {
            is TextValueItem -> {
                // A header row is bound into a real layout_title view, and its letter is read back
                // with a "#" prefix, so L becomes "#L".
                val view = LayoutInflater.from(context).inflate(R.layout.layout_title, null)
                item.bind(com.dorvorio.onphone.databinding.LayoutTitleBinding.bind(view), 0)
                "#" + view.findViewById<android.widget.TextView>(R.id.textView).text
            }
            is ContactItem -> {
                // A contact row is bound into image_text, and the shown text is its title.
                val binding = ImageTextBinding.bind(LayoutInflater.from(context).inflate(R.layout.image_text, null))
                item.bind(binding, 0)
                binding.titleText.text.toString()
            }
            else -> error("unexpected row $item")
        }
    }

    @Test
    fun contactsListShowsTheServersContactsUnderTheirLetterAndThePhoneBookOnTheSecondTab() = runBlocking {
        SaveContact(contacts)(ContactModel("Ann", "Lee", listOf(PhoneNumber("mobile", "+15550100199")), null, 0))
        SaveContact(contacts)(ContactModel("Bo", "Lane", listOf(PhoneNumber("home", "+15550100200")), null, 0))
        SaveContact(contacts)(ContactModel("Cy", "Moss", listOf(PhoneNumber("home", "+15550100201")), null, 0))
        // Serves the phone book from ContactsAndBlacklistTest at the contacts authority. Granting
        // READ_CONTACTS lets the second tab read it.
        val book = Robolectric.setupContentProvider(ContactsAndBlacklistTest.PhoneBook::class.java, ContactsContract.AUTHORITY)
        shadowOf(context as android.app.Application).grantPermissions(android.Manifest.permission.READ_CONTACTS)

        val viewModel = contactsViewModel()
        val lists = viewModel.listItemsLiveData.let { live ->
            val seen = mutableListOf<List<*>>()
            live.observeForever { seen += it }
            seen
        }
        // Five rows means three contacts plus two surname-letter headers. Lane and Lee share the
        // header L, in that order, and Moss gets M.
        waitFor { lists.lastOrNull()?.size == 5 }
        assertEquals(listOf("#L", "Bo Lane", "Ann Lee", "#M", "Cy Moss"), shown(lists.last()))

        // Cy Moss has no "an", so he drops out, and so does the M header that would then head
        // nothing.
        viewModel.search("an")
        waitFor { shown(lists.last()) == listOf("#L", "Bo Lane", "Ann Lee") }

        // Reconnects on either tab, then a contact saved: the phone book tab keeps the phone book.
        viewModel.onConnectionEnabled()
        // The second tab shows the phone book's single contact under A.
        viewModel.selectTab(1)
        waitFor { shown(lists.last()) == listOf("#A", "Dee Ann Phone") }
        viewModel.onConnectionEnabled()
        SaveContact(contacts)(ContactModel("Dan", "Ash", listOf(PhoneNumber("home", "+15550100202")), null, 0))
        // Gives the list up to two seconds to leave the phone book after the save. runCatching
        // absorbs the await ending with no change, and the assert then checks that nothing moved.
        runCatching { ScreenHost.await(2000) { lists.last().takeIf { shown(it) != listOf("#A", "Dee Ann Phone") } } }
        assertEquals(listOf("#A", "Dee Ann Phone"), shown(lists.last()))

        // Back to the app's contacts while the phone book is still being read: they stay.
        book.readMs = 1000
        // Selecting tab 1 starts a phone book read that is slowed by readMs, and tab 0 is picked
        // before it ends.
        viewModel.selectTab(1)
        viewModel.selectTab(0)
        // Dan Ash now leads under A. Cy Moss stays out, which matches the search for "an" that is
        // still set.
        val app = listOf("#A", "Dan Ash", "#L", "Bo Lane", "Ann Lee")
        waitFor { shown(lists.last()) == app }
        // Waits 2.5 s, longer than the 1000 ms read, so a late phone book result would have had
        // time to replace the app's list.
        runCatching { ScreenHost.await(2500) { lists.last().takeIf { shown(it) != app } } }
        assertEquals(app, shown(lists.last()))
    }

    @Test
    fun contactEditorRefusesAContactWithoutANameOrNumberAndSavesAndDeletesOnTheServer() = runBlocking {
        val save = SaveContact(contacts)
        val delete = DeleteContact(contacts)
        // With no contact and no number, saving gives the name-required message, and nothing is
        // sent to the server.
        val blank = ContactEditViewModel(context as android.app.Application, null, null, save, delete)
        val messages = blank.messageFlow.record()
        blank.onSaveClick()
        waitFor { messages.isNotEmpty() }
        assertEquals(context.getString(R.string.contact_name_required), messages.single())
        assertEquals(0, (user.get("/api/v1/users/contacts") as JSONArray).length())

        // A new contact from a recent call starts with its number as a mobile number.
        val fromCall = ContactEditViewModel(context as android.app.Application, null, "+15550100300", save, delete)
        val events = fromCall.eventFlow.record()
        fromCall.nameData.value = "Dan"
        fromCall.onSaveClick()
        waitFor { events.isNotEmpty() }
        assertEquals(ContactEditViewModel.UiEvent.Completed, events.single())
        val saved = (user.get("/api/v1/users/contacts") as JSONArray).getJSONObject(0)
        assertEquals("Dan", saved.getString("firstname"))
        assertEquals("+15550100300", saved.getJSONArray("phoneNumbers").getJSONObject(0).getString("number"))

        // The saved contact is looked up in the local store by its number, and that stored model
        // is given to a third editor to delete.
        val cached = contacts.getContactBy("+15550100300")!!
        val editor = ContactEditViewModel(context as android.app.Application, cached, null, save, delete)
        val done = editor.eventFlow.record()
        editor.onDeleteClick()
        waitFor { done.isNotEmpty() }
        assertEquals(0, (user.get("/api/v1/users/contacts") as JSONArray).length())
    }

    @Test
    fun pickingAContactOffersEachOfItsNumbersAndHandsOnTheOneTapped() = runBlocking {
        SaveContact(contacts)(ContactModel("Eve", "Ray", listOf(PhoneNumber("home", "+15550100401"),
            PhoneNumber("work", "+15550100402")), null, 0))
        // The id comes from the second number's lookup. Both numbers belong to the same stored
        // contact.
        val id = contacts.getContactBy("+15550100402")!!.id
        val viewModel = SelectContactViewModel(contacts)
        val picked = viewModel.eventsFlow.record()
        val rows = mutableListOf<List<ClickablePhoneNumberItem>>()
        viewModel.phoneNumbersView.observeForever { rows += it }

        viewModel.selectContact(id)
        waitFor { rows.isNotEmpty() }
        assertEquals("Eve Ray", viewModel.contactNameView.value)
        assertEquals(2, rows.last().size)
        val view = LayoutInflater.from(context).inflate(R.layout.two_text_layout, null)
        // Row 1 is the work number. Binding it to a view inflated from two_text_layout and
        // clicking that view sends PhoneSelected through the row's own click handling.
        rows.last()[1].bind(rows.last()[1].createViewHolder(view), 0)
        view.performClick()
        waitFor { picked.isNotEmpty() }
        assertEquals(SelectContactViewModel.ContactEvent.PhoneSelected("+15550100402"), picked.single())
    }

    /** The contact screen's view model as the contact view joins it, with the calls delegate over the user's numbers. */
    private fun contactViewModel(contact: ContactModel, blacklist: Blacklist): ContactViewViewModel {
        val numbers = numbers()
        val calls = CallsRepository(context, koin.get<CallApi>(), koin.get<AuthApi>(), db.recordDao(), contacts)
        // A dynamic proxy whose every method throws with the method's name. Any call the delegate
        // makes into IUserRepository fails the test.
        val noIdentity = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IUserRepository::class.java)) { _, m, _ ->
            error("unexpected ${m.name}")
        } as IUserRepository
        // Drops every analytics event and user property.
        val analytics = object : AnalyticTracker {
            override fun log(event: AnalyticEvent) = Unit
            override fun setUserProperties(property: UserProperty) = Unit
        }
        val app = context as android.app.Application
        val prices = GetOutgoingPrice(PriceRepository(koin.get<ServiceApi>()))
        val delegate = CallsDelegateImpl(AppPrefs(app), GetUserNumbers(numbers), StartVideoCall(calls), PermissionRepository(app),
            FlowSelectedNumbers(numbers), prices, GetIdentity(noIdentity), PhoneNumberHelper(app), ToggleCallRec(numbers),
            GetSelectedNumberCanVoice(numbers), GetVideoCallToken(calls), analytics,
            IsVideoCallsEnabled(RegulationsRepository(app, koin.get<ServiceApi>())))
        return ContactViewViewModel(contact, FlowSelectedNumbers(numbers), prices, blacklist, delegate)
    }

    @Test
    fun blockingAContactFromItsScreenBlocksEachOfItsNumbersOnTheServerAndUnblockingFreesThem() = runBlocking {
        // The first number is saved with spaces. The server's blacklist is expected to hold it as
        // +15550100501, with no spaces.
        SaveContact(contacts)(ContactModel("Fay", "Ward", listOf(PhoneNumber("home", "+1 555 010 0501"),
            PhoneNumber("work", "+15550100502")), null, 0))
        val contact = contacts.getContactBy("+15550100502")!!
        val blacklist = Blacklist(CallsRepository(context, koin.get<CallApi>(), koin.get<AuthApi>(), db.recordDao(), contacts),
            db.blacklistDao())
        val viewModel = contactViewModel(contact, blacklist)
        val states = mutableListOf<ContactViewViewModel.UiState>()
        viewModel.uiState.observeForever { states += it }
        val events = viewModel.events.record()
        viewModel.numbers.observeForever { }
        // The view model's numbers load only while observed, and the call dialog needs both of
        // them.
        waitFor { viewModel.numbers.value?.size == 2 }

        viewModel.onCallClick()
        waitFor { events.isNotEmpty() }
        // With two numbers the call asks which one to use, rather than dialling. The dialog offers
        // both.
        assertEquals(2, (events.single() as ContactViewViewModel.UiEvent.SelectNumberForCallDialog).numbers.size)

        viewModel.onBlockClick()
        waitFor { states.lastOrNull()?.isBlocked == true }
        // The screen shows the state after the first number; the second one's call may still be on its way.
        waitFor("both numbers on the server's blacklist") {
            (user.get("/api/v1/users/blacklist") as JSONArray)
                .let { list -> (0 until list.length()).map { list.getString(it) }.toSet() } == setOf("+15550100501", "+15550100502")
        }

        // A second onBlockClick on a blocked contact unblocks it, and the server's list empties.
        viewModel.onBlockClick()
        waitFor { states.last().isBlocked == false }
        waitFor("an empty blacklist on the server") { (user.get("/api/v1/users/blacklist") as JSONArray).length() == 0 }
    }
}
