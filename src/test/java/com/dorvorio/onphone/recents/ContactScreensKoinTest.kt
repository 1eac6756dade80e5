package com.dorvorio.onphone.recents

import com.dorvorio.onphone.utils.extensions.formatNumber
import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.model.item.PhoneNumber
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.SaveContact
import com.dorvorio.onphone.viewmodel.ContactEditViewModel
import com.dorvorio.onphone.viewmodel.ContactViewViewModel
import com.dorvorio.onphone.viewmodel.delegate.CallsDelegateImpl.CallEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.dorvorio.onphone.testing.ServerUser
import org.koin.core.Koin
import com.dorvorio.onphone.testing.ScreenHost.waitFor
import com.dorvorio.onphone.testing.ScreenHost

/**
 * The contact screens' view models as the app's Koin definitions hand them to ContactViewFragment
 * (contact, isContactFromPhone) and ContactEditFragment (contact, number), over stubs/server.
 */
@RunWith(RobolectricTestRunner::class)
class ContactScreensKoinTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var user: ServerUser

    @Before
    fun signIn() {
        user = signInToStartedApp(app)
    }

    @After
    fun stop() = stopKoin()

    private fun <T> Flow<T>.record(): MutableList<T> = mutableListOf<T>().also { list ->
        CoroutineScope(Dispatchers.Main).launch { collect { list += it } }
    }

    @Test
    fun newContactFromADialledNumberStartsWithThatNumberAndIsSavedOnTheServer() {
        val editor = GlobalContext.get().get<ContactEditViewModel> { parametersOf(null, "+15550100610") }
        assertEquals(listOf("+15550100610"), editor.itemsData.value!!.map { it.number })
        val events = editor.eventFlow.record()
        editor.nameData.value = "Gus"
        editor.surnameData.value = "Hale"
        editor.onSaveClick()
        waitFor("the save") { events.isNotEmpty() }
        val saved = (user.get("/api/v1/users/contacts") as JSONArray).getJSONObject(0)
        assertEquals("Gus", saved.getString("firstname"))
        assertEquals("+15550100610", saved.getJSONArray("phoneNumbers").getJSONObject(0).getString("number"))
    }

    @Test
    fun anAppContactIsReloadedByItsIdWhileAPhoneContactIsShownAsHanded() {
        val koin = GlobalContext.get()
        runBlocking {
            koin.get<SaveContact>()(ContactModel("Ida", "Moss", listOf(PhoneNumber("home", "+15550100620")), null, 0))
        }
        val repo = koin.get<GetContactsRepo>()
        var stored: ContactModel? = null
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { repo.flowContacts().collect { list -> stored = list.firstOrNull { it.name == "Ida" } } }
        waitFor("the stored contact") { stored != null }

        // From the app: only the id is carried, the rest comes from the contacts store.
        val fromApp = koin.get<ContactViewViewModel> { parametersOf(stored!!.copy(name = "Stale"), false) }
        fromApp.contactName.observeForever { }
        waitFor("the app contact") { fromApp.contactName.value != null }
        assertEquals("Ida Moss", fromApp.contactName.value)

        // From the phone book: the model is used as it is.
        val phone = ContactModel("Jo", "Nye", listOf(PhoneNumber("mobile", "+15550100630")), null, 77, fromApp = false)
        val fromPhone = koin.get<ContactViewViewModel> { parametersOf(phone, true) }
        fromPhone.contactName.observeForever { }
        waitFor("the phone contact") { fromPhone.contactName.value != null }
        assertEquals("Jo Nye", fromPhone.contactName.value)
    }

    @Test
    fun choosingANumberOfTheContactStartsAnAudioCallToIt() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val phone = ContactModel("Kim", "Orr", listOf(PhoneNumber("mobile", "+12025550140")), null, 5, fromApp = false)
        val viewModel = GlobalContext.get().get<ContactViewViewModel> { parametersOf(phone, true) }
        viewModel.numbers.observeForever { }
        val events = viewModel.getCallEvents().record()
        waitFor("the contact's numbers") { viewModel.numbers.value?.size == 1 }
        viewModel.onSelectNumberForCall(0)
        waitFor("the call event") { events.isNotEmpty() }
        val call = events.single() as CallEvent.StartAudioCall
        assertEquals(user.number, call.from)
        assertEquals("+12025550140".formatNumber(), call.to)
    }
}

/**
 * Signs a new stubs/server user into the app that the manifest started (App and its Koin modules)
 * and loads the user's numbers into the app's store as the numbers screen does. The test key store
 * must be in place before App starts (a @BeforeClass), or the credentials that App's start opens fall
 * back to other preferences than the sign-in writes.
 */
internal fun signInToStartedApp(app: Application): ServerUser {
    val user = ServerUser.create()
    val koin = GlobalContext.get()
    user.signIn(koin)
    runBlocking { koin.get<GetUserNumbers>().execute().collect { } }
    return user
}
