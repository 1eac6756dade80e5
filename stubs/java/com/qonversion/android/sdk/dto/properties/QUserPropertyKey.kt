// Stand-in for the Qonversion SDK (not served on Maven Central): the user property keys the app sets.
package com.qonversion.android.sdk.dto.properties

enum class QUserPropertyKey(val key: String) {
    CustomUserId("_q_custom_user_id"),
}
