package com.dorvorio.onphone.data.repository

import com.dorvorio.onphone.data.database.dao.NumberRequestsDao
import com.dorvorio.onphone.data.database.model.NumberRequestsEntity
import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.network.api.NumbersApi
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import com.dorvorio.onphone.domain.model.GetNumberOnceConfig
import com.dorvorio.onphone.domain.model.NumberPolitic
import com.dorvorio.onphone.domain.model.NumberPurchaseRequest
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.model.isRegistrationOnly
import com.dorvorio.onphone.domain.model.request.BuyNumberRequest
import com.dorvorio.onphone.domain.model.response.BuyNumberResponse
import com.dorvorio.onphone.domain.model.response.NumberResponse
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.repository.service.IBuyNumberRepository
import com.dorvorio.onphone.domain.repository.service.INumbersRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class NumbersRepository(
    private val api: NumbersApi,
    private val remoteConfigManager: RemoteConfigManager,
    private val numberRequestsDao: NumberRequestsDao
) : INumbersRepository, IBuyNumberRepository {


    private var numberOnceConfig: GetNumberOnceConfig = GetNumberOnceConfig()

    private val selectedProviders: ArrayList<String> = arrayListOf()
    /**
     * Returns the providers to send with a number search, or null to leave the choice open. A
     * non-empty selection always wins over remote config.
     */
    fun getAllowedProviders(): List<String>? {
        if (selectedProviders.isNotEmpty()) {
            // Filter out Melbevex and jasmin_resala if other providers are selected
            val hasTwilioProvider = (selectedProviders.size == 1
                    && (selectedProviders[0] == Provider.MELBEVEX.providerName
                    || selectedProviders[0] == "jasmin_resala"))

            val hasTwyllioProvider = (selectedProviders.size == 2 &&
                    selectedProviders.contains(Provider.MELBEVEX.providerName)
                    && selectedProviders.contains("jasmin_resala"))

            // A selection made only of Melbevex and/or jasmin_resala is returned as it is.
            return if (hasTwilioProvider || hasTwyllioProvider) {
                selectedProviders
            } else if (selectedProviders.size > 1 && (selectedProviders.contains(Provider.MELBEVEX.providerName) ||
                        selectedProviders.contains("jasmin_resala"))
            ) {
                // In a mixed selection these two are dropped. For example, Melbevex,
                // jasmin_resala and one other provider leave just that other one.
                selectedProviders.filter {
                    it != Provider.MELBEVEX.providerName &&
                            it != "jasmin_resala"
                } // Exclude Melbevex and jasmin_resala if other providers are selected
            } else if (selectedProviders.contains(Provider.MELBEVEX.providerName) || selectedProviders.contains(
                    "jasmin_resala"
                )
            ) {
                selectedProviders
            } else {
                selectedProviders // Return the selected providers
            }
        } else {
            // If no providers are selected, check the configuration for verification without Twilio
            val verificationWithoutTwilio = try {
                // Any exception while reading the flag exits the whole function from the catch
                // block, so the Twilio filter below is skipped.
                val enabled =
                    remoteConfigManager.remoteConfig.getValue("verification_without_twilio").asBoolean()
                Timber.d("[Remote Config] Config params verification_without_twilio: $enabled")
                enabled
            } catch (e: Exception) {
                Timber.e(e, "[Remote Config] Config params verification_without_twilio error: ${e.message}")
                // Fallback to only Vox if an error occurs
                return if (remoteConfigManager.isOnlyVox() && numberOnceConfig.userGoals.isRegistrationOnly()) {
                    listOf(Provider.MELBEVEX.providerName) // Default to only Vox
                } else
                    null // Default to null
            }

            // Twilio is removed ignoring case, and only when the user's goals are
            // registration-only.
            return if (verificationWithoutTwilio && numberOnceConfig.userGoals.isRegistrationOnly()) {
                numberOnceConfig.allProviders.filter {
                    !it.equals(
                        Provider.TWILIO.providerName,
                        ignoreCase = true
                    )
                } // Exclude Twilio
            } else if (remoteConfigManager.isOnlyVox() && numberOnceConfig.userGoals.isRegistrationOnly()) {
                listOf(Provider.MELBEVEX.providerName) // Default to only Vox
            } else
                null // Default to null
        }
    }

    /**
     * Order matters: an explicit selection comes first, then the without-verification setting.
     */
    fun getNumberPolitic(): NumberPolitic {
        return if (selectedProviders.isNotEmpty()) {
            NumberPolitic.SMS_REQUIRE
        } else if (numberOnceConfig.withoutVerification) {
            NumberPolitic.WITHOUT_DOCUMENTS_VERIFICATION
        } else if (remoteConfigManager.isOnlyVox()) {
            NumberPolitic.ALL
        } else {
            NumberPolitic.ALL
        }
    }


    /**
     * A missing response body becomes UnknownNetworkErrorException rather than null.
     */
    override suspend fun buyNumber(request: BuyNumberRequest): BuyNumberResponse =
        api.buyNumber(request).value ?: throw UnknownNetworkErrorException()

    suspend fun saveNumberRequests(requests: List<NumberPurchaseRequest>) {
        withContext(Dispatchers.IO) {
            // Only createdAt and state are stored for each request. The list is presized to the
            // input, so empty input saves an empty list.
            numberRequestsDao.saveNumberRequests(requests.mapTo(
                ArrayList(requests.size),
                transform = {
                    NumberRequestsEntity(
                        createdAt = it.createdAt,
                        state = it.state
                    )
                })
            )
        }
    }


    override suspend fun getNumbers(
        countryCode: String,
        type: NumberType,
        areaCode: Int?,
        limit: Int?,
        excludeRegulatedNumbers: Int?,
        canSms: Int?,
        canVoice: Int?
    ): List<NumberResponse> {

        // This is null with no selection, true when only Melbevex and/or jasmin_resala are
        // selected, and false for any other selection.
        val twilioEnable = if (selectedProviders.isEmpty())
            null
        else
            if (selectedProviders.size == 1
                && (selectedProviders[0] == Provider.MELBEVEX.providerName
                        || selectedProviders[0] == "jasmin_resala")
            ) {
                true
            } else selectedProviders.size == 2
                    && selectedProviders.contains(Provider.MELBEVEX.providerName)
                    && selectedProviders.contains("jasmin_resala")

        // With no selection, the remote enableFreeRotation setting decides, and it may still be
        // null.
        val twilioEnabled = (twilioEnable
            ?: numberOnceConfig.enableFreeRotation)

        // The API expects the flag as 1/0, or nothing when unknown
        val twilioEnabledFlag = when (twilioEnabled) {
            true -> 1
            false -> 0
            else -> null
        }

        // Providers come from the same selection. A selection of just Melbevex sends
        // twilioEnable 1 with Melbevex alone, while a mixed selection sends 0 with the filtered
        // list.
        return api.searchNumbers(
            countryCode = countryCode,
            numberType = type.value,
            providers = getAllowedProviders(),
            areaCode = areaCode,
            limit = limit,
            enableFreeRotation = twilioEnabledFlag,
            excludeRegulatedNumbers = excludeRegulatedNumbers,
            canSms = canSms,
            canVoice = canVoice
        ).value ?: throw UnknownNetworkErrorException()
    }
}
