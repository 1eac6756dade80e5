/*
 * Keeps List<IdentitySubscription> past type erasure so Gson can read that list.
 */
package com.dorvorio.onphone.data.database.converter

import com.google.gson.reflect.TypeToken
import unnamed.IdentitySubscription

class IdentitySubscriptionsListType : TypeToken<List<IdentitySubscription>>() {
}
