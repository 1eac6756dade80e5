/*
 * Builds the screen state for a paywall that sells a phone number. `uiState` combines four
 * sources: a one-shot flow with the formatted number, country name and flag; a feature list; the
 * product chosen by tier; and `updateProgress`. It recomputes whenever any of them emits.
 * `paywallType` starts from `args.remoteType` or `DEFAULT`, then takes the resolved value.
 * Subclasses supply `fetchNumber`, which `onTimerFinished` runs in `viewModelScope`.
 */
package com.dorvorio.onphone.viewmodel.paywall

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.managers.ConfigManager
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.domain.model.config.NumberPaywallRemoteType
import com.dorvorio.onphone.domain.usecase.PhoneNumberUseCase
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import unnamed.NumberAvailability
import unnamed.PaywallFeature
import unnamed.PaywallOptions
import unnamed.PhoneNumberInfo
import unnamed.PhoneNumberResolver
import unnamed.PreferencesProvider
import unnamed.PurchasesRepository
import unnamed.SelectNumberPaywallArgs
import unnamed.bcd
import unnamed.formatPhoneNumber
import unnamed.formatPrice
import unnamed.getCountryName
import unnamed.recordException
import unnamed.toFeatures
import unnamed.x35
import unnamed.x3c
import unnamed.xtf

abstract class BaseSelectNumberPaywallViewModel(
    args: SelectNumberPaywallArgs,
    private val phoneNumberResolver: PhoneNumberResolver,
    private val preferences: PreferencesProvider,
    private val repository: PurchasesRepository,
    private val configManager: ConfigManager,
    private val phoneNumberUseCase: PhoneNumberUseCase
) : UpdatePurchaseViewModel(repository) {

    init {
        // A missing tier is only recorded, not thrown. Construction goes on, and `productFlow`
        // then looks for a product whose id is null.
        if (args.tier == null) {
            recordException(IllegalArgumentException("Tier must be not null"))
        }
    }

    enum class PaywallBillingPeriod {
        MONTHLY,
    }

    val restorePurchaseDelegate by lazy {
        RestorePurchaseDelegate(viewModelScope, ::onRestoreResult)
    }

    private val phoneNumberFlow = flow {
        val number = args.phoneNumber
        // A "+" is added when missing, so "4912345" is formatted as "+4912345".
        val formattedNumber = formatPhoneNumber(
            if (!number.startsWith("+", ignoreCase = true)) "+$number" else number
        )
        val countryName = getCountryName(args.countryCode)
        val flagResId = phoneNumberResolver.flagResId(args.countryCode)
        emit(PhoneNumberInfo(flagResId, formattedNumber, countryName))
    }

    /**
     * The preference is read once, and `flatMapLatest` then switches to the flow from
     * `createFeatures`.
     */
    private val featuresFlow = flow {
        emit(
            preferences.getPrefs().getBoolean("isCheckInRequiresSubscription", false)
        )
    }.flatMapLatest { createFeatures(args) }

    /**
     * The repository must be a `BillingRepository`, or this cast throws while the view model is
     * being constructed.
     */
    private val productFlow =
        (repository as BillingRepository).products.mapLatest { products ->
            // Each tier is sold as a fixed product id
            val productId = when (args.tier) {
                1 -> "2002"
                2 -> "2017"
                3 -> "2018"
                4 -> "2019"
                else -> null
            }
            // An unknown tier or an absent product gives null, which leaves the price null and the
            // product-available flag false.
            products.firstOrNull { it.productId == productId }
        }

    val paywallType = flow<NumberPaywallRemoteType> {
        // An explicit remote type in `args` takes precedence over the configured one.
        val remoteType = args.remoteType ?: configManager.getNumberPaywallType()
        emit(remoteType)
    }.stateIn(
        viewModelScope,
        x3c.a,
        args.remoteType ?: NumberPaywallRemoteType.DEFAULT
    )

    /**
     * `combine` emits only after all four flows have emitted once, so `PaywallUiState()` is shown
     * until then. `updateProgress` values are ignored, but each one forces a rebuild.
     */
    val uiState = combine(
        phoneNumberFlow,
        featuresFlow,
        productFlow,
        updateProgress
    ) { number, features, product, _ ->
        val price = if (product != null) product.formatPrice(false) else null
        // Null option flags count as disabled.
        val options = PaywallOptions(
            args.primaryOptionEnabled == true,
            args.secondaryOptionEnabled == true
        )

        PaywallUiState(
            features,
            number,
            price,
            product,
            product != null,
            options,
            PaywallBillingPeriod.MONTHLY,
            args.numberId
        )
    }.stateIn(
        viewModelScope,
        x35.a,
        PaywallUiState()
    )

    private suspend fun createFeatures(args: SelectNumberPaywallArgs) =
        args.numberId.let { numberId ->
            if (numberId != null) {
                // A failing or empty upstream still yields `NumberAvailability.FALLBACK`, so the
                // feature list is always produced for a known number id.
                phoneNumberUseCase(args.countryCode, numberId)
                    .catch { e ->
                        bcd.a.m(e)
                        emit(NumberAvailability.FALLBACK)
                    }
                    .onEmpty { emit(NumberAvailability.FALLBACK) }
                    .map { availability -> availability.toFeatures(numberId, args.countryCode) }
            } else {
                // Without a number id, the same fixed list of six features is used.
                flowOf(
                    xtf.b(
                        PaywallFeature.Calls,
                        PaywallFeature.Messages,
                        PaywallFeature.Verification,
                        PaywallFeature.Privacy,
                        PaywallFeature.NoAds,
                        PaywallFeature.Support
                    )
                )
            }
        }

    fun onTimerFinished() {
        viewModelScope.launch {
            val result = fetchNumber()
            // A null result from `fetchNumber` sends no screen event.
            if (result != null) {
                screenEvent.emit(result)
            }
        }
    }

    abstract fun fetchNumber(): Any?

}
