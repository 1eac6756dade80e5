package com.dorvorio.onphone.messages

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.network.api.cloud.CloudTranslationApi
import com.dorvorio.onphone.data.network.call.NetworkCallAdapterFactory
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.repository.TranslateRepository
import com.dorvorio.onphone.domain.model.LanguageItem
import com.dorvorio.onphone.domain.model.TranslateRequest
import com.dorvorio.onphone.domain.model.TranslateResult
import com.dorvorio.onphone.domain.usecase.TranslateUseCase
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.testing.StubServer
import com.google.gson.GsonBuilder
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Translate a message: TranslateUseCase -> TranslateRepository -> CloudTranslationApi -> the translation stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TranslateTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    // Built as the app's network module builds its APIs: @Expose-only Gson and the app's call adapter.
    private val useCase = TranslateUseCase(
        TranslateRepository(
            PhoneNumberHelper(context),
            Retrofit.Builder()
                .baseUrl(StubServer.baseUrl)
                .addCallAdapterFactory(NetworkCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()))
                .build()
                .create(CloudTranslationApi::class.java),
            context
        )
    )

    @Test
    fun translatesAMessageIntoTheDeviceLanguageAndTellsItsSource() = runBlocking {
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
        val german = useCase.getLanguages().first { it.tag == "de" }
        val last = useCase.translate(TranslateRequest(source = german, target = german, text = "Hallo")).toList().last()

        assertEquals(TranslateResult.Success("Hallo"), last.result)
        assertTrue(last.languages.isNotEmpty())
    }

    @Test
    fun languagesListTheAppsSupportedOnesFirstEachGroupByName() = runBlocking {
        val names = useCase.getLanguages().map(LanguageItem::name)

        assertEquals(listOf("Dutch", "Greek"), names.takeLast(2))
        assertEquals(names.dropLast(2).sorted(), names.dropLast(2))
    }

    @Test
    fun aTargetTheServiceRefusesFailsTheTranslation() = runBlocking {
        val klingon = LanguageItem(tag = "tlh", flag = 0, name = "Klingon", countryCode = "")
        try {
            useCase.translate(TranslateRequest(target = klingon, text = "Hello")).toList()
            fail("a refused target must not give a result")
        } catch (e: BadRequestException) {
            assertTrue(e.errorBody.toString().contains("target"))
        }
    }
}
