// Stand-in for the Qonversion SDK (not served on Maven Central): how the SDK is started.
package com.qonversion.android.sdk.dto

enum class QLaunchMode {
    Analytics,
    SubscriptionManagement,
}
