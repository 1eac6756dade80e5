/*
 * Runs the translation use case against the server and checks what it emits. translate returns a
 * flow of states that each test collects whole with toList: the first state is Translating and the
 * last carries the request as completed and the result. Other tests cover the order of
 * getLanguages, a source equal to the target, and a target the service rejects.
 */
package com.dorvorio.onphone.messages

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.domain.model.LanguageItem
import com.dorvorio.onphone.domain.model.TranslateRequest
import com.dorvorio.onphone.domain.model.TranslateResult
import com.dorvorio.onphone.domain.usecase.TranslateUseCase
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.koin.core.Koin
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.dorvorio.onphone.testing.ScreenHost

/**
 * Translate a message: TranslateUseCase -> TranslateRepository -> CloudTranslationApi of the app's
 * network module, pointed by the base URL setting at the translation stand-in of stubs/server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TranslateTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private lateinit var koin: Koin
    private val useCase get() = koin.get<TranslateUseCase>()

    @Before
    fun setUp() {
        koin = ScreenHost.join(context, signedIn = false)
    }

    @After
    fun tearDown() = ScreenHost.stop(koin)

    @Test
    fun translatesAMessageIntoTheDeviceLanguageAndTellsItsSource() = runBlocking {
        // No source or target is given, so the last state's request shows the target the use case
        // filled in ("en" here) and the result shows the detected source.
        val states = useCase.translate(TranslateRequest(text = "Привет, как дела?")).toList()

        assertEquals(TranslateResult.Translating, states.first().result)
        val last = states.last()
        assertEquals("en", last.request.target?.tag)
        val result = last.result as TranslateResult.Success
        assertEquals("[en] Привет, как дела?", result.text)
        assertEquals("ru", result.detectedLanguage?.tag)
        assertEquals("Russian", result.detectedLanguage?.name)
    }

    @Test
    fun sameSourceAndTargetGiveTheTextBackUntranslated() = runBlocking {
        // first throws if German is not among the languages.
        val german = useCase.getLanguages().first { it.tag == "de" }
        val last = useCase.translate(TranslateRequest(source = german, target = german, text = "Hallo")).toList().last()

        // The result is the input text itself, and the last state still carries a filled language
        // list.
        assertEquals(TranslateResult.Success("Hallo"), last.result)
        assertTrue(last.languages.isNotEmpty())
    }

    @Test
    fun languagesListTheAppsSupportedOnesFirstEachGroupByName() = runBlocking {
        val names = useCase.getLanguages().map(LanguageItem::name)

        // Everything before the final two names must already be in ascending string order, and the
        // final group is exactly Dutch then Greek.
        assertEquals(listOf("Dutch", "Greek"), names.takeLast(2))
        assertEquals(names.dropLast(2).sorted(), names.dropLast(2))
    }

    @Test
    fun aTargetTheServiceRefusesFailsTheTranslation() = runBlocking {
        val klingon = LanguageItem(tag = "tlh", flag = 0, name = "Klingon", countryCode = "")
        try {
            // toList collects the whole flow, so an error raised while translating reaches the
            // catch; fail sits inside the try but its AssertionError is not caught.
            useCase.translate(TranslateRequest(target = klingon, text = "Hello")).toList()
            fail("a refused target must not give a result")
        } catch (e: BadRequestException) {
            // The error body must name the target field.
            assertTrue(e.errorBody.toString().contains("target"))
        }
    }
}
