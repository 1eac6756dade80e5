package com.dorvorio.onphone.data.network.api.cloud

import com.dorvorio.onphone.data.model.cloud.LanguagesResponse
import com.dorvorio.onphone.data.model.cloud.TranslationRequestBody
import com.dorvorio.onphone.data.model.cloud.TranslationResponse
import com.dorvorio.onphone.data.network.call.ApiResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The cloud translation service (v2 REST shape): the language list named in the display language
 * `target`, and the translation of `q` from `source` (null: detected) into `target`.
 */
interface CloudTranslationApi {
    @GET("/language/translate/v2/languages")
    suspend fun getLanguages(
        @Query("key") key: String,
        @Query("target") target: String
    ): ApiResult<LanguagesResponse, *>

    @POST("/language/translate/v2")
    suspend fun translate(
        @Query("key") key: String,
        @Body body: TranslationRequestBody
    ): ApiResult<TranslationResponse, *>
}
