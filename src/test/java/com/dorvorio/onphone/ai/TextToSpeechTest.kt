/*
 * Tests that the text-to-speech use case, built over a speech repository and the AI repository
 * against the stub server, lets a subscribed user generate speech and refuses a user without a
 * subscription. Each test signs in its own fresh user through useCase(digits). The subscriber buys
 * the plan with SendPurchase before the voice and language lists are refreshed, and the first
 * entry of each is fed to generate. The result must then be the user's only speech, with the same
 * id, text and voice. Koin is stopped after each test.
 */
package com.dorvorio.onphone.ai

import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.network.api.NumbersApi
import com.dorvorio.onphone.data.network.exceptions.ForbiddenException
import com.dorvorio.onphone.data.repository.ai.AskAiRepository
import com.dorvorio.onphone.data.repository.ai.SpeechRepository
import com.dorvorio.onphone.domain.usecase.ai.TextToSpeechUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AiSettingsImpl
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.testing.ScreenHost
import org.koin.core.Koin
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.data.repository.BillingRepository
import org.koin.core.context.stopKoin

/** Text to speech: choose a voice and language, generate, and find the speech among the user's. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TextToSpeechTest {
    /** Each test signs up its own user, since a subscription stays with the user on the server. */
    private lateinit var koin: Koin

    @After
    fun tearDown() = stopKoin()

    private fun useCase(digits: String): TextToSpeechUseCase {
        koin = ScreenHost.join(ApplicationProvider.getApplicationContext(), signedIn = false).also { ScreenHost.signIn(digits) }
        // Fetched only so that Koin creates it before the RemoteConfigManager below is built. The
        // returned instance itself is not used.
        koin.get<BillingRepository>()
        val askAi = AskAiRepository(AiSettingsImpl(RemoteConfigManager()), ScreenHost.api())
        // The test later reads voices, languages and speeches through useCase.repository, so this
        // SpeechRepository is the one it checks.
        return TextToSpeechUseCase(SpeechRepository(ScreenHost.api(), koin.get<NumbersApi>()), askAi)
    }

    @Test
    fun aSubscriberGeneratesASpeechInAChosenVoiceAndLanguage() = runBlocking {
        val useCase = useCase("15550104402")
        // The purchase goes first because the server keeps the subscription with the user, and
        // generate is refused without it.
        koin.get<SendPurchase>().execute("2002", StubServer.paidToken("2002"))
        useCase.repository.refreshCharacters()
        useCase.repository.refreshLanguages()
        // The flows only hold data after the refresh calls above. The second first() throws if the
        // server returned an empty list.
        val voice = useCase.repository.charactersFlow().first().first()
        val language = useCase.repository.languagesFlow().first().first()

        val result = useCase.generate("Hello there", voice.id, language.code, false)

        assertTrue(result.audioUrl!!.isNotEmpty())
        // single() also asserts that the fresh user has exactly one speech, the one just
        // generated.
        val speech = useCase.repository.voicesFlow().first().single()
        assertEquals(result.id, speech.id)
        assertEquals("Hello there", speech.text)
        assertEquals(voice.id, speech.voice)
    }

    @Test
    fun withoutASubscriptionGeneratingIsForbidden() = runBlocking {
        val useCase = useCase("15550104403")
        useCase.repository.refreshCharacters()
        val voice = useCase.repository.charactersFlow().first().first()
        // The languages are never refreshed here, so a literal code is passed. Without a purchase,
        // generate must throw, and runCatching keeps the exception for the check below.
        val error = runCatching { useCase.generate("Hello", voice.id, "en-US", false) }.exceptionOrNull()
        assertTrue(error.toString(), error is ForbiddenException)
    }
}
