/*
 * Tests contacts and the blacklist against a Koin graph that ScreenHost.join sets up signed out.
 * Each test signs a fresh ServerUser into that graph before touching the server, and tearDown
 * releases the graph afterwards. setUp builds ContactsRepo first because CallsRepository takes it,
 * then builds Blacklist over CallsRepository and the database's blacklist DAO. Every change is
 * checked on both sides: the server's JSON through the user's get, and the local cache through the
 * repository flows. PhoneBook plays the system contacts provider, and only the phone-book test
 * registers it.
 */
package com.dorvorio.onphone.recents

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.repository.CallsRepository
import com.dorvorio.onphone.data.repository.ContactsRepo
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.model.item.PhoneNumber
import com.dorvorio.onphone.domain.usecase.Blacklist
import com.dorvorio.onphone.domain.usecase.DeleteContact
import com.dorvorio.onphone.domain.usecase.SaveContact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.dorvorio.onphone.testing.ServerUser
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.testing.ScreenHost

/**
 * The contacts list (phone book and server), add/edit/delete of a contact and the blacklist, through
 * ContactsRepo, CallsRepository and the app's use cases as its Koin definitions join them, over
 * stubs/server and a phone book served by the device's contacts provider.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContactsAndBlacklistTest {
    /**
     * The Robolectric application, shared by the repositories and by the permission grants below.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var koin: Koin
    private lateinit var contacts: ContactsRepo
    private lateinit var blacklist: Blacklist
    private lateinit var db: AppDatabase

    @Before
    fun setUp() {
        // signedIn = false leaves the session empty, so each test picks its own user and signs it
        // into this same Koin instance.
        koin = ScreenHost.join(context, signedIn = false)
        db = koin.get()
        // The repositories are built here over the graph's one AppDatabase, so contacts, calls and
        // blacklist all read and write the same tables.
        contacts = ContactsRepo(context, db.contactDao(), koin.get())
        // CallsRepository receives this ContactsRepo, so call lookups go through the same contact
        // cache the tests fill.
        val calls = CallsRepository(context, koin.get(), koin.get(), db.recordDao(), contacts)
        blacklist = Blacklist(calls, db.blacklistDao())
    }

    @After
    fun tearDown() = ScreenHost.stop(koin)

    @Test
    fun addEditAndDeleteAContactReachTheServerAndTheCachedList() = runBlocking {
        val user = ServerUser.create()
        user.signIn(koin)
        val save = SaveContact(contacts)
        // Saved with id 0; the assertions below expect the server to assign the real id and the
        // cached row to carry it.
        save(ContactModel("Ann", "Lee", listOf(PhoneNumber("mobile", "+15550100199")), null, 0))

        val onServer = user.get("/api/v1/users/contacts") as JSONArray
        assertEquals(1, onServer.length())
        // The server's id is read back so the cached row can be compared field by field against
        // it.
        val id = onServer.getJSONObject(0).getLong("id")
        val cached = contacts.flowContacts().first().single()
        // The cached model must equal the saved one except for its id, which has to match the
        // server's id.
        assertEquals(ContactModel("Ann", "Lee", cached.numbers, null, id), cached)
        assertEquals("+15550100199", cached.numbers.single().number)

        // The edit keeps the id, changes the surname and appends a second number, so the server
        // should end up with two numbers.
        save(cached.copy(surname = "Marie", numbers = cached.numbers + PhoneNumber("work", "+15550100200")))
        val edited = (user.get("/api/v1/users/contacts") as JSONArray).getJSONObject(0)
        assertEquals("Marie", edited.getString("lastname"))
        assertEquals(2, edited.getJSONArray("phoneNumbers").length())
        // The appended number must come back at index 1, so the cache keeps the numbers in their
        // saved order.
        assertEquals("work", contacts.flowContact(id).first()!!.numbers[1].name)

        // A delete by id must empty both the server's list and the cached list.
        DeleteContact(contacts)(id)
        assertEquals(0, (user.get("/api/v1/users/contacts") as JSONArray).length())
        assertTrue(contacts.flowContacts().first().isEmpty())
    }

    @Test
    fun anEditOfAContactGoneFromTheServerUploadsItAnewAndDropsTheStaleRow() = runBlocking {
        val user = ServerUser.create()
        user.signIn(koin)
        SaveContact(contacts)(ContactModel("Bo", "", listOf(PhoneNumber("", "+15550100300")), null, 0))
        val stale = contacts.flowContacts().first().single()
        // Removes the contact on the server directly, bypassing the app, so the cached row's id no
        // longer exists there.
        StubServer.json("DELETE", "/api/v1/users/contacts/${stale.id}", null, user.accessToken)

        // Saving the stale row is expected to upload it as a new contact under a new server id.
        SaveContact(contacts)(stale.copy(name = "Bob"))

        val fresh = (user.get("/api/v1/users/contacts") as JSONArray).getJSONObject(0)
        assertEquals("Bob", fresh.getString("firstname"))
        // The cache must hold exactly the new server id, so the stale row was dropped rather than
        // kept alongside it.
        assertEquals(listOf(fresh.getLong("id")), contacts.flowContacts().first().map { it.id })
    }

    @Test
    fun contactsListJoinsThePhoneBookAndTheServersContacts() = runBlocking {
        val user = ServerUser.create()
        user.signIn(koin)
        SaveContact(contacts)(ContactModel("Cy", "Server", listOf(PhoneNumber("home", "+15550100400")), null, 0))
        val id = contacts.flowContacts().first().single().id
        // Deletes only the cached row; the contact stays on the server, so fetchContacts below has
        // to bring it back.
        withContext(Dispatchers.IO) { db.contactDao().deleteById(id) }
        // Registers PhoneBook under the contacts authority, so the repository's provider queries
        // reach it.
        Robolectric.setupContentProvider(PhoneBook::class.java, ContactsContract.AUTHORITY)

        // The READ_CONTACTS permission is not granted yet, and the phone book is expected to read
        // as empty.
        assertTrue("no phone book without the permission", contacts.getContactsFromPhone().isEmpty())
        shadowOf(context as android.app.Application).grantPermissions(android.Manifest.permission.READ_CONTACTS)
        val phone = contacts.getContactsFromPhone()
        // A display name is split at its first space, with the first word as name and the rest as
        // surname: "Dee Ann Phone" gives "Dee" and "Ann Phone", and "Eve" gives an empty surname.
        assertEquals(listOf("Dee" to "Ann Phone", "Eve" to ""), phone.map { it.name to it.surname })
        // Both phone rows carry contact id 1, so both numbers join the first contact in row order,
        // and contact 2 gets none.
        assertEquals(listOf("+15550100501", "+15550100502"), phone[0].numbers.map { it.number })
        assertTrue(phone[1].numbers.isEmpty())
        assertTrue(phone.none { it.fromApp })

        // Refills the cache from the server after the local delete above.
        contacts.fetchContacts()
        val app = contacts.flowContacts().first().single()
        assertEquals("Cy Server", app.fullName)
        assertTrue(app.fromApp)
        // A caller's number written another way still finds the cached contact.
        assertEquals(app.id, contacts.getContactBy("1 (555) 010-0400")!!.id)
    }

    @Test
    fun blockAndUnblockANumber() = runBlocking {
        val user = ServerUser.create()
        user.signIn(koin)
        // One add must reach the server and both the one-shot list() and the flow.
        blacklist.add("+15550100600")
        assertEquals(listOf("+15550100600"), blacklist.list())
        assertEquals(listOf("+15550100600"), blacklist.listFlow().first().map { it.number })
        assertEquals("+15550100600", (user.get("/api/v1/users/blacklist") as JSONArray).getString(0))

        // A removal must likewise clear both the server and the flow.
        blacklist.remove("+15550100600")
        assertEquals(0, (user.get("/api/v1/users/blacklist") as JSONArray).length())
        assertTrue(blacklist.listFlow().first().isEmpty())
    }

    @Test
    fun aRefusedBlacklistChangeLeavesTheLocalListAlone() = runBlocking {
        val user = ServerUser.create()
        user.signIn(koin)
        // One blocked number is set up first, so the failed changes below can be checked against
        // it.
        blacklist.add("+15550100700")
        try {
            // Removing a number that was never blocked must throw; the catch accepts any
            // Exception, so only the fact of a throw is checked.
            blacklist.remove("+15550100701")
            fail("the server knows no such blocked number")
        } catch (expected: Exception) {
        }
        try {
            // A number this short must also make add throw.
            blacklist.add("12")
            fail("the server refuses a number that short")
        } catch (expected: Exception) {
        }
        // Neither refused change may alter the local list, which still holds only the first
        // number.
        assertEquals(listOf("+15550100700"), blacklist.listFlow().first().map { it.number })
    }

    /** The device's phone book: two contacts, the first with two numbers, each read taking [readMs]. */
    class PhoneBook : ContentProvider() {
        var readMs = 0L
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            // Sleeps readMs on the calling thread before every query, whatever the URI.
            Thread.sleep(readMs)
            // The cursor uses the caller's projection, so row values are positional: phone rows
            // are (contact id, number), and contact rows are (id, display name, null).
            val cursor = MatrixCursor(projection)
            // Any URI other than these two gets an empty cursor.
            if (uri == ContactsContract.CommonDataKinds.Phone.CONTENT_URI) {
                cursor.addRow(arrayOf<Any?>(1L, "+15550100501"))
                cursor.addRow(arrayOf<Any?>(1L, "+15550100502"))
            } else if (uri == ContactsContract.Contacts.CONTENT_URI) {
                cursor.addRow(arrayOf<Any?>(1L, "Dee Ann Phone", null))
                cursor.addRow(arrayOf<Any?>(2L, "Eve", null))
            }
            return cursor
        }
        /**
         * The provider is read-only: type and insert give null, and delete and update change
         * nothing and return 0.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
