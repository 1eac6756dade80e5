/*
 * Fetches an AI access token with a blocking execute() call and saves it in shared preferences
 * under "ai_access_token". It returns true only for a successful response that carries a non-null
 * token. A failed response, a missing body or token, or any thrown exception logs a failure and
 * returns false.
 */
package com.dorvorio.onphone.domain.usecase.ai

import unnamed.AppPreferences
import unnamed.Logger

suspend fun updateAiTokenStep(
    tokenSource: UpdateAiTokenUseCase,
    preferences: AppPreferences,
): Boolean {
    Logger.instance.info("[AI Token] Start update")
    val result = try {
        val token = tokenSource.api.getAccessToken()
            .execute()
            .takeIf { it.isSuccessful }
            ?.body()
            ?.accessToken

        // apply() updates the preferences in memory at once and writes to disk in the background,
        // so the true result does not wait for the write.
        token?.let { newToken ->
            preferences.getSharedPreferences()
                .edit()
                .putString("ai_access_token", newToken)
                .apply()
            Logger.instance.info("[AI Token] Update success")
            true
        } ?: run {
            Logger.instance.info("[AI Token] Update failure")
            false
        }
    } catch (error: Exception) {
        Logger.instance.error(error)
        Logger.instance.info("[AI Token] Update failure")
        false
    }
    return result
}
