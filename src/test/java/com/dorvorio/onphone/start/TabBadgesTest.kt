/*
 * Builds BadgeRepository over the badges DAO of an in-memory AppDatabase and checks how badge rows
 * are summed: rows flagged isSms add to the messages count and the rest add to the calls count,
 * both read as the first value of their flows.
 */
package com.dorvorio.onphone.start

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.database.model.BadgesEntity
import com.dorvorio.onphone.data.repository.BadgeRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The messages and calls badges of the tabs bar, from the badges table. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TabBadgesTest {
    /**
     * Each test instance gets its own in-memory database, so no rows carry over. Main-thread
     * queries are allowed because runBlocking runs the DAO calls on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext<Application>(), AppDatabase::class.java
    ).allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun smsRowsCountAsMessagesAndTheOthersAsCalls() = runBlocking {
        val dao = db.badgesDao()
        val badges = BadgeRepository(dao)
        dao.insertInTransaction(BadgesEntity("+12025550101", "+12025550199", 3, isSms = true))
        dao.insertInTransaction(BadgesEntity("+12025550102", "+12025550199", 2, isSms = true))
        dao.insertInTransaction(BadgesEntity("+12025550101", "+12025550199", 1, isSms = false))

        // The SMS rows give 3 + 2 = 5, and the one other row gives 1.
        assertEquals(5, badges.getMessagesBadgeCount().first())
        assertEquals(1, badges.getCallsBadgeCount().first())

        // Reading a conversation removes its SMS row, and the messages badge drops with it.
        dao.deleteConversation("+12025550101", "+12025550199")
        // Deleting that pair removed its SMS row of 3, so 5 − 3 = 2. The calls count staying at 1
        // shows that the pair's call row survives.
        assertEquals(2, badges.getMessagesBadgeCount().first())
        assertEquals(1, badges.getCallsBadgeCount().first())
    }
}
