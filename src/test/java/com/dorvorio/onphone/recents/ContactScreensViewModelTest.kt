package com.dorvorio.onphone.recents

import android.content.Context
import android.os.Looper
import android.provider.ContactsContract
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.AppDatabase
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
import com.dorvorio.onphone.messages.MessagesGraph
import com.dorvorio.onphone.messages.ServerUser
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
        koin = MessagesGraph.start(context)
        db = koin.get()
        contacts = ContactsRepo(context, db.contactDao(), koin.get())
        user = ServerUser.create()
        koin.get<CredentialsRepository>().saveTokens(user.accessToken, user.refreshToken)
    }

    @After
    fun tearDown() = MessagesGraph.stop(koin)

    /** Runs the main looper until [done] holds, the IO work of the view models meanwhile going on. */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun <T> Flow<T>.record(): MutableList<T> {
        val seen = mutableListOf<T>()
        CoroutineScope(Dispatchers.Main.immediate).launch(start = CoroutineStart.UNDISPATCHED) { collect { seen += it } }
        return seen
    }

    private fun contactsViewModel(): ContactsViewModel {
        val numbers = UserNumbersRepository(context as android.app.Application, koin.get<NumbersApi>(),
            db.numbersDao(), NumberPurchaseRequestTransformer())
        return ContactsViewModel(FlowSelectedNumbers(numbers), contacts, PermissionRepository(context),
            PhoneNumberHelper(context), BadgeRepository(db.badgesDao()))
    }

    /** The names the rows of a contacts list show, headers as "#X". */
    private fun shown(items: List<*>): List<String> = items.map { item ->
        when (item) {
            is TextValueItem -> {
                val view = LayoutInflater.from(context).inflate(R.layout.layout_title, null)
                item.bind(com.dorvorio.onphone.databinding.LayoutTitleBinding.bind(view), 0)
                "#" + view.findViewById<android.widget.TextView>(R.id.textView).text
            }
            is ContactItem -> {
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
        Robolectric.setupContentProvider(ContactsAndBlacklistTest.PhoneBook::class.java, ContactsContract.AUTHORITY)
        shadowOf(context as android.app.Application).grantPermissions(android.Manifest.permission.READ_CONTACTS)

        val viewModel = contactsViewModel()
        val lists = viewModel.listItemsLiveData.let { live ->
            val seen = mutableListOf<List<*>>()
            live.observeForever { seen += it }
            seen
        }
        await { lists.lastOrNull()?.size == 5 }
        assertEquals(listOf("#L", "Bo Lane", "Ann Lee", "#M", "Cy Moss"), shown(lists.last()))

        viewModel.search("an")
        await { shown(lists.last()) == listOf("#L", "Bo Lane", "Ann Lee") }

        viewModel.selectTab(1)
        await { shown(lists.last()) == listOf("#A", "Dee Ann Phone") }
    }

    @Test
    fun contactEditorRefusesAContactWithoutANameOrNumberAndSavesAndDeletesOnTheServer() = runBlocking {
        val save = SaveContact(contacts)
        val delete = DeleteContact(contacts)
        val blank = ContactEditViewModel(context as android.app.Application, null, null, save, delete)
        val messages = blank.messageFlow.record()
        blank.onSaveClick()
        await { messages.isNotEmpty() }
        assertEquals(context.getString(R.string.contact_name_required), messages.single())
        assertEquals(0, (user.get("/api/v1/users/contacts") as JSONArray).length())

        // A new contact from a recent call starts with its number as a mobile number.
        val fromCall = ContactEditViewModel(context as android.app.Application, null, "+15550100300", save, delete)
        val events = fromCall.eventFlow.record()
        fromCall.nameData.value = "Dan"
        fromCall.onSaveClick()
        await { events.isNotEmpty() }
        assertEquals(ContactEditViewModel.UiEvent.Completed, events.single())
        val saved = (user.get("/api/v1/users/contacts") as JSONArray).getJSONObject(0)
        assertEquals("Dan", saved.getString("firstname"))
        assertEquals("+15550100300", saved.getJSONArray("phoneNumbers").getJSONObject(0).getString("number"))

        val cached = contacts.getContactBy("+15550100300")!!
        val editor = ContactEditViewModel(context as android.app.Application, cached, null, save, delete)
        val done = editor.eventFlow.record()
        editor.onDeleteClick()
        await { done.isNotEmpty() }
        assertEquals(0, (user.get("/api/v1/users/contacts") as JSONArray).length())
    }

    @Test
    fun pickingAContactOffersEachOfItsNumbersAndHandsOnTheOneTapped() = runBlocking {
        SaveContact(contacts)(ContactModel("Eve", "Ray", listOf(PhoneNumber("home", "+15550100401"),
            PhoneNumber("work", "+15550100402")), null, 0))
        val id = contacts.getContactBy("+15550100402")!!.id
        val viewModel = SelectContactViewModel(contacts)
        val picked = viewModel.eventsFlow.record()
        val rows = mutableListOf<List<ClickablePhoneNumberItem>>()
        viewModel.phoneNumbersView.observeForever { rows += it }

        viewModel.selectContact(id)
        await { rows.isNotEmpty() }
        assertEquals("Eve Ray", viewModel.contactNameView.value)
        assertEquals(2, rows.last().size)
        val view = LayoutInflater.from(context).inflate(R.layout.two_text_layout, null)
        rows.last()[1].bind(rows.last()[1].createViewHolder(view), 0)
        view.performClick()
        await { picked.isNotEmpty() }
        assertEquals(SelectContactViewModel.ContactEvent.PhoneSelected("+15550100402"), picked.single())
    }
}
