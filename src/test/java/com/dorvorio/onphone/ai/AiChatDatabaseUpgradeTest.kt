package com.dorvorio.onphone.ai

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.di.databaseModule
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.ScreenHost.click
import com.dorvorio.onphone.testing.ScreenHost.texts
import com.dorvorio.onphone.testing.ScreenHost.type
import com.dorvorio.onphone.ui.fragment.ai.AiChatFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** An installed app whose database is at version 20 (before the AI chat tables) updates to this one. */
@RunWith(RobolectricTestRunner::class)
class AiChatDatabaseUpgradeTest {
    @After
    fun stop() {
        stopKoin()
        ScreenHost.assertNoFailures()
    }

    @Test
    fun aVersion20DatabaseGetsTheChatTablesAndTheChatAnswers() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ScreenHost.startApp(app)
        // The file as version 20 left it: no AI chat tables.
        ScreenHost.koin.get<AppDatabase>().apply {
            openHelper.writableDatabase.apply {
                execSQL("DROP TABLE ai_chats")
                execSQL("DROP TABLE ai_messages")
                version = 20
            }
            close()
        }
        // The updated app opens the same file: the database and its DAOs are made again.
        ScreenHost.koin.unloadModules(listOf(databaseModule))
        ScreenHost.koin.loadModules(listOf(databaseModule))
        val activity = ScreenHost.show(AiChatFragment())
        type(activity, "What is 7*8?")
        click(activity, "Send")
        repeat(100) { if ("Answering…" in texts(activity)) ScreenHost.settle() }
        assertTrue(texts(activity).toString(), texts(activity).any { it.startsWith("7*8 = 56.") })
    }
}
