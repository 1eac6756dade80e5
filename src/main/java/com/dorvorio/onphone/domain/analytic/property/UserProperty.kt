/*
 * Singleton user properties that hold user-level attributes, each filled through write-only
 * delegates with fixed keys. Each subclass is a separate object with its own map, so it holds only
 * its own key, and a second assignment replaces the earlier value.
 */
package com.dorvorio.onphone.domain.analytic.property

import com.dorvorio.onphone.domain.analytic.AuthType

sealed class UserProperty() {
    /**
     * Lives as long as the object and keeps every value as a string.
     */
    val params = mutableMapOf<String, String>()

    override fun toString(): String {
        return "params: $params"
    }

    object LoginMethods : UserProperty() {
        var methods by analyticProperty<LoginMethods, String>("LoginMethods")
    }

    object GoalV2 : UserProperty() {
        var goal by analyticProperty<GoalV2, String>("Goal_v2")
    }

    object Provider : UserProperty() {
        var authType by analyticProperty<Provider, AuthType>("Provider")
    }

    object BloggerLink : UserProperty() {
        var bloggerLink by analyticProperty<BloggerLink, Boolean>("Blogger_link")
    }

    object CoinInAppItemsType : UserProperty() {
        var coinItemsType by analyticProperty<CoinInAppItemsType, String>("Coin_In-app_Items_Type")
    }

    object CheckInDays : UserProperty() {
        /**
         * An Int such as 5 is stored as "5" under "CheckIn_Days".
         */
        var checkInDays by analyticProperty<CheckInDays, Int>("CheckIn_Days")
    }

    object CheckInWithStreakScreen : UserProperty() {
        var checkInWithStreakScreen by analyticProperty<CheckInWithStreakScreen, Boolean>("CheckIn_With_Streak_Screen")
    }
}
