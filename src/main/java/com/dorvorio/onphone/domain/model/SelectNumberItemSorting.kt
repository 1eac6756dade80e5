/*
 * Builds display orders for number-selection lists: each function splits the receiver into groups
 * with filters, sorts some groups, and joins them into a new list without changing the receiver.
 */
@file:JvmName("SelectNumberItemModelKt")

package com.dorvorio.onphone.domain.model

// Active numbers first, then the remaining items ordered by kind.
fun List<SelectNumberItem>.sort(): List<SelectNumberItem> {
    val notExpiredList =
        this.filter { it is SelectNumberItem.SelectNumberItemModel && !it.isExpired }
    val expiredList =
        this.filterNot { it is SelectNumberItem.SelectNumberItemModel && !it.isExpired }

    // compareBy puts false before true and sortedWith is stable, so the order is requests with
    // negative state and other kinds, then state 0 requests, then positive state requests, then
    // expired models; for example, states 2 then 0 come out as 0 then 2.
    val expiredListSorted = expiredList.sortedWith(
        compareBy(
            { it is SelectNumberItem.SelectNumberItemModel && it.isExpired },
            { it is SelectNumberItem.UserNumberRequestItem && it.state > 0 },
            { it is SelectNumberItem.UserNumberRequestItem && it.state == 0 }
        )
    )
    return notExpiredList + expiredListSorted
}

// Order: active numbers by badge count, parked numbers with badges, requests, parked numbers without badges.
fun List<SelectNumberItem>.sortByBadge(): List<SelectNumberItem> {
    // The arguments are swapped in compareTo so higher badge counts come first: 5, 1, 3 becomes 5,
    // 3, 1.
    val notExpiredList = this.filter { it is SelectNumberItem.SelectNumberItemModel && !it.isExpired }.map { it as SelectNumberItem.SelectNumberItemModel }
        .sortedWith { model1, model2 -> (model2.badgeCount).compareTo(model1.badgeCount) }


    val parkedItemsSorted = this.filter { it is SelectNumberItem.SelectNumberItemModel }
        .map { it as SelectNumberItem.SelectNumberItemModel }
        .filter { it.isExpired && it.badgeCount > 0 }
        .sortedWith { model1, model2 -> (model2.badgeCount).compareTo(model1.badgeCount) }

    // These are the same request keys as in sort, so state 0 requests come before positive state
    // ones.
    val expiredListSorted = this.filterNot { it is SelectNumberItem.SelectNumberItemModel }
        .sortedWith(
            compareBy(
                { it is SelectNumberItem.UserNumberRequestItem && it.state > 0 },
                { it is SelectNumberItem.UserNumberRequestItem && it.state == 0 }
            )
        )

    val parkedItemsWithoutBadge = this.filter { it is SelectNumberItem.SelectNumberItemModel }
        .map { it as SelectNumberItem.SelectNumberItemModel }
        .filter { it.isExpired && it.badgeCount == 0 }

    return notExpiredList + parkedItemsSorted + expiredListSorted + parkedItemsWithoutBadge
}
