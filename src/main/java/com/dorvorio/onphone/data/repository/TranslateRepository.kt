/*
 * Turns the cloud translation API's language list into flag-bearing, sorted LanguageItem values
 * and runs one translation as a Flow of TranslateModel states. translate calls
 * getTranslateLanguages first, so the language list is fetched and cached before any translation
 * request. Both methods read the API key from string resources and do their work on
 * Dispatchers.IO. The cached list is instance state, so it lasts only as long as this repository
 * object.
 */
package com.dorvorio.onphone.data.repository

import android.content.Context
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.model.cloud.TranslationRequestBody
import com.dorvorio.onphone.data.network.api.cloud.CloudTranslationApi
import com.dorvorio.onphone.domain.model.LanguageItem
import com.dorvorio.onphone.domain.model.TranslateModel
import com.dorvorio.onphone.domain.model.TranslateRequest
import com.dorvorio.onphone.domain.model.TranslateResult
import com.dorvorio.onphone.domain.repository.ITranslateRepository
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.utils.extensions.logException
import java.util.Locale
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class TranslateRepository(
    private val phoneNumberHelper: PhoneNumberHelper,
    private val cloudTranslationApi: CloudTranslationApi,
    private val appContext: Context
) : ITranslateRepository {

    /**
     * Set only at the end of getTranslateLanguages. While it stays empty, including after an API
     * call that returned no languages, every call fetches the list again.
     */
    private var cachedLanguages: ImmutableList<LanguageItem> = persistentListOf()

    companion object {
        // Used only to sort: languages whose tag is in this set come first, and the rest follow
        // alphabetically.
        private val SUPPORTED_LANGUAGE_TAGS = setOf(
            "en", "es", "fr", "it", "de", "pt", "ru", "tr", "ko", "zh", "hi", "ja", "ar", "pl"
        )

        // Gives a region for codes that Locale.forLanguageTag leaves without a country. Any code
        // not listed returns null, and the next fallback is tried.
        private fun toLocaleTag(code: String): String? = when (code) {
            "ar" -> "ar-SA"
            "bn" -> "bn-IN"
            "de" -> "de-DE"
            "el" -> "el-GR"
            "en" -> "en-US"
            "es" -> "es-ES"
            "fa" -> "fa-IR"
            "fr" -> "fr-FR"
            "ga" -> "ga-IE"
            "hr" -> "hr-HR"
            "it" -> "it-IT"
            "ko" -> "ko-KR"
            "my" -> "my-MM"
            "ne" -> "ne-NP"
            "nl" -> "nl-NL"
            "no" -> "no-NO"
            "pt" -> "pt-PT"
            "ro" -> "ro-RO"
            "ru" -> "ru-RU"
            "sq" -> "sq-AL"
            "sr" -> "sr-RS"
            "sv" -> "sv-SE"
            "tr" -> "tr-TR"
            "uz" -> "uz-UZ"
            else -> null
        }
    }

    override suspend fun getTranslateLanguages(): ImmutableList<LanguageItem> =
        withContext(Dispatchers.IO) {
            // A cache hit skips the network call entirely, so the language names keep whatever
            // display locale was in use when they were first fetched.
            if (cachedLanguages.isNotEmpty()) return@withContext cachedLanguages
            val displayLocale = Locale.getDefault()
            val response = cloudTranslationApi.getLanguages(
                appContext.getString(R.string.translation_api_key),
                displayLocale.language
            ).data
            // A null response, null data or missing languages all end in an empty result, which is
            // not cached.
            val apiLanguages = response?.data()?.languages() ?: emptyList()
            val languages: ImmutableList<LanguageItem> = if (apiLanguages.isNotEmpty()) {
                // Map API language codes to locales
                val mappedLanguages = apiLanguages.mapNotNull { languageResponse ->
                    val langCode = languageResponse.code()
                    // The first locale that has a country wins. For example, "en" parses with no
                    // country, so toLocaleTag turns it into "en-US" and the country is US. For a
                    // code in neither the mapping nor the available locales, directLocale is kept
                    // even though its country is empty.
                    val locale = try {
                        val directLocale = Locale.forLanguageTag(langCode)
                        directLocale.takeIf { it.country.isNotEmpty() }
                            ?: toLocaleTag(langCode)
                                ?.let { mappedTag -> Locale.forLanguageTag(mappedTag) }
                                ?.takeIf { it.country.isNotEmpty() }
                            ?: Locale.getAvailableLocales()
                                .firstOrNull { it.language == langCode && it.country.isNotEmpty() }
                            ?: directLocale
                    } catch (e: Exception) {
                        e.logException()
                        null
                    }

                    // Languages whose locale lookup threw are dropped from the list.
                    locale?.let {
                        val name = languageResponse.name()
                            ?: locale.getDisplayLanguage(displayLocale)
                        // A zero or failed lookup falls back to the default icon
                        val flag = try {
                            phoneNumberHelper.getFlagResourceId(locale.country).takeIf { it != 0 }
                        } catch (e: Exception) {
                            null
                        } ?: R.drawable.ic_launcher_foreground
                        LanguageItem(
                            tag = langCode,
                            flag = flag,
                            name = name.replaceFirstChar {
                                // Capitalises only the first character, using the display locale's
                                // rules.
                                if (it.isLowerCase()) it.titlecase(displayLocale) else it.toString()
                            },
                            countryCode = locale.country
                        )
                    }
                }

                // distinctBy keeps the first item for each name. In the sort, false orders before
                // true, so supported tags come first, then names ascending.
                mappedLanguages
                    .distinctBy { it.name }
                    .sortedWith(compareBy({ it.tag !in SUPPORTED_LANGUAGE_TAGS }, { it.name }))
                    .toImmutableList()
            } else {
                persistentListOf()
            }

            cachedLanguages = languages
            return@withContext cachedLanguages
        }

    /**
     * Emits Translating, then the same model with the resolved request and languages, then the
     * final result. The same-language case stops after its Success.
     */
    override suspend fun translate(request: TranslateRequest): Flow<TranslateModel> = flow {
        var currentTranslateModel = TranslateModel(request, TranslateResult.Translating)
        emit(currentTranslateModel)

        val languages = getTranslateLanguages()
        val sourceLanguage = request.source?.tag

        // With no target given, tries the full default-locale tag, then its bare language, then
        // "en". If none of these is in the list, the target stays null.
        val requestBody = if (request.target != null) request else {
            val defaultLocale = Locale.getDefault()
            val defaultTag = defaultLocale.toLanguageTag()
            request.copy(target = languages.find { it.tag == defaultTag }
                ?: languages.find { it.tag == defaultLocale.language }
                ?: languages.find { it.tag == "en" })
        }
        // A null target is sent to the API as "en".
        val targetLanguage = requestBody.target?.tag ?: "en"

        // A null source never equals the target here, so a request without a source always goes to
        // the API.
        if (sourceLanguage == targetLanguage) {
            currentTranslateModel = currentTranslateModel.copy(
                request = requestBody,
                result = TranslateResult.Success(requestBody.text),
                languages = languages
            )
            emit(currentTranslateModel)
            return@flow
        }
        currentTranslateModel = currentTranslateModel.copy(
            request = requestBody,
            languages = languages
        )
        emit(currentTranslateModel)


        // The body is built from the original request's text, because the copy only changes the
        // target.
        val response = cloudTranslationApi.translate(
            appContext.getString(R.string.translation_api_key), TranslationRequestBody(
                q = request.text,
                source = sourceLanguage,
                target = targetLanguage
            )
        ).data

        val translation = response?.data()?.translations()?.firstOrNull()
        val resultText = translation?.translatedText() ?: ""
        val detectedLanguage = translation?.languageCode()?.let { code ->
            languages.find { it.tag == code }
        }

        // Only a null response becomes Error. A response with no translations still gives Success
        // with empty text.
        emit(
            currentTranslateModel.copy(
                result = response?.let {
                    TranslateResult.Success(
                        text = resultText,
                        detectedLanguage = detectedLanguage
                    )
                } ?: TranslateResult.Error
            )
        )
    }.flowOn(Dispatchers.IO)
}
