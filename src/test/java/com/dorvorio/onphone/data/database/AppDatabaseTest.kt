/*
 * Exercises the Room DAOs of AppDatabase on an in-memory database. Small factories build numbers
 * and messages whose dates follow their ids and timestamps. Each test writes through a DAO's
 * insert or replace method and reads back through queries and flows. This checks ordering,
 * selection, replacement scope, number normalisation, badge separation and clearing.
 */
package com.dorvorio.onphone.data.database

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.database.model.BadgesEntity
import com.dorvorio.onphone.data.database.model.ContactEntity
import com.dorvorio.onphone.data.database.model.DialogueEntity
import com.dorvorio.onphone.data.database.model.MessageEntity
import com.dorvorio.onphone.data.database.model.NumberEntity
import com.dorvorio.onphone.domain.model.item.PhoneNumber
import com.dorvorio.onphone.domain.model.response.NumberType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    /**
     * In memory and with main-thread queries allowed, because the tests call blocking DAO methods
     * on the test thread. JUnit builds a new instance per test, so each test starts with an empty
     * database.
     */
    private val db = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext<Application>(), AppDatabase::class.java
    ).allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    /**
     * Ids must be numeric: the purchase date is 1000 ms times the id, so a higher id means a later
     * purchase, which gives the order 3, 2, 1 checked below.
     */
    private fun number(id: String, expired: Boolean = false, selected: Boolean = false) = NumberEntity(
        id, "twilio", "1555000$id", NumberType.MOBILE, expired, "US", null, null, true, true, null,
        true, Date(1000L * id.toInt()), null, false, false, true, false,
        isBusinessHoursEnabled = false, businessHours = null, isSelected = selected
    )

    /**
     * "+1" plays the user's own number, so a message is incoming exactly when it is not from "+1";
     * every message belongs to number id n1.
     */
    private fun message(id: String, from: String, to: String, at: Long) = MessageEntity(
        id, from, to, from != "+1", false, "n1", "text $id", null, "delivered", 1, Date(at)
    )

    @Test
    fun dialogueIsMarkedUnreadAndReadAgain() {
        val dao = db.dialogueDao()
        // A freshly stored dialogue with the read flag true is found as read.
        dao.replaceAll("+1", arrayListOf(DialogueEntity("+1", "+2", "hi", null, true, false, Date(5))))
        assertTrue(dao.findDialogue("+1", "+2").isRead)

        dao.updateRead("+1", "+2", false)
        assertFalse(dao.findDialogue("+1", "+2").isRead)
        // The flow query sees the unread flag too, not only the direct lookup.
        assertFalse(runBlocking { dao.getDialoguesFrom("+1").first() }.single().isRead)
        dao.updateRead("+1", "+2", true)
        assertTrue(dao.findDialogue("+1", "+2").isRead)
    }

    @Test
    fun replacingTheDialoguesDropsTheOnesNoLongerListed() {
        val dao = db.dialogueDao()
        dao.replaceAll("+1", arrayListOf(DialogueEntity("+1", "+2", "hi", null, true, false, Date(5)), DialogueEntity("+1", "+3", "yo", null, true, false, Date(6))))
        // Replacing the dialogues of "+9" leaves those of "+1" alone, since replacement is scoped
        // to the owner number.
        dao.replaceAll("+9", arrayListOf(DialogueEntity("+9", "+2", "hi", null, true, false, Date(5))))
        // The second replacement for "+1" lists only "+3", so the dialogue with "+2" is deleted,
        // not kept.
        dao.replaceAll("+1", arrayListOf(DialogueEntity("+1", "+3", "yo", null, true, false, Date(6))))
        assertEquals(listOf("+3"), runBlocking { dao.getDialoguesFrom("+1").first() }.map { it.toNumber })
        assertEquals(listOf("+2"), runBlocking { dao.getDialoguesFrom("+9").first() }.map { it.toNumber })
    }

    @Test
    fun updateSelectionLeavesOneSelectedNumberAndKeepsAllColumns() = runBlocking {
        val dao = db.numbersDao()
        dao.insertNumbers(arrayListOf(number("1", selected = true), number("2"), number("3", expired = true)))
        // Number 1 started selected; after this it must no longer be, leaving number 2 as the one
        // selected id.
        dao.updateSelection("2")

        assertEquals("2", dao.getSelectedNumberId())
        // Equality with a freshly built number 2 marked selected shows the update changed only the
        // selection and kept every other column.
        assertEquals(number("2", selected = true), dao.observeSelectedNumber().first())
        // Newest purchase first.
        assertEquals(listOf("3", "2", "1"), dao.getAllNumbers().map { it.id })
    }

    @Test
    fun messagesOfOneConversationComeOldestFirstAndAreReplacedTogether() = runBlocking {
        val dao = db.messageDao()
        dao.insertAll(arrayListOf(message("a", "+1", "+2", 20), message("b", "+2", "+1", 10), message("c", "+1", "+3", 5)))
        // The conversation between n1 and "+2" holds both directions, ordered by time, so b at 10
        // comes before a at 20; c, to "+3", is left out.
        assertEquals(listOf("b", "a"), dao.observeMessages("n1", "+2").first().map { it.id })

        // After this insert, both the "+2" and the "+3" conversations lose their old messages, so
        // the transactional insert replaces the whole stored set.
        dao.insertAllInTransaction(arrayListOf(message("d", "+2", "+1", 30)))
        assertEquals(listOf("d"), dao.observeMessages("n1", "+2").first().map { it.id })
        assertTrue(dao.observeMessages("n1", "+3").first().isEmpty())
    }

    @Test
    fun contactNumbersAreStoredWithoutFormatting() = runBlocking {
        // The formatted number is stored as its digits only, with brackets, spaces and dashes
        // removed.
        db.contactDao().insert(ContactEntity("Ann", "Lee", listOf(PhoneNumber("mobile", "(555) 010-0199")), null))
        assertEquals("5550100199", db.contactDao().getAll().first().single().numbers.single().number)
    }

    @Test
    fun smsBadgeIsCountedApartFromCallBadgeAndClearedByConversation() {
        val dao = db.badgesDao()
        dao.insertInTransaction(BadgesEntity("+1", "+2", 3, true))
        // A badge for the same pair with the other flag is a separate row and does not overwrite
        // the count of 3.
        dao.insertInTransaction(BadgesEntity("+1", "+2", 1, false))
        assertEquals(3, dao.findBadge("+1", "+2", true).count)

        // Deleting the conversation removes the flagged badge but leaves the other one with its
        // count of 1.
        dao.deleteConversation("+1", "+2")
        assertNull(dao.findBadge("+1", "+2", true))
        assertEquals(1, dao.findBadge("+1", "+2", false).count)
    }

    @Test
    fun clearAllTablesEmptiesTheDatabase() {
        db.dialogueDao().replaceAll("+1", arrayListOf(DialogueEntity("+1", "+2", "hi", null, true, false, Date(5))))
        db.clearAllTables()
        assertNull(db.dialogueDao().findDialogue("+1", "+2"))
    }
}
