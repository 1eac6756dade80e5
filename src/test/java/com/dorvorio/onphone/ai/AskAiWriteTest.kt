package com.dorvorio.onphone.ai

import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.repository.ai.AskAiRepository
import com.dorvorio.onphone.domain.model.ai.QuickTextQueryType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import unnamed.AiSettingsImpl
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.testing.ScreenHost
import org.koin.core.Koin
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.data.repository.BillingRepository
import org.koin.core.context.stopKoin

/** "Ask AI to write": AskAiRepository through the AI service client over stubs/server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AskAiWriteTest {
    /** Each test signs up its own user, since a subscription stays with the user on the server. */
    private lateinit var koin: Koin

    @After
    fun tearDown() = stopKoin()

    private fun repository(digits: String): AskAiRepository {
        koin = ScreenHost.join(ApplicationProvider.getApplicationContext(), signedIn = false).also { ScreenHost.signIn(digits) }
        koin.get<BillingRepository>() // brings up Firebase, which the remote config reads through
        return AskAiRepository(AiSettingsImpl(RemoteConfigManager()), ScreenHost.api())
    }

    @Test
    fun aSubscriberGetsTheWrittenTextOfTheChosenQueryType() {
        val repository = repository("15550104401")
        runBlocking { koin.get<SendPurchase>().execute("2002", StubServer.paidToken("2002")) }
        val text = runBlocking {
            repository.getAskAiWrite(queryType = QuickTextQueryType.TELL_STORY, language = "English", maxLength = 500)
        }
        assertTrue(text, text!!.startsWith("Tell a story, in English"))
        // The length limit goes to the server as an instruction, and the answer keeps to it.
        val short = runBlocking { repository.getAskAiWrite(subject = "a long poem", language = "English", maxLength = 12) }
        assertEquals(12, short!!.length)
    }

    @Test
    fun withoutASubscriptionTheServerRefusesWith403() {
        val repository = repository("15550104404")
        val error = runCatching { runBlocking { repository.getAskAiWrite(language = "English", maxLength = 100) } }
            .exceptionOrNull()
        assertEquals(403, (error as HttpException).code())
    }
}
