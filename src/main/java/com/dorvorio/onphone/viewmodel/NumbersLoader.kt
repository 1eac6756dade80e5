/*
 * Builds the numbers screen list from owned numbers and pending purchase requests, then publishes
 * it. Owned numbers become UserNumberItemNew rows with badge counts and click callbacks, and
 * requests become UserNumberRequestItem rows. Both are ordered so that requests and expired
 * numbers come before active ones. If no row matched the auth number, a placeholder row for the
 * current auth info goes first. The result goes to SetNumberItemsAction on the main dispatcher,
 * which also ends loading.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.AuthInfo
import com.dorvorio.onphone.domain.model.NumberPurchaseRequest
import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.ui.list.item.MyNumberItem
import com.dorvorio.onphone.ui.list.item.MyNumberItem.UserNumberItemNew
import com.dorvorio.onphone.ui.list.item.MyNumberItem.UserNumberRequestItem
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import timber.log.Timber

class NumbersLoader(
  private val model: MyNumbersViewModel,
  private val triple: Triple<List<UserNumberResponse>, List<NumberPurchaseRequest>, Boolean>,
  private val authInfo: AuthInfo?
) {
  suspend fun run() {
    // Only the first emitted badge counts are used. A number's count comes from the first entry
    // whose from or to number matches it, or is 0 if none does.
    val countResults = model.getMessagesBadgeCountForNumbers().first()
    val numbersUserResponse = triple.first

    val numberItems: List<MyNumberItem> = with(model) {
      numbersUserResponse.map { elem ->
        if (elem.number == authInfo?.number) model.isBusy = true
        with(elem) {
          UserNumberItemNew(
            id,
            name,
            isExpired,
            countryCode,
            expiresAt,
            isSubscriptional,
            number,
            isRecordingEnabled,
            isAutoRenewalEnabled,
            isVoiceMailEnabled,
            isForwardingEnabled,
            forwardingNumber ?: "",
            provider,
            isSelected,
            devUtils.preferences.getBoolean("show_provider", false),
            capabilities.canSms,
            capabilities.canVoice,
            callsAutoReplyTextId != null,
            messagesAutoReplyTextId != null,
            countResults.find { it.fromNumber == number || it.toNumber == number }?.count ?: 0,
            { LaunchNumberSelectedEvent(model, this).invoke() },
            { StatusLauncher(model, this).invoke() },
            { LaunchSelectNumber(model, this).invoke() },
            phoneNumberHelper
          ).also {
            // Caches the response under the item's id so that StatusLauncher can find it again.
            requestCache[it.itemId] = this
          }
        }
      }
    }

    val simsList = triple.second.map { simItem ->
      if (simItem.number == authInfo?.number) model.isBusy = true
      with(simItem) {
        UserNumberRequestItem(
          number,
          model.phoneNumberHelper.getFlagResourceId(countryCode).takeIf { it != 0 } ?: R.drawable.sim,
          state,
          provider
        )
      }
    }
    val allData = simsList + numberItems
    Timber.d("TEST_LOGIC On data before let: ${System.currentTimeMillis() / 1000}")
    // Active (non-expired) numbers keep their order and go after the sorted remaining items
    val activeNumbers = allData.filter { it is UserNumberItemNew && !it.isExpired }
    val otherItems = allData.filterNot { it is UserNumberItemNew && !it.isExpired }
    // The sort is stable, and false sorts before true. Requests come first in their own order,
    // then expired numbers by ascending itemId. For example, [req, active 1, expired 5, expired 2]
    // becomes [req, expired 2, expired 5, active 1].
    val data = (otherItems.sortedWith(
      compareBy<MyNumberItem>(
        { it is UserNumberItemNew },
        { (it as? UserNumberItemNew)?.isExpired },
        { (it as? UserNumberItemNew)?.itemId }
      )
    ) + activeNumbers).toMutableList()

    // Auth info is read again from the repository instead of using the authInfo parameter. A null
    // result adds no placeholder row.
    val currentAuthInfo = model.appRepository.getAuthInfo()
    val currentFlag = model.phoneNumberHelper.getFlagResourceId(currentAuthInfo?.countryCode).takeIf { it != 0 } ?: R.drawable.sim
    val item = currentAuthInfo?.let { expiringSubscription ->
      UserNumberRequestItem(
        expiringSubscription.number,
        currentFlag,
        -1,
        expiringSubscription.provider,
        true
      )
    }

    if (item != null && !model.isBusy) {
      data.add(0, item)
    }

    Timber.d("TEST_LOGIC On data after let: ${Date().time / 1000}")
    // The item list and loading flag are set on the main dispatcher. The ArrayList copy separates
    // the published list from the mutable working list.
    withContext(Dispatchers.Main) {
      SetNumberItemsAction(model, ArrayList(data)).run()
    }
  }
}
